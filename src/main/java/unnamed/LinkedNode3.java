/*
 * Holds a doubly linked list node that can splice itself out of its neighbours. It also has static
 * helpers: two read operands from a ScriptState's int stack to change a network setting or to
 * reset a selection, and two build markup strings by escaping angle brackets or forming a colour
 * tag.
 */
package unnamed;

public class LinkedNode3 {

	public LinkedNode3 prev;
	public LinkedNode3 next;

	/**
	 * A node whose prev is null counts as already detached and is left alone. When prev is set,
	 * next must be set too, or the second splice line throws. Both links are nulled afterwards, so
	 * a repeated call returns early.
	 */
	public void unlink() {
		if (this.prev == null)
			return;
		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.next = null;
		this.prev = null;
	}

	public void release(int dummy) {
		try {
			if (this.prev == null)
				return;
			this.prev.next = this.next;
			this.next.prev = this.prev;
			this.next = null;
			this.prev = null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "pz.p(" + ')');
		}
	}

	static final void selectConnection(ScriptState scriptState, byte dummy) {
		try {
			int newConnectionState = scriptState.intStack[(scriptState.stackPointer -= -795909107) * 291343045];
			// The new setting, the packet and the cache reset happen only when the value read from
			// the stack differs from the stored one, so passing the current value changes nothing.
			if (newConnectionState != ClientSettings.networkSender.inventory
					.getFixedValue(-307102844)) {
				ClientSettings.networkSender.setValue(ClientSettings.networkSender.inventory,
						newConnectionState, (byte) 0);
				TargetCalculator.sendPacket(1910230878);
				client.clientInfoSent = false;
				client.worldView.clearCache((byte) 13);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "pz.and(" + ')');
		}
	}

	static final void invokeOp(ScriptState scriptState, int dummy) {
		try {
			scriptState.stackPointer -= 1111330868;
			// Four consecutive stack entries from the adjusted pointer feed resetSelection; the
			// second and fourth become booleans by comparison with 1.
			SceneObjectList.resetSelection(
					scriptState.intStack[291343045 * scriptState.stackPointer],
					scriptState.intStack[1 + 291343045 * scriptState.stackPointer] == 1,
					scriptState.intStack[2 + 291343045 * scriptState.stackPointer],
					1 == scriptState.intStack[3 + 291343045 * scriptState.stackPointer],
					-1051950104);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "pz.aqm(" + ')');
		}
	}

	public static String escapeTags(String src, byte dummy) {
		try {
			int len = src.length();
			int offset = 0;
			// each escaped bracket grows by three characters
			for (int i = 0; i < len; ++i) {
				char ch = src.charAt(i);
				if ('<' == ch || ch == '>')
					offset += 3;
			}
			// Example: "a<b" has length 3 and one bracket, so the capacity is 6, which matches the
			// length of the output "a<lt>b".
			StringBuilder sb = new StringBuilder(len + offset);
			for (int i = 0; i < len; ++i) {
				char ch = src.charAt(i);
				if (ch == '<')
					sb.append("<lt>");
				else if ('>' == ch)
					sb.append("<gt>");
				else
					sb.append(ch);
			}
			return sb.toString();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "pz.p(" + ')');
		}
	}

	public static String colorTag(int ucs4, int dummy) {
		try {
			// Integer.toHexString gives lowercase digits without padding, so 255 yields
			// "<col=ff>"; a negative value gives eight hex digits.
			return "<col=" + Integer.toHexString(ucs4) + ">";
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "pz.w(" + ')');
		}
	}

	public void unlink(int unused) {
		unlink();
	}
}
