// Stand-in for Refined Storage's Action (plain working version for this project's build and tests).
package com.refinedmods.refinedstorage.api.util;

public enum Action {
    PERFORM, SIMULATE
}
