// Stand-in for Goety's RitualType (plain working version for this project's build and tests).
package com.Polarice3.Goety.api.ritual;

import java.util.List;

public enum RitualType implements IRitualType {
    MAGIC, NECROTURGY, LICH;

    @Override
    public String getName() {
        return name().toLowerCase();
    }

    public static List<IRitualType> getAllRitualType() {
        return List.of(values());
    }
}
