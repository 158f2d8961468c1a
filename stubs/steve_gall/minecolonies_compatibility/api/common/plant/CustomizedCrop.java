// Stand-in for MineColonies Compatibility's CustomizedCrop.
package steve_gall.minecolonies_compatibility.api.common.plant;

public abstract class CustomizedCrop {
    public SpecialHarvestPositionFunction getSpecialHarvestPosition(PlantBlockContext context) { return null; }

    public interface SpecialHarvestPositionFunction {
    }
}
