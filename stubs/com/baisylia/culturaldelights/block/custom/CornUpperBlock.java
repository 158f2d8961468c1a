// Stand-in for Cultural Delights' CornUpperBlock, never compiled (pom.xml): newer ones lack it.
package com.baisylia.culturaldelights.block.custom;

public class CornUpperBlock implements steve_gall.minecolonies_compatibility.api.common.plant.CustomizedCrop.SpecialHarvestPositionFunction {
}
