/*
 * Holds a parsed action that asks the actor of one textureDefs entry to move toward a stored slot,
 * and all four lifecycle hooks make that same moveToward call. updateActors walks the location,
 * scene-object and NPC lists. For each entry it derives an animation state, swaps the entry's
 * animation once a fade countdown runs out, and refreshes its bounds before calling
 * ModelDefinition.updateEmitter. Other helpers size five parallel client arrays, return a constant
 * and format a time as DD/MM/YY HH:MM.
 */
package unnamed;

import java.util.Calendar;

public class WidgetAction extends ParticleType {
	final int groupIndex;
	final int slotIndex;

	WidgetAction(ByteStream stream) {
		super(stream);

		try {
			// Group is read before slot, so swapping these reads changes which field each stream
			// value fills.
			this.groupIndex = stream.readShortUnsignedF((short) 9691)
					* 1491883907;
			this.slotIndex = stream.readShortUnsignedF((short) 9783)
					* 1985144199;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abf.<init>("
					+ ')');
		}
	}

	@Override
	public void apply(int i) {

		try {
			DefinitionLoader.textureDefs[this.groupIndex * -1377898709].getActor(
					-2028703887).moveToward(-713699273 * this.slotIndex, true,
							-1657304976);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abf.w(" + ')');
		}
	}

	@Override
	public void update() {
		DefinitionLoader.textureDefs[this.groupIndex * -1377898709].getActor(-2028703887)
		.moveToward(-713699273 * this.slotIndex, true, -1389689634);
	}

	@Override
	public void start() {
		DefinitionLoader.textureDefs[this.groupIndex * -1377898709].getActor(-2028703887)
		.moveToward(-713699273 * this.slotIndex, true, -1957690132);
	}

	@Override
	public void stop() {
		DefinitionLoader.textureDefs[this.groupIndex * -1377898709].getActor(-2028703887)
		.moveToward(-713699273 * this.slotIndex, true, -2059613929);
	}

	static final void allocateClientArrays(int i, byte b) {
		try {
			// Replaces all five slot arrays with new zeroed arrays of length i and discards their
			// old contents; a negative i throws NegativeArraySizeException, which is wrapped like
			// other runtime errors.
			client.slotIds = new int[i];
			client.slotXs = new int[i];
			client.slotYs = new int[i];
			client.slotTypes = new int[i];
			client.slotValues = new int[i];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abf.ih(" + ')');
		}
	}

	public static void updateActors(int x1, int y1, int x2, int y2,
			int unused) {
		try {
			for (WorldObject entry = ((WorldObject) WorldObject.locList
					.first(-49437024)); entry != null; entry = ((WorldObject) WorldObject.locList
							.next(-1022973084))) {
				// Location entries only refresh their emitter; no state or bounds are recomputed
				// for them.
				ModelDefinition.updateEmitter(entry, x1, y1, x2, y2,
						1023366638);
			}
			for (WorldObject entry = ((WorldObject) WorldObject.sceneObjList
					.first(1743728001)); entry != null; entry = ((WorldObject) WorldObject.sceneObjList
							.next(-1343360419))) {
				// 0 = no animation, 2 = first animation set, 3 = second animation set, 1 = anything else
				int state = 1;
				ObjectDefinition definition = (entry.gameLoc
						.getActiveConfig(1971219288));
				int animId = (entry.gameLoc.animator.getSequenceId((byte) 117));
				if (animId != -1 && !(entry.gameLoc.animator.finished)) {
					// The first group of four definition ids is tested first, so an id present in
					// both groups gives state 2.
					if (definition.offsetX * 1928671567 == animId
							|| (definition.sceneX * 1155432777 == animId)
							|| (definition.sizeZ * -1913263159 == animId)
							|| (definition.heightOffset * -2073915535 == animId))
						state = 2;
					else if ((definition.sizeY * 92452045 == animId)
							|| (definition.sizeX2 * -597113971 == animId)
							|| (definition.rotationY * -999368763 == animId)
							|| (definition.rotationX * -433545565 == animId)) {
						state = 3;
					}
				} else
					state = 0;
				if (state != entry.state * 1127846311) {
					int id = WorldObject
							.pickObjectFrame(entry.gameLoc);
					ModelDefinition model = (entry.gameLoc.model);
					if ((null != model.childIds))
						model = (model.resolveVariantIndex(CacheResource.defaultLoader, CacheResource.defaultLoader,
								1873014035));
					if (null == model || id == -1) {
						// -1824416351 is what id -1 gives through the id * 1824416351 form used
						// below, so the stored animation id becomes -1 along with the new state.
						entry.animId = -1824416351;
						entry.state = state * -1987705321;
					} else if (id != entry.animId * -2114029153) {
						boolean done = false;
						if (entry.animation != null) {
							// A running animation is counted down one step per call; when the
							// count reaches zero or less it gets setMode(100), is passed to
							// ArchiveLoader4.cacheHandle.addActive and is cleared.
							entry.timeLeft -= 192515584;
							if (entry.timeLeft * 1671316727 <= 0) {
								((entry.animation)).setMode(100,
										-406614282);
								(ArchiveLoader4.cacheHandle).addActive(entry.animation,
										(byte) 0);
								entry.animation = null;
								done = true;
							}
						} else
							done = true;
						// Until done, state is left unchanged, so the mismatch check above fires
						// again on the next call and continues the countdown.
						if (done) {
							entry.timeLeft = model.fadeDistance * -1650784199;
							entry.animId = id * 1824416351;
							entry.state = state * -1987705321;
						}
					} else {
						// Same frame id as before: only state is stored and the timer is reloaded
						// from fadeDistance.
						entry.state = state * -1987705321;
						entry.timeLeft = model.fadeDistance * -1650784199;
					}
				}
				Vec3 position = (entry.gameLoc.getTransform()
						.rotation);
				entry.baseX = (int) position.x * -2089821623;
				// curX and curY extend the base by size << 8, so x 1024 with size 2 gives 1024 +
				// 512 = 1536.
				entry.curX = (((int) position.x + ((entry.gameLoc
						.getSize((byte) 108)) << 8)) * 96352305);
				entry.baseY = 332270445 * ((int) position.z);
				entry.curY = ((((int) position.z) + ((entry.gameLoc
						.getSize((byte) 72)) << 8)) * 1114137275);
				entry.plane = 32409861 * ((NpcModelHolder) (entry.gameLoc)).layer;
				ModelDefinition.updateEmitter(entry, x1, y1, x2, y2,
						1281467318);
			}
			for (WorldObject entry = ((WorldObject) WorldObject.npcTable
					.peekFirst((byte) -81)); entry != null; entry = ((WorldObject) WorldObject.npcTable
							.peekNext((byte) 11))) {
				// Same steps as the location loop, except there is no null-model or -1 id check,
				// and the timer comes from npc.timeLeft.
				int state = 1;
				ObjectDefinition definition = (entry.npc
						.getActiveConfig(1046182632));
				int animId = ((entry.npc.animator.getSequenceId((byte) 121)));
				if (animId != -1 && !(entry.npc.animator.finished)) {
					if (animId == 1928671567 * definition.offsetX
							|| 1155432777 * definition.sceneX == animId
							|| (definition.sizeZ * -1913263159 == animId)
							|| animId == definition.heightOffset * -2073915535)
						state = 2;
					else if ((animId == definition.sizeY * 92452045)
							|| (animId == -597113971 * definition.sizeX2)
							|| (definition.rotationY * -999368763 == animId)
							|| -433545565 * definition.rotationX == animId) {
						state = 3;
					}
				} else
					state = 0;
				if (1127846311 * entry.state != state) {
					int id = (WorldObject
							.pickNpcFrame(entry.npc));
					if (id != entry.animId * -2114029153) {
						boolean done = false;
						if (null != entry.animation) {
							entry.timeLeft -= 192515584;
							if (entry.timeLeft * 1671316727 <= 0) {
								(entry.animation)
								.setMode(100, -1377079259);
								(ArchiveLoader4.cacheHandle)
								.addActive(entry.animation, (byte) 0);
								entry.animation = null;
								done = true;
							}
						} else
							done = true;
						if (done) {
							entry.timeLeft = (1650523561
									* entry.npc.timeLeft);
							entry.animId = id * 1824416351;
							entry.state = state * -1987705321;
						}
					} else {
						entry.timeLeft = (1650523561
								* entry.npc.timeLeft);
						entry.state = state * -1987705321;
					}
				}
				Vec3 position = (entry.npc.getTransform()
						.rotation);
				entry.baseX = (-2089821623 * (int) position.x);
				entry.curX = (((int) position.x + ((entry.npc
						.getSize((byte) 54)) << 8)) * 96352305);
				entry.baseY = (332270445 * (int) position.z);
				entry.curY = ((((int) position.z) + ((entry.npc
						.getSize((byte) 62)) << 8)) * 1114137275);
				entry.plane = (32409861
						* ((Npc) entry.npc).layer);
				ModelDefinition.updateEmitter(entry, x1, y1, x2, y2,
						-837910487);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abf.n(" + ')');
		}
	}

	static int getFixedValue(byte b) {

		try {
			// Returns 13 whatever b is.
			return 13;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abf.h(" + ')');
		}
	}

	static String formatTimestamp(long l, int i, boolean bool, byte b) {

		try {
			Calendar calendar;
			// bool chooses both the setter that receives l and the calendar read afterwards:
			// localCalendar after TileRotateX.setClockTime, or CalendarHolder.calendar after
			// ViewportManager.setDateMillis.
			if (bool) {
				TileRotateX.setClockTime(l);
				calendar = CalendarHolder.localCalendar;
			} else {
				ViewportManager.setDateMillis(l);
				calendar = CalendarHolder.calendar;
			}

			// Calendar fields 5, 2, 1, 11 and 12 are DAY_OF_MONTH, MONTH, YEAR, HOUR_OF_DAY and
			// MINUTE; MONTH counts from 0, hence the + 1.
			int day = calendar.get(5);
			int month = calendar.get(2) + 1;
			int year = calendar.get(1);
			int hour = calendar.get(11);
			int minute = calendar.get(12);
			// Integer.toString makes the expression a string from the start, so each later digit
			// is appended rather than added. The /10 and %10 pairs print each field as two digits,
			// so day 5, month 3, hour 9 and minute 7 give 05/03/.. 09:07, and year % 100 keeps the
			// year's last two digits.
			return (Integer.toString(day / 10) + day % 10 + "/" + month
					/ 10 + month % 10 + "/" + year % 100 / 10 + year % 10
					+ " " + hour / 10 + hour % 10 + ":" + minute / 10
					+ minute % 10);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception, "abf.f(" + ')');
		}
	}
}
