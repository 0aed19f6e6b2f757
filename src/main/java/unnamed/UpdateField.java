package unnamed;

/**
 * The fields of a camera update block (PlayerUpdater.readUpdate): each one's bit in the block's
 * field flags. The bits are the codes of ClientState's fifteen instances, stored the way
 * ClientState stores them (read with 2060894559). Which field has which code is chosen because the
 * tree lacks it: the fields take codes 0 to 14 in the order readUpdate reads them.
 */
public class UpdateField {

	/**
	 * Each constant copies its variant's code when this class loads, so ClientState's variants
	 * must already hold their codes.
	 */
	static final UpdateField FIRST_PART = new UpdateField(ClientState.variant0);
	static final UpdateField SECOND_PART = new UpdateField(ClientState.variant1);
	static final UpdateField THIRD_PART = new UpdateField(ClientState.variant2);
	static final UpdateField FOURTH_PART = new UpdateField(ClientState.variant3);
	static final UpdateField MOVE = new UpdateField(ClientState.variant4);
	static final UpdateField FACE = new UpdateField(ClientState.variant5);
	static final UpdateField OVERLAY = new UpdateField(ClientState.variant6);
	static final UpdateField SCALE = new UpdateField(ClientState.variant7);
	static final UpdateField FLAGS = new UpdateField(ClientState.variant8);
	static final UpdateField SOUNDS = new UpdateField(ClientState.variant9);
	static final UpdateField SIZE = new UpdateField(ClientState.variant10);
	static final UpdateField MODE = new UpdateField(ClientState.variant11);
	static final UpdateField OFFSET = new UpdateField(ClientState.variant12);
	static final UpdateField IGNORED = new UpdateField(ClientState.variant13);
	static final UpdateField TINT = new UpdateField(ClientState.variant14);

	/**
	 * Still encoded; multiply it by 2060894559 before testing it against the field flags.
	 */
	final int bit;

	UpdateField(ClientState state) {
		// Copied once, so later changes to state.stateCode never reach bit.
		this.bit = state.stateCode;
	}
}
