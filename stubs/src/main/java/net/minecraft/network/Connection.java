// Stand-in for Minecraft's Connection: no network here.
package net.minecraft.network;

public class Connection {
}
