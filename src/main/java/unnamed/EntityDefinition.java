/*
 * Holds a definition decoded from a byte stream of opcode-tagged fields. Each read loop takes one
 * unsigned byte at a time, stops at 0 and hands every other opcode to decodeOpcode, which fills
 * the model id arrays, scalar fields, per-model alpha and offset tables and a keyed parameter
 * table. Scalar fields are stored multiplied by fixed constants, so every read and write of them
 * goes through the matching multiplication. After decoding, resetDefaults fills widthScale and
 * replayMode and sums baseIds into hash, and the models-loaded checks ask the loader about the
 * high half of each packed id. The class also carries static script-stack handlers and a quicksort
 * over ByteTransform.entries.
 */
package unnamed;

public class EntityDefinition {

	public static boolean enabled = false;

	public int animation = 401637519;
	public int contrast = -501941201;
	/**
	 * Per-model X offset, created by opcode 20 together with offsetsY, with one slot per models
	 * entry and 256 in each slot until an opcode 20 entry overwrites it.
	 */
	public int[] offsetsX;
	public int width = -1187743573;
	public int scaleX = 638891473;
	public int animDelay = -382560223;
	public int widthScale = 1963263881;
	public int replayMode = -729148417;
	public int ambient = 1032858730;
	/**
	 * Each entry is a low 16-bit half read in a first pass over all entries plus a high half
	 * shifted left by 16 read in a second pass.
	 */
	public int[] textures;
	/**
	 * Per-model alpha, created on the first opcode 19 with one slot per models entry and 255 in
	 * every slot that no opcode 19 sets.
	 */
	public int[] alphas;
	public int[] offsetsY;
	/**
	 * Wrapping int sum of every baseIds entry times a constant, rebuilt by resetDefaults and left
	 * at 0 when baseIds is null.
	 */
	public int hash;
	public int count;
	public boolean castsShadow = false;
	public boolean lowPriority = false;
	public int category = -1685812901;
	public int[] baseIds;
	/**
	 * Low 16 bits come from the first pass of opcode 1 and the high 16 bits from the second; the
	 * loaded checks only look at the high half.
	 */
	public int[] packedIds;
	/**
	 * One array per slot: element 0 is a 3-byte value and the rest are unsigned shorts; a slot
	 * whose length byte is 0 stays null.
	 */
	public int[][] models;
	/**
	 * Set by opcode 24 through the loader's configSource; resetDefaults only checks whether it and
	 * its flags are non-null.
	 */
	public FlagSetDecoder sequence;
	/**
	 * Keyed by 3-byte ids and created by the first opcode 249; string values sit in ObjectHolder
	 * nodes and int values in ThreadController nodes.
	 */
	LruCache params;
	/**
	 * Must be set before opcode 24 is decoded and before any loaded check runs, since both
	 * dereference it.
	 */
	ResourceCache3 loader;

	/**
	 * Returns defaultValue when there is no table or no node under id; otherwise it returns the
	 * node's bufferId times a constant.
	 */
	public int getIntParam(int id, int defaultValue, byte dummy) {
		try {
			if(this.params == null) {
				return defaultValue;
			} else {
				ThreadController node = (ThreadController)this.params.get(id);
				return null == node?defaultValue:1847169885 * node.bufferId;
			}
		} catch (RuntimeException ex) {
			// Any runtime failure is rethrown through ErrorWrap with a tag naming this method.
			throw ErrorWrap.wrapException(ex, "rd.t(" + ')');
		}
	}

