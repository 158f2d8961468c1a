package me.miretia.colonypatches.mixin.compat;

import me.miretia.colonypatches.patch.CulturalDelightsCorn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import steve_gall.minecolonies_compatibility.api.common.plant.CustomizedCrop;
import steve_gall.minecolonies_compatibility.api.common.plant.PlantBlockContext;

/**
 * Makes MineColonies Compatibility's corn handler return no special harvest position when it
 * needs a Cultural Delights class that is missing, so the corn is harvested as an ordinary
 * crop.
 */
@Mixin(targets = {
        "steve_gall.minecolonies_compatibility.module.common.culturaldelights.CornCrop"
}, remap = false)
public abstract class CornCropMixin {

    // This runs at HEAD, so when the handler is broken the original body never runs and never
    // touches the missing class. remap is false because the target is a mod class.
    @Inject(method = "getSpecialHarvestPosition", at = @At("HEAD"), cancellable = true, remap = false)
    private void colony_patches$oneBlockCorn(PlantBlockContext context,
            CallbackInfoReturnable<CustomizedCrop.SpecialHarvestPositionFunction> cir) {
        // getClass() is the runtime class of the handler. Its class loader and class file are what
        // get inspected.
        if (CulturalDelightsCorn.brokenHandler(getClass())) {
            // Returning null means there is no special harvest position.
            cir.setReturnValue(null);
        }
    }
}
