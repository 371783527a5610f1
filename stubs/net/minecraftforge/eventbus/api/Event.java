// Stand-in for Forge 1.20.1's Event.
package net.minecraftforge.eventbus.api;

public class Event {}