	public String getStringParamOr(int id, String defaultValue, int dummy) {
		try {
			if(this.params == null) {
				return defaultValue;
			} else {
				ObjectHolder node = (ObjectHolder)this.params.get(id);
				return node == null?defaultValue:(String)node.value;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.g(" + ')');
		}
	}

	/**
	 * Must run after decoding, because it derives values from fields that the opcodes set.
	 */
	void resetDefaults(int dummy) {
		try {
			// When the multiplied widthScale is -1, it gets one constant if the sequence exists
			// and has flags, and 0 otherwise; replayMode below follows the same rule.
			if(widthScale * -708812473 == -1) {
				if(this.sequence != null && null != this.sequence.flags) {
					widthScale = 368439534;
				} else {
					widthScale = 0;
				}
			}

			if(replayMode * -1508240383 == -1) {
				if(this.sequence != null && this.sequence.flags != null) {
					replayMode = 1458296834;
				} else {
					replayMode = 0;
				}
			}

			// The hash is only rebuilt when baseIds exists. Example: baseIds {2, 3} gives
			// 1188862683 × 5, wrapped to 32 bits.
			if(null != this.baseIds) {
				this.hash = 0;

				for(int index = 0; index < this.baseIds.length; ++index) {
					this.hash += 1188862683 * this.baseIds[index];
				}

			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.f(" + ')');
		}
	}

	/**
	 * Returns true for a null or empty packedIds array. A miss does not end the loop, so every id
	 * is still queried.
	 */
	public boolean checkModelsLoaded(int dummy) {
		try {
			if(this.packedIds == null) {
				return true;
			} else {
				boolean loaded = true;
				int[] packedIds = this.packedIds;

				for(int j = 0; j < packedIds.length; ++j) {
					int packedId = packedIds[j];
					// Only the high half selects the entry. Example: packedId 327683 (5 << 16 | 3)
					// queries entry 5.
					ModelLoader dataProvider = this.loader.getValidatedEntry(packedId >>> 16, 1882777801);
					if(dataProvider == null) {
						loaded = false;
					}
				}

				return loaded;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.q(" + ')');
		}
	}

	/**
	 * Opcode 0 ends the loop. An unrecognised opcode matches no branch in decodeOpcode and
	 * consumes no payload bytes, so the next byte read is taken as the next opcode.
	 */
	void readAllOpcodes(ByteStream stream, int dummy) {
		try {
			while(true) {
				int opcode = stream.readUnsignedByte(-438436456);
				if(opcode == 0) {
					return;
				}

				this.decodeOpcode(stream, opcode, (short) 255);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.p(" + ')');
		}
	}

	/**
	 * Decodes one opcode's payload by the same layout as decodeOpcode, but without wrapping
	 * exceptions.
	 */
	void readField(ByteStream stream, int opcode) {
		if(1 == opcode) {
			int count = stream.readUnsignedShort((short) 21775);
			this.baseIds = new int[count];

			int i;
			for(i = 0; i < count; ++i) {
				this.baseIds[i] = stream.readUnsignedShort((short) 12642);
			}

			this.packedIds = new int[count];

			for(i = 0; i < count; ++i) {
				this.packedIds[i] = stream.readUnsignedShort((short) 17761);
			}

			for(i = 0; i < count; ++i) {
				this.packedIds[i] += stream.readUnsignedShort((short) 21591) << 16;
			}
		} else if(2 == opcode) {
			this.animation = stream.readUnsignedShort((short) 28887) * -401637519;
		} else if(opcode == 5) {
			this.contrast = stream.readUnsignedByte(-438436456) * 758605219;
		} else if(opcode == 6) {
			this.width = stream.readUnsignedShort((short) 22865) * 1187743573;
		} else if(opcode == 7) {
			this.scaleX = stream.readUnsignedShort((short) 29887) * -638891473;
		} else if(8 == opcode) {
			this.animDelay = stream.readUnsignedByte(-438436456) * -350932309;
		} else if(9 == opcode) {
			this.widthScale = stream.readUnsignedByte(-438436456) * -1963263881;
		} else if(opcode == 10) {
			this.replayMode = stream.readUnsignedByte(-438436456) * 729148417;
		} else if(opcode == 11) {
			this.ambient = stream.readUnsignedByte(-438436456) * -1631054283;
		} else {
			int value;
			if(opcode == 12) {
				value = stream.readUnsignedByte(-438436456);
				this.textures = new int[value];

				int i;
				for(i = 0; i < value; ++i) {
					this.textures[i] = stream.readUnsignedShort((short) 27393);
				}

				for(i = 0; i < value; ++i) {
					this.textures[i] += stream.readUnsignedShort((short) 2160) << 16;
				}
			} else if(opcode == 13) {
				value = stream.readUnsignedShort((short) 13872);
				this.models = new int[value][];

				int i;
				int length;
				for(i = 0; i < value; ++i) {
					length = stream.readUnsignedByte(-438436456);
					if(length > 0) {
						this.models[i] = new int[length];
						this.models[i][0] = stream.readMedium((byte) 19);

						for(int j = 1; j < length; ++j) {
							this.models[i][j] = stream.readUnsignedShort((short) 1835);
						}
					}
				}
			} else {
				if(14 == opcode) {
					this.castsShadow = true;
					return;
				}

				if(opcode == 15) {
					this.lowPriority = true;
				} else if(opcode == 16 || 18 == opcode) {
					// opcodes 16 and 18 carry no payload
				} else {
					int index;
					if(19 == opcode) {
						if(this.alphas == null) {
							this.alphas = new int[this.models.length];

							for(index = 0; index < this.models.length; ++index) {
								this.alphas[index] = 255;
							}
						}

						index = stream.readUnsignedByte(-438436456);
						int alpha = stream.readUnsignedByte(-438436456);
						this.alphas[index] = alpha;
					} else {
						if(opcode == 20) {
							if(null == this.offsetsX || this.offsetsY == null) {
								this.offsetsX = new int[this.models.length];
								this.offsetsY = new int[this.models.length];

								for(index = 0; index < this.models.length; ++index) {
									this.offsetsX[index] = 256;
									this.offsetsY[index] = 256;
								}
							}

							index = stream.readUnsignedByte(-438436456);
							this.offsetsX[index] = stream.readUnsignedShort((short) 14128);
							this.offsetsY[index] = stream.readUnsignedShort((short) 12034);
							return;
						}

						if(opcode == 22) {
							this.category = stream.readUnsignedByte(-438436456) * 1685812901;
						} else if(opcode == 23) {
							stream.readUnsignedShort((short) 24213);
						} else if(opcode == 24) {
							value = stream.readUnsignedShort((short) 4949);
							this.sequence = this.loader.configSource.loadModel(value, -447428527);
						} else if(249 == opcode) {
							int paramCount = stream.readUnsignedByte(-438436456);
							if(null == this.params) {
								int capacity = MathUtil.nextPowerOfTwo(paramCount, -1655885197);
								this.params = new LruCache(capacity);
							}

							for(int i = 0; i < paramCount; ++i) {
								boolean isString = stream.readUnsignedByte(-438436456) == 1;
								int key = stream.readMedium((byte) -43);
								LinkedNode2 node;
								if(isString) {
									node = new ObjectHolder(stream.readString(733608990));
								} else {
									node = new ThreadController(stream.readInt(-1458596123));
								}

								this.params.put(node, key);
							}
						}

					}
				}
			}
		}
	}

	/**
	 * The caller has already consumed the opcode byte. Scalar opcodes overwrite their field,
	 * opcodes 1, 12 and 13 replace whole arrays, and opcodes 19, 20 and 249 update tables that
	 * persist across later opcodes.
	 */
	void decodeOpcode(ByteStream stream, int opcode, short dummy) {
		try {
			// Layout: a count, then count base ids, count low halves and count high halves.
			// Example: count 1 with values 7, 3, 5 gives baseIds {7} and packedIds {327683}.
			if(1 == opcode) {
				int count = stream.readUnsignedShort((short) 26041);
				this.baseIds = new int[count];

				int i;
				for(i = 0; i < count; ++i) {
					this.baseIds[i] = stream.readUnsignedShort((short) 29687);
				}

				this.packedIds = new int[count];

				for(i = 0; i < count; ++i) {
					this.packedIds[i] = stream.readUnsignedShort((short) 17459);
				}

				for(i = 0; i < count; ++i) {
					this.packedIds[i] += stream.readUnsignedShort((short) 15640) << 16;
				}
			} else if(2 == opcode) {
				// Opcodes 2 to 11 store the read value times a constant, so the field never holds
				// the raw byte or short.
				this.animation = stream.readUnsignedShort((short) 26667) * -401637519;
			} else if(opcode == 5) {
				this.contrast = stream.readUnsignedByte(-438436456) * 758605219;
			} else if(opcode == 6) {
				this.width = stream.readUnsignedShort((short) 24959) * 1187743573;
			} else if(opcode == 7) {
				this.scaleX = stream.readUnsignedShort((short) 24379) * -638891473;
			} else if(8 == opcode) {
				this.animDelay = stream.readUnsignedByte(-438436456) * -350932309;
			} else if(9 == opcode) {
				this.widthScale = stream.readUnsignedByte(-438436456) * -1963263881;
			} else if(opcode == 10) {
				this.replayMode = stream.readUnsignedByte(-438436456) * 729148417;
			} else if(opcode == 11) {
				this.ambient = stream.readUnsignedByte(-438436456) * -1631054283;
			} else {
				int value;
				// The count is a single unsigned byte, so there are at most 255 textures; the
				// two-pass layout matches packedIds.
				if(opcode == 12) {
					value = stream.readUnsignedByte(-438436456);
					this.textures = new int[value];

					int i;
					for(i = 0; i < value; ++i) {
						this.textures[i] = stream.readUnsignedShort((short) 27140);
					}

					for(i = 0; i < value; ++i) {
						this.textures[i] += stream.readUnsignedShort((short) 23700) << 16;
					}
				} else if(opcode == 13) {
					value = stream.readUnsignedShort((short) 29000);
					this.models = new int[value][];

					int i;
					int length;
					for(i = 0; i < value; ++i) {
						length = stream.readUnsignedByte(-438436456);
						if(length > 0) {
							this.models[i] = new int[length];
							// Example: a length of 3 reads 3 + 2 + 2 = 7 more bytes for that slot.
							this.models[i][0] = stream.readMedium((byte) 7);

							for(int j = 1; j < length; ++j) {
								this.models[i][j] = stream.readUnsignedShort((short) 11635);
							}
						}
					}
				} else {
					if(14 == opcode) {
						this.castsShadow = true;
						return;
					}

					if(opcode == 15) {
						this.lowPriority = true;
					} else if(opcode == 16 || 18 == opcode) {
						// opcodes 16 and 18 carry no payload
					} else {
						int index;
						if(19 == opcode) {
							// Sizes the table from models, so opcode 13 must come first. The table
							// is only allocated once, and each later opcode 19 changes one slot,
							// whose index byte must be below models.length.
							if(this.alphas == null) {
								this.alphas = new int[this.models.length];

								for(index = 0; index < this.models.length; ++index) {
									this.alphas[index] = 255;
								}
							}

							index = stream.readUnsignedByte(-438436456);
							int alpha = stream.readUnsignedByte(-438436456);
							this.alphas[index] = alpha;
						} else {
							if(opcode == 20) {
								// Both tables are recreated together when either is missing. Each
								// entry then reads an index byte and two unsigned shorts.
								if(null == this.offsetsX || this.offsetsY == null) {
									this.offsetsX = new int[this.models.length];
									this.offsetsY = new int[this.models.length];

									for(index = 0; index < this.models.length; ++index) {
										this.offsetsX[index] = 256;
										this.offsetsY[index] = 256;
									}
								}

								index = stream.readUnsignedByte(-438436456);
								this.offsetsX[index] = stream.readUnsignedShort((short) 22557);
								this.offsetsY[index] = stream.readUnsignedShort((short) 22175);
								return;
							}

							if(opcode == 22) {
								this.category = stream.readUnsignedByte(-438436456) * 1685812901;
							} else if(opcode == 23) {
								// The short is read and discarded, which keeps the stream aligned
								// for the next opcode.
								stream.readUnsignedShort((short) 18495);
							} else if(opcode == 24) {
								value = stream.readUnsignedShort((short) 2326);
								this.sequence = this.loader.configSource.loadModel(value, -447428527);
							} else if(249 == opcode) {
								// The table's capacity comes from the first block's count only.
								// Later 249 blocks add to the same table.
								value = stream.readUnsignedByte(-438436456);
								if(null == this.params) {
									int capacity = MathUtil.nextPowerOfTwo(value, -2120754595);
									this.params = new LruCache(capacity);
								}

								for(int i = 0; i < value; ++i) {
									// Each entry has a type byte (1 means string, any other value
									// means int), a 3-byte key, then either a string or a 4-byte
									// int.
									boolean isString = stream.readUnsignedByte(-438436456) == 1;
									int key = stream.readMedium((byte) 22);
									LinkedNode2 node;
									if(isString) {
										node = new ObjectHolder(stream.readString(873890752));
									} else {
										node = new ThreadController(stream.readInt(1441442244));
									}

									this.params.put(node, key);
								}
							}

						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.w(" + ')');
		}
	}

	/**
	 * Same terminate-on-0 loop as readAllOpcodes, but without the exception wrapping.
	 */
	void readOpcodesFromStream(ByteStream stream) {
		while(true) {
			int opcode = stream.readUnsignedByte(-438436456);
			if(opcode == 0) {
				return;
			}

			this.decodeOpcode(stream, opcode, (short) 255);
		}
	}

	/**
	 * Sorts ByteTransform.entries[low..high] inclusive in place, taking the middle element as the
	 * pivot and parking it at high. Entries that compare less than or equal to the pivot are
	 * swapped below store, and the pivot then lands at store. Example: [3,1,2] picks 1 and becomes
	 * [3,2,1]; no entry is ≤ 1, so store stays 0 and the result is [1,2,3], with recursion on
	 * (0,-1) and (1,2).
	 */
	static void sortEntries(int low, int high, int primaryMode, boolean primaryAscending, int secondaryMode, boolean secondaryAscending, int dummy) {
		try {
			if(low < high) {
				int mid = (low + high) / 2;
				int store = low;
				NamedDefinition pivot = ByteTransform.entries[mid];
				ByteTransform.entries[mid] = ByteTransform.entries[high];
				ByteTransform.entries[high] = pivot;

				for(int i = low; i < high; ++i) {
					// Ties go left, so equal entries do not keep their original order.
					if(ByteTransform.compareTiebreak(ByteTransform.entries[i], pivot, primaryMode, primaryAscending, secondaryMode, secondaryAscending) <= 0) {
						NamedDefinition tmp = ByteTransform.entries[i];
						ByteTransform.entries[i] = ByteTransform.entries[store];
						ByteTransform.entries[store++] = tmp;
					}
				}

				ByteTransform.entries[high] = ByteTransform.entries[store];
				ByteTransform.entries[store] = pivot;
				sortEntries(low, store - 1, primaryMode, primaryAscending, secondaryMode, secondaryAscending, -1589726020);
				sortEntries(store + 1, high, primaryMode, primaryAscending, secondaryMode, secondaryAscending, -1388843867);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.n(" + ')');
		}
	}

	void readOpcodesLoop(ByteStream stream) {
		while(true) {
			int opcode = stream.readUnsignedByte(-438436456);
			if(opcode == 0) {
				return;
			}

			this.decodeOpcode(stream, opcode, (short) 255);
		}
	}

	/**
	 * Gives the same result as checkModelsLoaded: true if packedIds is null or every high half
	 * resolves to an entry.
	 */
	public boolean modelsLoaded() {
		if(this.packedIds == null) {
			return true;
		} else {
			boolean loaded = true;
			int[] ids = this.packedIds;

			for(int i = 0; i < ids.length; ++i) {
				int packedId = ids[i];
				ModelLoader dataProvider = this.loader.getValidatedEntry(packedId >>> 16, 1882777801);
				if(dataProvider == null) {
					loaded = false;
				}
			}

			return loaded;
		}
	}

	EntityDefinition() {
		try {
			this.hash = 0;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.<init>(" + ')');
		}
	}

	/**
	 * Replaces the top int with the minLevel of the unitCache entry whose id that top held, times
	 * a constant; the stack depth does not change.
	 */
	static void pushLookupX(ScriptState state, int dummy) {
		try {
			state.intStack[291343045 * state.stackPointer - 1] = 1460911881 * ModelSpawn.unitCache.get(state.intStack[state.stackPointer * 291343045 - 1], (byte) -110).minLevel;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.k(" + ')');
		}
	}

	static final void resetWorld(ScriptState state, short dummy) {
		try {
			WorldManager.reset(1531877214);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.ajf(" + ')');
		}
	}

	/**
	 * Reads a definition id and then a param id at the adjusted pointer. The param's string flag
	 * decides whether the result goes on objectStack with defaultString or on intStack with
	 * defaultInt times a constant.
	 */
	static final void invokeMethod(ScriptState state, int dummy) {
		try {
			state.stackPointer -= -1591818214;
			int definitionId = state.intStack[291343045 * state.stackPointer];
			int paramId = state.intStack[state.stackPointer * 291343045 + 1];
			OpcodeDef param = YComparator.sharedLoader.get(paramId, -1753901512);
			if(param.isStringType(890484660)) {
				state.objectStack[(state.mark += 306091383) * -644688825 - 1] = ModelSpawn.unitCache.get(definitionId, -1772519621).getStringParam(paramId, param.defaultString, -395064433);
			} else {
				state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = ModelSpawn.unitCache.get(definitionId, -2040313887).getIntParam(paramId, -263279071 * param.defaultInt, (byte) -47);
			}

		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.adz(" + ')');
		}
	}

	static final void execMenuAction(ScriptState state, short dummy) {
		try {
			// Uses readyList while running and pendingList otherwise, and passes that slot's slot
			// and index on.
			WidgetSlot slot = state.running?state.readyList:state.pendingList;
			PlayerState2.setTextFromStack(slot.slot, slot.index, state, (byte) -18);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.mt(" + ')');
		}
	}

	public static void closeInterface(int id, byte dummy) {
		try {
			PooledNode2.cachedLookup(9, id).enqueue(1838921438);
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.y(" + ')');
		}
	}

	/**
	 * Port is stored as value times a constant, not as the raw value.
	 */
	public static ClientSettings createEntry(String key, int value, int dummy) {
		try {
			ClientSettings entry = new ClientSettingsImpl();
			entry.host = key;
			entry.port = value * -372102029;
			return entry;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.p(" + ')');
		}
	}

	/**
	 * Same per-id check as modelsLoaded, returning true only if no high half misses.
	 */
	public boolean allModelsLoaded() {
		if(this.packedIds == null) {
			return true;
		} else {
			boolean loaded = true;
			int[] ids = this.packedIds;

			for(int i = 0; i < ids.length; ++i) {
				int packedId = ids[i];
				ModelLoader dataProvider = this.loader.getValidatedEntry(packedId >>> 16, 1882777801);
				if(dataProvider == null) {
					loaded = false;
				}
			}

			return loaded;
		}
	}

	public boolean allSequencesLoaded() {
		if(this.packedIds == null) {
			return true;
		} else {
			boolean loaded = true;
			int[] ids = this.packedIds;

			for(int i = 0; i < ids.length; ++i) {
				int packedId = ids[i];
				ModelLoader dataProvider = this.loader.getValidatedEntry(packedId >>> 16, 1882777801);
				if(dataProvider == null) {
					loaded = false;
				}
			}

			return loaded;
		}
	}

	public boolean allAssetsLoaded() {
		if(this.packedIds == null) {
			return true;
		} else {
			boolean loaded = true;
			int[] ids = this.packedIds;

			for(int i = 0; i < ids.length; ++i) {
				int packedId = ids[i];
				ModelLoader dataProvider = this.loader.getValidatedEntry(packedId >>> 16, 1882777801);
				if(dataProvider == null) {
					loaded = false;
				}
			}

			return loaded;
		}
	}

	static final void pushPlayerUid(ScriptState state, byte dummy) {
		try {
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -447428527 * client.rootInterfaceId;
		} catch (RuntimeException ex) {
			throw ErrorWrap.wrapException(ex, "rd.aqp(" + ')');
		}
	}

	/**
	 * Same lookup as getStringParamOr, without the exception wrapping.
	 */
	public String getStringParam(int id, String defaultValue) {
		if(this.params == null) {
			return defaultValue;
		} else {
			ObjectHolder node = (ObjectHolder)this.params.get(id);
			return node == null?defaultValue:(String)node.value;
		}
	}

	void readUntilEnd(ByteStream stream) {
		while(true) {
			int opcode = stream.readUnsignedByte(-438436456);
			if(opcode == 0) {
				return;
			}

			this.decodeOpcode(stream, opcode, (short) 255);
		}
	}

	void readUntilZero(ByteStream stream) {
		while(true) {
			int opcode = stream.readUnsignedByte(-438436456);
			if(opcode == 0) {
				return;
			}

			this.decodeOpcode(stream, opcode, (short) 255);
		}
	}

}
