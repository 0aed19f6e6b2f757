/*
 * Converts 16-bit PCM samples between two rates with fixed-point polyphase filtering, and also
 * holds static helpers that are not about audio. The constructor reduces both rates by a common
 * divisor and precomputes one 14-tap windowed-sinc kernel per input phase. resample,
 * resampleWindowed, resampleFull and resampleQuick run the same loop, which spreads each input
 * sample over 14 output slots, and each returns its input unchanged when the rates were equal. The
 * static helpers sort parallel arrays by key, dispatch a script action, and keep entries in the
 * client's node table, where releaseLinkedEntities recurses through linked children.
 */
package unnamed;

public class AudioResampler {

	/**
	 * These constants mirror the literal 7 and 14 written inline in the kernel build and the
	 * loops, so changing one does not change the other.
	 */
	final static int halfWindowA = 7;
	final static int halfWindowB = 6;
	final static int windowSize = 14;
	int inputRate;
	int outputRate;
	/**
	 * One row per reduced input phase, each holding 14 taps scaled by 65536. It stays null when
	 * the constructor sees equal rates, which turns every resample method into a pass-through.
	 */
	int[][] coefficients;

	/**
	 * Accumulates into an int buffer 14 slots longer than the computed output length, so the last
	 * sample's 14 taps stay inside it, then rounds each slot back to 16 bits.
	 */
	public short[] resample(short[] samples, int guard) {
		try {
			if(this.coefficients != null) {
				int step = -431461073 * this.outputRate;
				int outputLength = (int)((long)14 + (long)(-431461073 * this.outputRate) * (long)samples.length / (long)(-1017067281 * this.inputRate));
				int[] accumulated = new int[outputLength];
				int position = 0;
				int phase = 0;

				int index;
				for(index = 0; index < samples.length; ++index) {
					short sample = samples[index];
					// phase is the remainder left after dividing by the input-rate expression, and
					// it selects the kernel row, so it has to stay below the number of rows the
					// constructor built.
					int[] kernel = this.coefficients[phase];

					for(int tap = 0; tap < 14; ++tap) {
						// Each product is shifted down by 2 here and by 14 more when output is
						// built, undoing the 65536 kernel scale: sample 1000 with a tap of 65536
						// adds 16384000, which later rounds to 1000.
						accumulated[position + tap] += sample * kernel[tap] >> 2;
					}

					phase += step;
					// The integer quotient is how many output slots to move forward, and
					// subtracting it back leaves the fractional remainder that chooses the next
					// sample's kernel.
					int advance = phase / (-1017067281 * this.inputRate);
					position += advance;
					phase -= advance * (this.inputRate * -1017067281);
				}

				samples = new short[outputLength];

				for(index = 0; index < outputLength; ++index) {
					// Adding 8192, half of 16384, makes the shift round to nearest; the result is
					// then clamped to the short range instead of wrapping.
					int value = accumulated[index] + 8192 >> 14;
					if(value < -32768) {
						samples[index] = -32768;
					} else if(value > 32767) {
						samples[index] = 32767;
					} else {
						samples[index] = (short)value;
					}
				}
			}

			return samples;
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "po.p(" + ')');
		}
	}

	/**
	 * Runs the same accumulate-and-round computation as resample, without wrapping runtime
	 * exceptions.
	 */
	public short[] resampleWindowed(short[] samples) {
		if(this.coefficients != null) {
			int outputLength = (int)((long)14 + (long)(-431461073 * this.outputRate) * (long)samples.length / (long)(-1017067281 * this.inputRate));
			int[] accumulated = new int[outputLength];
			int position = 0;
			int phase = 0;

			int index;
			for(index = 0; index < samples.length; ++index) {
				short sample = samples[index];
				int[] kernel = this.coefficients[phase];

				for(int tap = 0; tap < 14; ++tap) {
					accumulated[position + tap] += sample * kernel[tap] >> 2;
				}

				phase += -431461073 * this.outputRate;
				int advance = phase / (-1017067281 * this.inputRate);
				position += advance;
				phase -= advance * (this.inputRate * -1017067281);
			}

			samples = new short[outputLength];

			for(index = 0; index < outputLength; ++index) {
				int value = accumulated[index] + 8192 >> 14;
				if(value < -32768) {
					samples[index] = -32768;
				} else if(value > 32767) {
					samples[index] = 32767;
				} else {
					samples[index] = (short)value;
				}
			}
		}

		return samples;
	}

	/**
	 * Runs the same computation as resample, without wrapping runtime exceptions.
	 */
	public short[] resampleFull(short[] samples) {
		if(this.coefficients != null) {
			int outputLength = (int)((long)14 + (long)(-431461073 * this.outputRate) * (long)samples.length / (long)(-1017067281 * this.inputRate));
			int[] accumulated = new int[outputLength];
			int position = 0;
			int phase = 0;

			int index;
			for(index = 0; index < samples.length; ++index) {
				short sample = samples[index];
				int[] kernel = this.coefficients[phase];

				for(int tap = 0; tap < 14; ++tap) {
					accumulated[position + tap] += sample * kernel[tap] >> 2;
				}

				phase += -431461073 * this.outputRate;
				int advance = phase / (-1017067281 * this.inputRate);
				position += advance;
				phase -= advance * (this.inputRate * -1017067281);
			}

			samples = new short[outputLength];

			for(index = 0; index < outputLength; ++index) {
				int value = accumulated[index] + 8192 >> 14;
				if(value < -32768) {
					samples[index] = -32768;
				} else if(value > 32767) {
					samples[index] = 32767;
				} else {
					samples[index] = (short)value;
				}
			}
		}

		return samples;
	}

	/**
	 * Runs the same computation as resample, without wrapping runtime exceptions.
	 */
	public short[] resampleQuick(short[] samples) {
		if(this.coefficients != null) {
			int outputLength = (int)((long)14 + (long)(-431461073 * this.outputRate) * (long)samples.length / (long)(-1017067281 * this.inputRate));
			int[] accumulated = new int[outputLength];
			int position = 0;
			int phase = 0;

			int index;
			for(index = 0; index < samples.length; ++index) {
				short sample = samples[index];
				int[] kernel = this.coefficients[phase];

				for(int tap = 0; tap < 14; ++tap) {
					accumulated[position + tap] += sample * kernel[tap] >> 2;
				}

				phase += -431461073 * this.outputRate;
				int advance = phase / (-1017067281 * this.inputRate);
				position += advance;
				phase -= advance * (this.inputRate * -1017067281);
			}

			samples = new short[outputLength];

			for(index = 0; index < outputLength; ++index) {
				int value = accumulated[index] + 8192 >> 14;
				if(value < -32768) {
					samples[index] = -32768;
				} else if(value > 32767) {
					samples[index] = 32767;
				} else {
					samples[index] = (short)value;
				}
			}
		}

		return samples;
	}

	/**
	 * With equal rates it returns at once and leaves coefficients null. Otherwise both rates are
	 * divided by the value MapObjectState.gcd returns, and the reduced input rate sets how many
	 * kernel rows are built.
	 */
	public AudioResampler(int fromRate, int toRate) {
		try {
			if(fromRate == toRate) {
				return;
			}

			int divisor = MapObjectState.gcd(fromRate, toRate, -1959766747);
			int inputSteps = fromRate / divisor;
			int outputSteps = toRate / divisor;
			this.inputRate = 1426810383 * inputSteps;
			this.outputRate = 2102655439 * outputSteps;
			this.coefficients = new int[inputSteps][14];

			// Build a Hamming-windowed sinc kernel for each input phase.
			for(int phase = 0; phase < inputSteps; ++phase) {
				int[] kernel = this.coefficients[phase];
				// The kernel peak sits at 6 plus the phase fraction: with two input steps, phase 0
				// gives center 6.0, start 0 and end 13, and phase 1 gives center 6.5, start 0 and
				// end 14, so every row stays within 14 taps.
				double center = (double)phase / (double)inputSteps + (double)7 - (double)1;
				int start = (int)Math.floor((double)1 + center - (double)7);
				if(start < 0) {
					start = 0;
				}

				int end = (int)Math.ceil(center + (double)7);
				if(end > 14) {
					end = 14;
				}

				// Every tap is multiplied by outputSteps / inputSteps, for example 2.0 when the
				// rates reduce to 1 and 2.
				double scale = (double)outputSteps / (double)inputSteps;

				for(int tap = start; tap < end; ++tap) {
					double angle = 3.141592653589793D * (double)(tap - center);
					double weight = scale;
					// Near angle zero the sin(x)/x factor is left at its limit of 1 instead of
					// dividing by a value close to zero.
					if(angle < -1.0E-4D || angle > 1.0E-4D) {
						weight *= Math.sin(angle) / angle;
					}

					weight *= 0.54D + 0.46D * Math.cos(0.2243994752564138D * (double)(tap - center));
					// Rounds to the nearest 1/65536; taps outside start..end keep their default of
					// zero.
					kernel[tap] = (int)Math.floor(weight * 65536.0D + 0.5D);
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "po.<init>(" + ')');
		}
	}

	/**
	 * Sorts keys ascending over the inclusive range low..high and applies every swap to first and
	 * second too, so the three arrays stay aligned by index. The middle element is parked at high
	 * as the pivot for a Lomuto partition; store ends at the pivot's final place, and each side
	 * then recurses, stopping once a range has fewer than two elements.
	 */
	static void quickSortByKey(int[] keys, float[] first, float[] second, int low, int high, short guard) {
		try {
			if(low < high) {
				int middle = (low + high) / 2;
				int store = low;
				int pivot = keys[middle];
				keys[middle] = keys[high];
				keys[high] = pivot;
				float pivotFirst = first[middle];
				first[middle] = first[high];
				first[high] = pivotFirst;
				float pivotSecond = second[middle];
				second[middle] = second[high];
				second[high] = pivotSecond;
				// Without the mask, an Integer.MAX_VALUE pivot plus 1 would overflow.
				int tieMask = Integer.MAX_VALUE == pivot?0:1;

				for(int index = low; index < high; ++index) {
					// With the mask at 1, odd indices compare against pivot + 1, so keys equal to
					// the pivot move left only at odd indices, which splits runs of equal keys
					// between both sides.
					if(keys[index] < (index & tieMask) + pivot) {
						int swapKey = keys[index];
						keys[index] = keys[store];
						keys[store] = swapKey;
						float swapFirst = first[index];
						first[index] = first[store];
						first[store] = swapFirst;
						float swapSecond = second[index];
						second[index] = second[store];
						second[store] = swapSecond;
						++store;
					}
				}

				keys[high] = keys[store];
				keys[store] = pivot;
				first[high] = first[store];
				first[store] = pivotFirst;
				second[high] = second[store];
				second[store] = pivotSecond;
				quickSortByKey(keys, first, second, low, store - 1, (short)-7319);
				quickSortByKey(keys, first, second, 1 + store, high, (short)-14031);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "po.k(" + ')');
		}
	}

	/**
	 * Takes the ready list while the script state is running and the pending list otherwise, then
	 * hands that entry's slot and index to MapLoader.resetActor.
	 */
	static final void dispatchAction(ScriptState state, byte guard) {
		try {
			WidgetSlot slot = state.running ? state.readyList : state.pendingList;
			MapLoader.resetActor(slot.slot, slot.index, state, -1183962573);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "po.gt(" + ')');
		}
	}

	/**
	 * Clears a node's links and then releases every node in the client's node table that is linked
	 * under it. id and parentKey are read before clearLinks runs. notify controls only
	 * BaseRenderer.clearSlot, while silent suppresses the root interface update and is passed down
	 * unchanged to each recursive call.
	 */
	public final static void releaseLinkedEntities(ActorNode node, boolean notify, boolean silent, int guard) {
		try {
			int id = node.left * -557223357;
			int parentKey = (int)(node.key * 4432330070392365189L);
			node.clearLinks(-784997198);
			if(notify) {
				BaseRenderer.clearSlot(id, (short)402);
			}

			MathUtil2.flagNodesById(id, (byte)-101);
			SlotTable widget = SceneObjectList.getWidgetById(parentKey, (short)2630);
			if(null != widget) {
				ClientUtil.markFlagged(widget, (byte)112);
			}

			HashedRecord.unlinkEnabledTasks((byte)1);
			if(!silent && -1 != client.rootInterfaceId * -447428527) {
				FilterHelper.updateSlot(client.rootInterfaceId * -447428527, 1, (short)-15592);
			}

			LinkedList2 iterator = new LinkedList2(client.nodeTable);

			for(ActorNode child = (ActorNode)iterator.first(-1614984147); child != null; child = (ActorNode)iterator.next()) {
				// When the current child is no longer alive, the walk restarts from the head of
				// the table, so earlier entries are visited again; a table that has become empty
				// ends the loop.
				if(!child.isAlive(1247707258)) {
					child = (ActorNode)iterator.first(-1614984147);
					if(null == child) {
						break;
					}
				}

				// A child whose top value reads 3 and whose key's upper 16 bits match id is
				// released recursively with notify forced on, so a chain of such links is released
				// to any depth.
				if(child.top * -1055742487 == 3 && (int)(4432330070392365189L * child.key) >>> 16 == id) {
					releaseLinkedEntities(child, true, silent, -1583394432);
				}
			}

		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "po.ld(" + ')');
		}
	}

	/**
	 * Adds an empty LinkedNode2 under id only when id is not -1 and the table has no entry for it
	 * yet, so repeated calls for the same id keep the first entry.
	 */
	final static void ensureEntry(int id, NodeTable table, short guard) {
		try {
			if(id == -1) {
				return;
			}

			if(null != table.get(id)) {
				return;
			}

			table.put(new LinkedNode2(), id);
		} catch (RuntimeException exception) {
			throw ErrorWrap.wrapException(exception, "po.o(" + ')');
		}
	}
}
