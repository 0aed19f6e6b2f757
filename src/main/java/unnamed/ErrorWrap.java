package unnamed;

/**
 * Spans are kept in ascending order of start id. Each lookup releases every span it walks past, so
 * a later lookup for a smaller id cannot find spans that an earlier lookup dropped.
 */
public class ErrorWrap extends LinkedNode3 {

	/**
	 * The spans, kept in ascending order of their start id.
	 */
	LogWriter nodes;
	/**
	 * Supplies the extra length added to the end of every span.
	 */
	public ModelSlots map;

	/**
	 * Drops the spans lying before the given id and returns the one covering it.
	 * @param id The id that the span to get has to cover.
	 * @return The span, or {@code null} if none was found.
	 */
	public Bounds2 getSpanAt(int id) {
		Bounds2 current = (Bounds2)this.nodes.getHead(-1750040830);
		// An empty list, or a first span that starts after id, returns null without releasing
		// anything.
		if(null == current || current.left * 1646953419 > id) {
			return null;
		} else {
			// Each span is released once a later span still starts at or before id. When the loop
			// ends, current is the last span starting at or before id.
			for(Bounds2 next = (Bounds2)this.nodes.getNext((byte)-107); next != null && next.left * 1646953419 <= id; next = (Bounds2)this.nodes.getNext((byte)-15)) {
				current.release(-48696017);
				current = next;
			}

			// A span covers ids from its start up to, but not including, start + length + the
			// extra from map. For example, start 100, length 20 and extra 5 cover ids 100 to 124.
			if(-748886973 * this.map.iconId + (current.left * 1646953419 + -1559815863 * current.bottom) > id) {
				return current;
			} else {
				// A span that ends before id is released as well, so a miss leaves no span
				// starting at or before id.
				current.release(-48696017);
				return null;
			}
		}
	}
	
	public ErrorWrap(ModelSlots map) {
		try {
			this.nodes = new LogWriter();
			this.map = map;
		} catch (RuntimeException e) {
			throw wrapException(e, "afi.<init>(" + ')');
		}
	}

	/**
	 * Drops the spans lying before the given id and returns the one covering it.
	 * @param id The id that the span to get has to cover.
	 * @return The span, or {@code null} if none was found.
	 */
	public Bounds2 getSpanAtChecked(int id, byte dummy) {
		try {
			Bounds2 current = (Bounds2)this.nodes.getHead(-2032379481);
			if(null == current || current.left * 1646953419 > id) {
				return null;
			} else {
				for(Bounds2 next = (Bounds2)this.nodes.getNext((byte)-64); next != null && next.left * 1646953419 <= id; next = (Bounds2)this.nodes.getNext((byte)-28)) {
					current.release(-48696017);
					current = next;
				}

				if(-748886973 * this.map.iconId + (current.left * 1646953419 + -1559815863 * current.bottom) > id) {
					return current;
				} else {
					current.release(-48696017);
					return null;
				}
			}
		} catch (RuntimeException e) {
			throw wrapException(e, "afi.q(" + ')');
		}
	}
	
	public boolean hasSpans(int dummy) {
		try {
			return this.nodes.hasEntries(16777215);
		} catch (RuntimeException e) {
			throw wrapException(e, "afi.t(" + ')');
		}
	}
	
	/**
	 * A span with the same start id is updated in place and nothing is added. Otherwise the new
	 * span is linked after the last span starting before targetId, which keeps the order. At the
	 * shared buffer capacity, a span that would go first is dropped, and any other insert releases
	 * the head.
	 */
	public void insertSpan(int targetId, int startId, int length, int templateId) {
		Bounds2 previous = null;
		int counter = 0;

		for(Bounds2 current = (Bounds2)this.nodes.getHead(-1793772663); null != current; current = (Bounds2)this.nodes.getNext((byte)-44)) {
			++counter;
			if(targetId == current.left * 1646953419) {
				current.setBounds(targetId, startId, length, templateId, 2109456865);
				return;
			}

			// Because the list is ascending, previous ends up as the last span that starts before
			// targetId.
			if(1646953419 * current.left <= targetId) {
				previous = current;
			}
		}

		if(null == previous) {
			if(counter < -1990607879 * PlayerUpdater.sharedBuffer.capacity) {
				this.nodes.add(new Bounds2(targetId, startId, length, templateId), -1480420206);
			}

		} else {
			BaseFilter.linkAfter(new Bounds2(targetId, startId, length, templateId), previous, (byte)-42);
			// When there is no match, counter equals the list size before the insert. Releasing
			// the head here keeps the list at capacity.
			if(counter >= PlayerUpdater.sharedBuffer.capacity * -1990607879) {
				this.nodes.getHead(-1368079054).release(-48696017);
			}

		}
	}
	
