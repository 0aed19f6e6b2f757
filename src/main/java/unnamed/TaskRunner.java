/*
 * Runs the shared IcmpPinger instance once and then clears it, and decodes NPC updates from the
 * current connection's bit buffer. runAndClear, runAndReset and run all swallow any Throwable from
 * the pinger and then set IcmpPinger.instance to null. A second call therefore hits a null
 * instance, and that exception is swallowed too. readNpcUpdates reads one fixed-order bit record
 * per NPC until an end marker or too few bits, then aligns the buffer.
 */
package unnamed;

final class TaskRunner implements Runnable {

	public static int counter;

	public void runAndClear() {
		try {
			IcmpPinger.instance.run();
		} catch (Throwable ex) {

		}

		IcmpPinger.instance = null;
	}

	public void runAndReset() {
		try {
			IcmpPinger.instance.run();
		} catch (Throwable ex) {

		}

		IcmpPinger.instance = null;
	}
	
	@Override
	public void run() {
		try {
			try {
				IcmpPinger.instance.run();
			} catch (Throwable ex) {

			}

			IcmpPinger.instance = null;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uk.run()");
		}
	}
	
	static final void readNpcUpdates(boolean extended, short arg) {
		try {
			BitBuffer bits = Connections.current.inBuffer;

			// Each record starts with a 15-bit index, so the loop needs at least 15 bits; 32767,
			// all ones, ends the list.
			while(bits.bitIndexChecked(399959641 * Connections.current.incomingLength, 612416105) >= 15) {
				int index = bits.readBitsChecked(15, 188292325);
				if(index == 32767) {
					break;
				}

				boolean created = false;
				ObjectHolder holder = (ObjectHolder)client.npcTable.get(index);
				NpcModelHolder npc;
				// An unknown index gets a new NPC, added to npcTable and npcList. created then
				// triggers the first facing and the resetFace call below.
				if(holder == null) {
					npc = new NpcModelHolder(client.worldView.getWorld(1898814661));
					npc.sceneId = index * 1536862473;
					holder = new ObjectHolder(npc);
					client.npcTable.put(holder, index);
					client.npcList[(client.npcCount += 1844528725) * -2117499139 - 1] = holder;
					created = true;
				}

				npc = (NpcModelHolder)holder.value;
				client.keptIds[(client.keptCount += 1005889333) * -1950108899 - 1] = index;
				npc.turnTimer = 626757591 * client.npcUpdateCycle;

				if(null != npc.model && npc.model.hasAnyOffset((byte)-6)) {
					ComponentDef.removeFromList(npc, 1743774316);
				}

				// The field order is fixed: state (2 bits), y delta, model id (15 bits),
				// orientation (3 bits), x delta, one flag bit, then the move bit.
				int stateBits = bits.readBitsChecked(2, 188292325);
				int deltaY;
				if(extended) {
					deltaY = bits.readBitsChecked(8, 188292325);
					// Deltas are two's complement: extended ones are 8 bits (-128..127), otherwise
					// 5 bits (-16..15); for example, 20 becomes -12.
					if(deltaY > 127) {
						deltaY -= 256;
					}
				} else {
					deltaY = bits.readBitsChecked(5, 188292325);
					if(deltaY > 15) {
						deltaY -= 32;
					}
				}

				npc.setModel(BufferKind.sharedCache.get(bits.readBitsChecked(15, 188292325), -2121396546), 102719784);
				// This parses as ((bits + 4) << 11) & 16383: 0 gives 8192 and 5 gives 2048, so the
				// eight values map onto multiples of 2048.
				int orientation = bits.readBitsChecked(3, 188292325) + 4 << 11 & 16383;
				int deltaX;
				if(extended) {
					deltaX = bits.readBitsChecked(8, 188292325);
					if(deltaX > 127) {
						deltaX -= 256;
					}
				} else {
					deltaX = bits.readBitsChecked(5, 188292325);
					if(deltaX > 15) {
						deltaX -= 32;
					}
				}

				if(bits.readBitsChecked(1, 188292325) == 1) {
					client.idList[(client.idListCount -= 1307700811) * 640226461 - 1] = index;
				}

				int moveFlag = bits.readBitsChecked(1, 188292325);
				// setModel above must come first, because these lines read npc.model.
				npc.setFrame(npc.model.height * 962076701, -2097795181);
				npc.targetYaw = -1332606837 * (npc.model.ambientAlpha * -1975464959 << 3);
				if(created) {
					npc.moveToward(orientation, true, -1507452704);
				}

				// Deltas are relative to the local player's first path tile.
				npc.setSlotState(stateBits, BaseRenderer.localPlayer.pathX[0] + deltaX, deltaY + BaseRenderer.localPlayer.pathY[0], 1 == moveFlag, npc.getFrame((byte)84), -1793256133);
				if(npc.model.hasAnyOffset((byte)43)) {
					LocRenderer.spawnEntity(npc.layer, npc.slotPriority[0], npc.slotTimes[0], 0, null, npc, null, -1975326623);
				}

				if(created) {
					npc.resetFace((short)-24276);
				}
			}

			// Moves to the next byte boundary so that byte reads after the bit section line up.
			bits.alignToByteShort((short)-30865);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "uk.jq()");
		}
	}
	
}
