/*
 * Pairs a name with an ArchiveCache to answer KindProvider queries. It also holds static script
 * ops that read and write a ScriptState's stacks, plus a helper that detaches a ScheduledTask from
 * its request group. Each numeric query asks the owner to load the name and reports 100 on success
 * or 0 otherwise, while every kind query returns OpHandlers.KIND_B. Each try block rethrows a
 * RuntimeException through ErrorWrap.wrapException with a short tag string.
 */
package unnamed;

public class ScriptOps implements KindProvider {
	
	final String name;
	final ArchiveCache owner;
	static int counter;
	
	@Override
	public OpHandlers findKind(byte value) {
		try {
			return OpHandlers.KIND_B;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mq.w(" + ')');
		}
	}
	
	@Override
	public int getOrdinal(byte unused) {
		try {
			// The result is all-or-nothing: a name that loads counts as 100, anything else as 0,
			// with no values in between.
			return this.owner.loadByNameOrAlias(this.name, (byte) 87) ? 100 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mq.p(" + ')');
		}
	}
	
	@Override
	public int getId() {
		return this.owner.loadByNameOrAlias(this.name, (byte) 70) ? 100 : 0;
	}
	
	ScriptOps(ArchiveCache owner, String name) {
		try {
			this.owner = owner;
			this.name = name;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mq.<init>(" + ')');
		}
	}
	
	@Override
	public int getSize() {
		return this.owner.loadByNameOrAlias(this.name, (byte) 54) ? 100 : 0;
	}
	
	@Override
	public OpHandlers getKind() {
		return OpHandlers.KIND_B;
	}
	
	@Override
	public OpHandlers getDefaultKind() {
		return OpHandlers.KIND_B;
	}
	
	@Override
	public OpHandlers getPrimaryKind() {
		return OpHandlers.KIND_B;
	}
	
	@Override
	public int getCount() {
		return this.owner.loadByNameOrAlias(this.name, (byte) 68) ? 100 : 0;
	}
	
	@Override
	public OpHandlers getFallbackKind() {
		return OpHandlers.KIND_B;
	}
	
	static final void pushStringOrEmpty(ScriptState frame, byte unused) {
		try {
			// Resolves an int read from intStack, at the position derived from stackPointer,
			// through MapBase.getCodec; the label then goes into objectStack at the slot derived
			// from mark.
			CollisionMap grid = MapBase.getCodec(frame.intStack[(frame.stackPointer -= -795909107) * 291343045]);
			if(grid != null && null != grid.altLabel) {
				frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = grid.altLabel;
			} else {
				// A missing map or label still writes the empty string, so the slot is filled in
				// both branches.
				frame.objectStack[(frame.mark += 306091383) * -644688825 - 1] = "";
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mq.afk(" + ')');
		}
	}
	
	static final void pushClientFlag(ScriptState frame, int unused) {
		try {
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = client.clientFlag ? 1 : 0;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mq.wg(" + ')');
		}
	}
	
	static boolean checkPermission(PathTester source, ScriptExecutor executor, byte unused) {
		try {
			// Short-circuits to false on a null source, so testSecond is only reached with a real
			// source.
			return null != source && source.testSecond(executor, client.pendingEvents, client.pendingEventCount * 379217419, FieldType.valueCache, 1541716972);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mq.t(" + ')');
		}
	}
	
	static void unlinkNode(ScheduledTask task, int unused) {
		try {
			// With ListHolder disabled, the task stays linked and the counts are untouched.
			if(!ListHolder.enabled) {
				return;
			}

			task.unlinkSafe(2060769225);
			ListHolder.itemCount -= -544429087;
			// Tasks that are not hidden are found through activeTable by their start-time key;
			// hidden ones are found by scanning every request group.
			if(!task.hidden) {
				long key = task.startTime * -2588414597320730999L;

				RequestQueue group;
				// Walks the entries under the key until one has a queueName equal to the task
				// label; the loop body is empty because the search lives in the loop header.
				for(group = (RequestQueue)ListHolder.activeTable.get(key); null != group && !group.queueName.equals(task.label); group = (RequestQueue)ListHolder.activeTable.next(1238612112)) {
					;
				}

				// GraphicsCache.linkNode runs only when remove reports true.
				if(null != group && group.remove(task, 570447126)) {
					GraphicsCache.linkNode(group, 1438602430);
				}
			} else {
				for(RequestQueue group = (RequestQueue)ListHolder.requests.first(1268356889); null != group; group = (RequestQueue)ListHolder.requests.next((byte)6)) {
					if(group.queueName.equals(task.label)) {
						boolean found = false;

						ScheduledTask current = (ScheduledTask)group.queue.first(1268356889);
						while(current != null) {
							// Matching is by identity, so a different task with equal fields is
							// not removed; groups that share the label are searched in turn until
							// the task turns up.
							if(task != current) {
								current = (ScheduledTask)group.queue.next((byte)16);
							} else {
								if(group.remove(task, 570447126)) {
									GraphicsCache.linkNode(group, 557034390);
								}

								found = true;
								break;
							}
						}

						if(found) {
							return;
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mq.l(" + ')');
		}
	}
	
	// day numbers count from day 11745 after the Unix epoch
	public static long daysToMillis(int days, int unused) {
		try {
			// Multiplies by 86,400,000 milliseconds per day in long arithmetic because of the L
			// constant; days = 0 gives 86400000 * 11745 = 1,014,768,000,000.
			return 86400000L * (long)(11745 + days);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "mq.k(" + ')');
		}
	}

	/**
	 * The widget op SceneObjectList.runStackOp runs on the frame's current widget. What it does is
	 * absent from the tree.
	 */
	static void runOp(SlotTable component, EntryTable entries, ScriptState state, int guard) {
		// Every call throws, so no stack or table is changed.
		throw new RuntimeException("ScriptOps.runOp: the widget op is absent from the tree");
	}
}
