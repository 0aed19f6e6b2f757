/*
 * Lookups by numeric id for location and item definitions, and for scene models optionally
 * selected by variant.
 */
package unnamed;

public interface ResourceProvider {

    BitFieldOps getLocDefinition(int id);

    BitFieldOps getLocDefinitionFlagged(int id, byte dummy);

    EvalContext getSceneModel(BaseFilter filter, int id);

    EvalContext getSceneModelAt(BaseFilter filter, int id, int variant);

    BitFieldOps getItemDefinition(int id);
}
