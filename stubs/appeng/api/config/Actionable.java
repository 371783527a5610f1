// Stand-in for AE2's Actionable (plain working version for this project's build and tests).
package appeng.api.config;

public enum Actionable {
    MODULATE, SIMULATE
}
