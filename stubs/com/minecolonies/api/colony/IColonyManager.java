// Stand-in for MineColonies' IColonyManager.
package com.minecolonies.api.colony;

import java.util.*;

import com.minecolonies.core.colony.Colony;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IColonyManager {
    List<Colony> COLONIES = new ArrayList<>();

    static IColonyManager getInstance() {
        return (world, owner) -> COLONIES.stream().filter(c -> c.world() == world && c.owner() == owner).findFirst().orElse(null);
    }

    IColony getIColonyByOwner(Level world, Player owner);
}
