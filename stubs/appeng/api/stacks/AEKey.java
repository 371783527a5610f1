// Stand-in for AE2's AEKey (plain working version for this project's build and tests).
package appeng.api.stacks;

public abstract class AEKey {
}
