/*
 * A contract for objects that build a SequenceSource from a ToggleState4 and an index, in three
 * variants.
 */
package unnamed;

public interface ModelSource {

	public SequenceSource loadModelA(ToggleState4 animation, int idx);

	public SequenceSource loadModelB(ToggleState4 animation, int idx, byte itemSoundType);

	public SequenceSource loadModelC(ToggleState4 animation, int idx);

}
