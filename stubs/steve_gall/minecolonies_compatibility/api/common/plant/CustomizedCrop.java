// Stand-in for MineColonies Compatibility's CustomizedCrop: a crop handler for the farmer.
package steve_gall.minecolonies_compatibility.api.common.plant;

public abstract class CustomizedCrop {
    /** Where the farmer harvests this crop; null: no special position. */
    public SpecialHarvestPositionFunction getSpecialHarvestPosition(PlantBlockContext context) {
        return null;
    }

    public interface SpecialHarvestPositionFunction {
    }
}
