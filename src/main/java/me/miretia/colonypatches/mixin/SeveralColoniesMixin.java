/*
 * Rewrites one call inside onExecute of two MineColonies server messages, the colony-info request
 * and the colony-creation request, so that their lookup of the colony a player owns goes through
 * the handler below instead of straight to the manager. When Settings.severalColonies() is true
 * the lookup yields null, so both handlers go on as for a player without a colony. Otherwise the
 * manager's own answer is returned. With remap = false, Mixin takes the class, method and
 * descriptor names exactly as written.
 */
package me.miretia.colonypatches.mixin;

import me.miretia.colonypatches.Settings;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;

/**
 * With the option on, a player's Town Hall finds no colony of theirs, so they found another.
 */
@Mixin(targets = {
        "com.minecolonies.core.network.messages.server.GetColonyInfoMessage",
        "com.minecolonies.core.network.messages.server.CreateColonyMessage"
}, remap = false)
public abstract class SeveralColoniesMixin {

    // With no ordinal given, every matching getIColonyByOwner call in each onExecute is
    // redirected. The handler receives the call's receiver first, then its arguments, and returns
    // the call's type.
    @Redirect(method = "onExecute", at = @At(value = "INVOKE", target = "Lcom/minecolonies/api/colony/IColonyManager;"
            + "getIColonyByOwner(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;)"
            + "Lcom/minecolonies/api/colony/IColony;"), remap = false)
    private IColony colony_patches$noOwnedColony(IColonyManager manager, Level world, Player owner) {
        // The option is read on every message, not once at load.
        return Settings.severalColonies() ? null : manager.getIColonyByOwner(world, owner);
    }
}
