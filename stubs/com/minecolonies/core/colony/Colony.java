// Stand-in for MineColonies' Colony.
package com.minecolonies.core.colony;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public record Colony(Level world, Player owner) implements com.minecolonies.api.colony.IColony {
}
