// Stand-in for AE2's CraftingTermMenu (plain working version for this project's build and tests).
package appeng.menu.me.items;

import appeng.api.storage.ITerminalHost;
import appeng.menu.AEBaseMenu;

public class CraftingTermMenu extends AEBaseMenu {
    public CraftingTermMenu(int id, ITerminalHost host) {
        super(null, id, host);
    }
}
