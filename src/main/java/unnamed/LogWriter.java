package unnamed;

/**
 * A ring of LinkedNode3 with a sentinel, walked from the oldest node (sentinel.next) on; also the
 * log output of debug commands, scripts and the launcher.
 */
public class LogWriter {

	/**
	 * The sentinel is never returned. An empty list is the sentinel linked to itself both ways.
	 */
	LinkedNode3 sentinel = new LinkedNode3();
	/** Next node of the walk started by getHead. */
	LinkedNode3 cursor;

	public LogWriter() {
		this.sentinel.next = this.sentinel;
		this.sentinel.prev = this.sentinel;
	}

	/** Links node at the end, first taking it out of any list it is in. */
	public void add(LinkedNode3 node, int guard) {
		try {
			// A node still linked into a list is unlinked first, or that list would keep pointing
			// at it.
			if (node.prev != null) {
				node.release(-48696017);
			}
			// New nodes go just before the sentinel, so a walk from sentinel.next meets them last.
			node.prev = this.sentinel.prev;
			node.next = this.sentinel;
			node.prev.next = node;
			node.next.prev = node;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LogWriter.add(" + ')');
		}
	}

	public void insert(LinkedNode3 node, int guard) {
		this.add(node, guard);
	}

	/** The first node, or null when empty; getNext walks on from it. */
	public LinkedNode3 getHead(int guard) {
		try {
			LinkedNode3 node = this.sentinel.next;
			if (node == this.sentinel) {
				this.cursor = null;
				return null;
			}
			// Moves the cursor past the returned node now, so getNext goes on from the second
			// node.
			this.cursor = node.next;
			return node;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LogWriter.getHead(" + ')');
		}
	}

	public LinkedNode3 first(int guard) {
		return this.getHead(guard);
	}

	public LinkedNode3 firstNode(int guard) {
		return this.getHead(guard);
	}

	public LinkedNode3 getFirst(int guard) {
		return this.getHead(guard);
	}

	/**
	 * The form the overlay pass (ObjectDefinition8) tests the list with before walking it: true
	 * when the list holds no node, the opposite of hasEntries.
	 */
	public boolean hasKey(int guard) {
		return !this.hasEntries(guard);
	}

	public LinkedNode3 getNext(byte guard) {
		try {
			LinkedNode3 node = this.cursor;
			// Reaching the sentinel ends the walk. A null cursor means no walk has begun or the
			// last one ended; both answer null.
			if (node == this.sentinel || node == null) {
				this.cursor = null;
				return null;
			}
			this.cursor = node.next;
			return node;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LogWriter.getNext(" + ')');
		}
	}

	public LinkedNode3 next(byte guard) {
		return this.getNext(guard);
	}

	public LinkedNode3 nextNode(byte guard) {
		return this.getNext(guard);
	}

	public boolean hasEntries(int guard) {
		try {
			return this.sentinel.next != this.sentinel;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LogWriter.hasEntries(" + ')');
		}
	}

	/**
	 * Adds a line at the bottom of the console (ModeFlag.names[0], newest first); the oldest
	 * line drops off once the console is full.
	 */
	static void log(String text, int guard) {
		try {
			String[] lines = ModeFlag.names;
			// Shifts every line down one slot and drops the last. The array's length is the
			// console's size.
			for (int i = lines.length - 1; i > 0; --i) {
				lines[i] = lines[i - 1];
			}
			// A text whose words are not in the tree (a Localization built with none) is null: it
			// logs an empty line.
			lines[0] = null == text ? "" : text;
			// scrollLimit is kept encoded and is advanced only while its decoded value is below
			// the number of console lines.
			if (ArgState.scrollLimit * 1156719085 < lines.length) {
				ArgState.scrollLimit += -330472475;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LogWriter.log(" + ')');
		}
	}

	static void write(String text, int guard) {
		log(text, guard);
	}

	static void writeLine(String text, int guard) {
		log(text, guard);
	}

	/** Launcher messages go to standard output. */
	static void print(String text, int guard) {
		System.out.println(text);
	}

	/** True when word occurs in text at offset. */
	static boolean matchesAt(String text, int offset, String word, int guard) {
		try {
			// startsWith answers false, not an exception, for an offset below 0 or past the end of
			// text; a null text still throws and is wrapped.
			return text.startsWith(word, offset);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "LogWriter.matchesAt(" + ')');
		}
	}

	/**
	 * The lobby script op ActionQueue.opCheckString (a world id and a host, in the lobby state):
	 * ByteTransform.queueNamedRequest, the uncalled static of this form (an int and a String, a
	 * boolean answer), which makes the named world the one the world login connects to.
	 */
	static boolean matches(int id, String text, int guard) {
		return ByteTransform.queueNamedRequest(id, text);
	}

	/**
	 * ToggleState3.openUrl's mac branch (mode 1): the address goes through the page function
	 * named template (a public method of the host applet taking the address, called as
	 * RequestType calls its page functions). Where the host has no such function, or there is no
	 * host, the system's "open" command is chosen to open it. Failures are dropped, as openUrl
	 * expects nothing back.
	 */
	static void openWith(String url, int mode, String template, int guard) {
		try {
			if (ModeFlag.applet != null && template != null) {
				try {
					// A failure of the page function is swallowed, and then the open command is
					// tried.
					MethodInvoker.invokeWithArgs(ModeFlag.applet, template, new Object[] {url}, guard);
					return;
				} catch (Throwable e) {
				}
			}
			// Starts the command without waiting for it or reading its output; a failure to start
			// it is dropped by the outer catch.
			Runtime.getRuntime().exec(new String[] {"open", url});
		} catch (Exception e) {
		}
	}
}
