// Stand-in for MineColonies Compatibility's Cultural Delights corn handler.
package steve_gall.minecolonies_compatibility.module.common.culturaldelights;

import com.baisylia.culturaldelights.block.custom.CornUpperBlock;

import steve_gall.minecolonies_compatibility.api.common.plant.*;

public class CornCrop extends CustomizedCrop {
    @Override
    public SpecialHarvestPositionFunction getSpecialHarvestPosition(PlantBlockContext context) { return new CornUpperBlock(); }
}
