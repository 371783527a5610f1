// Stand-in for Refined Storage's IGrid (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.api.network.grid;

/**
 * Declares no methods, unlike Refined Storage's IGrid.
 */
public interface IGrid {
}
