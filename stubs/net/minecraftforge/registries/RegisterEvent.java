// Stand-in for Forge 1.20.1's RegisterEvent: fired once on the mod bus; deferred registers fill their registry.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/**
 * Has no registry key, unlike Forge's per-registry event.
 */
public class RegisterEvent extends Event {}
