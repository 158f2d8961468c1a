// Stand-in for Minecraft's ServerPlayer, keeping what it is told.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final net.minecraft.world.level.Level level;
    public final java.util.List<String> told = new java.util.ArrayList<>();

    public ServerPlayer(net.minecraft.world.level.Level level) { this.level = level; }
}
