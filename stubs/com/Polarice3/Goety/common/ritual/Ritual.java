// Stand-in for Goety's Ritual (plain working version for this project's build and tests).
package com.Polarice3.Goety.common.ritual;

public class Ritual {
    public static final int PEDESTAL_RANGE = 8;
}
