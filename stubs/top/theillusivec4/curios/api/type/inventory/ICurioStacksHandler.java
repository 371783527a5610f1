// Stand-in for Curios' ICurioStacksHandler (plain working version for this project's build and tests).
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
