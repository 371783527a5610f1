// Stand-in for ECA's BossBarExtension (plain working version for this project's build and tests).
package net.eca.util.entity_extension;

public class BossBarExtension {
}
