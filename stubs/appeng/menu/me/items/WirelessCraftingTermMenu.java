// Stand-in for AE2's WirelessCraftingTermMenu (plain working version for this project's build and tests).
package appeng.menu.me.items;

import appeng.api.storage.ITerminalHost;

public class WirelessCraftingTermMenu extends CraftingTermMenu {
    public WirelessCraftingTermMenu(int id, ITerminalHost host) {
        super(id, host);
    }
}
