// Stand-in for MineColonies Compatibility's PlantBlockContext.
package steve_gall.minecolonies_compatibility.api.common.plant;

public class PlantBlockContext {
}