	/**
	 * Same steps and capacity rules as insertSpan.
	 */
	public void addSpan(int targetId, int startId, int length, int templateId) {
		Bounds2 previous = null;
		int counter = 0;

		for(Bounds2 current = (Bounds2)this.nodes.getHead(-1800601241); null != current; current = (Bounds2)this.nodes.getNext((byte)42)) {
			++counter;
			if(targetId == current.left * 1646953419) {
				current.setBounds(targetId, startId, length, templateId, 1119224061);
				return;
			}

			if(1646953419 * current.left <= targetId) {
				previous = current;
			}
		}

		if(null == previous) {
			if(counter < -1990607879 * PlayerUpdater.sharedBuffer.capacity) {
				this.nodes.add(new Bounds2(targetId, startId, length, templateId), 2034148831);
			}

		} else {
			BaseFilter.linkAfter(new Bounds2(targetId, startId, length, templateId), previous, (byte)-81);
			if(counter >= PlayerUpdater.sharedBuffer.capacity * -1990607879) {
				this.nodes.getHead(-787632158).release(-48696017);
			}

		}
	}
	
	/**
	 * Same steps and capacity rules as insertSpan.
	 */
	public void putSpan(int targetId, int startId, int length, int templateId, int dummy) {
		try {
			Bounds2 previous = null;
			int counter = 0;

			for(Bounds2 current = (Bounds2)this.nodes.getHead(-1933473429); null != current; current = (Bounds2)this.nodes.getNext((byte)-90)) {
				++counter;
				if(targetId == current.left * 1646953419) {
					current.setBounds(targetId, startId, length, templateId, 2105666315);
					return;
				}

				if(1646953419 * current.left <= targetId) {
					previous = current;
				}
			}

			if(null == previous) {
				if(counter < -1990607879 * PlayerUpdater.sharedBuffer.capacity) {
					this.nodes.add(new Bounds2(targetId, startId, length, templateId), -718565614);
				}

			} else {
				BaseFilter.linkAfter(new Bounds2(targetId, startId, length, templateId), previous, (byte)-53);
				if(counter >= PlayerUpdater.sharedBuffer.capacity * -1990607879) {
					this.nodes.getHead(-1862489192).release(-48696017);
				}

			}
		} catch (RuntimeException e) {
			throw wrapException(e, "afi.f(" + ')');
		}
	}

	/**
	 * Drops the spans lying before the given id and returns the one covering it.
	 * @param id The id to search for.
	 * @return The span covering the given id, or {@code null} if none can be found.
	 */
	public Bounds2 getSpanBefore(int id) {
		// Same walk and release rules as getSpanAt.
		Bounds2 current = (Bounds2)this.nodes.getHead(149190625);
		if(null != current && 1646953419 * current.left <= id) {
			for(Bounds2 next = (Bounds2)this.nodes.getNext((byte)-24); next != null && 1646953419 * next.left <= id; next = (Bounds2)this.nodes.getNext((byte)-31)) {
				current.release(-48696017);
				current = next;
			}

			if(-748886973 * this.map.iconId + (current.left * 1646953419 + -1559815863 * current.bottom) > id) {
				return current;
			} else {
				current.release(-48696017);
				return null;
			}
		} else {
			return null;
		}
	}
	
	public boolean isEmpty() {
		return this.nodes.hasEntries(16777215);
	}

	/**
	 * An existing RuntimeWrapException is reused and gets the context appended after a space.
	 * Nested catch blocks therefore build one message from the innermost to the outermost context.
	 * Any other throwable is wrapped once.
	 */
	public static RuntimeWrapException wrapException(Throwable throwable, String context) {
		try {
			RuntimeWrapException exception = null;
			if(throwable instanceof RuntimeWrapException) {
				exception = (RuntimeWrapException)throwable;
				exception.message = exception.message + ' ' + context;
			} else {
				exception = new RuntimeWrapException(throwable, context);
			}

			return exception;
		} catch (RuntimeException e) {
			throw wrapException(e, "afi.w(" + ')');
		}
	}
	
}
