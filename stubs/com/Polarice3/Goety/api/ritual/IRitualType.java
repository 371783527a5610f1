// Stand-in for Goety's IRitualType (plain working version for this project's build and tests).
package com.Polarice3.Goety.api.ritual;

public interface IRitualType {
    String getName();
}
