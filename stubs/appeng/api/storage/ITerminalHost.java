// Stand-in for AE2's ITerminalHost (plain working version for this project's build and tests).
package appeng.api.storage;

public interface ITerminalHost {
    MEStorage getInventory();
}
