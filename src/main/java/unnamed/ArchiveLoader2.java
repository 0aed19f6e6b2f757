/*
 * Reads a whole InputStream into a byte array in the constructor and pads it with zero bytes by a
 * count taken from the FutureLoader. It then clears the loader's active flag and notifies the
 * owning ArchiveRequester; getData and getPayload hand the array back. Reading fills a pooled
 * ByteStream from pooled 1024-byte chunks, grows it in 10240-byte steps, and at the end copies out
 * an exact-size array. The static methods are script handlers that read an int from a
 * ScriptState's intStack, look up a widget or other object with it, and either act on that object
 * or write a value back into the stack. updateSceneEntities walks client.projectiles, dropping
 * expired projectiles and re-aiming and advancing active ones.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ArchiveLoader2 {
	/* synthetic */ final ArchiveRequester outer;
	/**
	 * Stays null when the constructor gets no stream; otherwise holds the bytes read followed by
	 * the zero padding.
	 */
	byte[] data;

	ArchiveLoader2(ArchiveRequester owner, InputStream inputstream,
			FutureLoader loader, URL url) {
		try {
			outer = owner;
			data = null;
			// With a null stream nothing is read, but the loader is still marked inactive and the
			// owner is still notified below.
			if (inputstream != null) {
				ByteStream buffer = (new ByteStream(10240, true));
				int i = 0;
				// Pooled chunk that is returned once reading ends; each read fills at most its
				// 1024 bytes.
				byte[] chunk = ByteArrayPool.take(1024, -1133805070);
				while (i >= 0) {
					try {
						// A read failure is logged and treated as end of stream, so whatever was
						// read before it is kept as the result.
						i = inputstream.read(chunk);
					} catch (IOException ioexception) {
						ioexception.printStackTrace();
						i = -1;
					}
					// A read of zero bytes writes nothing, and the loop reads again.
					if (i > 0) {
						// grow the buffer when the next chunk would not fit
						if ((0
						     + buffer.position * 1507541229) + i >= (buffer
														   .data
														   .length)) {
							// Growth is 10240 bytes, more than one chunk, so a single step always
							// makes room. Because the test uses >=, a chunk that would end exactly
							// at the array's end also triggers growth: a scaled position of 9216
							// plus 1024 read against a length of 10240 grows the array to 20480.
							byte[] grown
								= (ByteArrayPool.allocate
								   ((buffer.data.length + 10240),
								    true, -2131905357));
							System.arraycopy(buffer.data, 0, grown, 0,
									 1507541229 * buffer.position);
							// The old array goes back to the pool only after its contents have
							// been copied.
							ByteArrayPool.release(buffer.data, (byte) 23);
							buffer.data = grown;
						}
						buffer.writeByteArray(chunk, 0, i, (byte) -66);
					}
				}
				// Appends one zero byte per unit of the scaled loader.hash; a value of zero or
				// less adds none.
				for (int pad = 0; pad < -1391837507 * (loader.hash);
				     pad++)
					buffer.writeByte(0, -2012874380);
				// Copies out exactly the scaled position's worth of bytes, so the growable
				// buffer's spare capacity never reaches data.
				byte[] bytes = new byte[1507541229 * buffer.position];
				System.arraycopy(buffer.data, 0, bytes, 0,
						 (buffer.position * 1507541229));
				// The buffer and the chunk go back to their pools here, and the locals are nulled
				// so neither is touched again.
				buffer.release(1908826351);
				buffer = null;
				ByteArrayPool.release(chunk, (byte) 9);
				chunk = null;
				data = bytes;
				// A close failure is only logged; data is already set, so the result is
				// unaffected.
				try {
					inputstream.close();
				} catch (IOException ioexception) {
					ioexception.printStackTrace();
				}
			}
			// data is assigned before the owner is notified, so notifyLoaded can already read it
			// through getData.
			loader.active = false;
			owner.notifyLoaded((byte) 4);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.<init>(" + ')'));
		}
	}

	/**
	 * Returns the bytes read by the constructor, or null when it was given no stream.
	 */
	byte[] getData(byte i) {
		try {
			return data;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.p(" + ')'));
		}
	}

	/**
	 * Gives the same result as getData.
	 */
	byte[] getPayload()
	{
	    return getData( ( byte )-82);
	}

	/**
	 * Reads a widget id from the stack and passes three things to AnimatedSprite.readVisibility:
	 * the widget, the modelCaches entry picked by the id's upper bits, and the frame. For example,
	 * id 0x00050003 >> 16 selects entry 5.
	 */
	static final void runOpenPage(ScriptState frame, byte i) {
		try {
			int widgetId = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			AnimatedSprite.readVisibility(SceneObjectList.getWidgetById(widgetId,
									   (short) 21859),
						 (SlotTable.modelCaches
						  [widgetId >> 16]),
						 frame, -792259145);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.gr(" + ')'));
		}
	}

	/**
	 * Unlike the other handlers, the widget comes from the caller; only the value is read from the
	 * stack, and it goes to IdKey.setTrackLength with the constant 10.
	 */
	static final void runOpCall(SlotTable widget, ScriptState frame,
				    int i) {
		try {
			int value = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			IdKey.setTrackLength(widget, 10, value, frame,
					     -1234305565);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.kd(" + ')'));
		}
	}

	/**
	 * Does the same lookup as runOpenPage, but the widget and cache entry go to
	 * ScriptOpcodes3.setStringField.
	 */
	static final void runSendOp(ScriptState frame, byte i) {
		try {
			int widgetId = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			ScriptOpcodes3.setStringField(SceneObjectList.getWidgetById(widgetId,
									(short) 30569),
						      (SlotTable.modelCaches
						       [widgetId >> 16]),
						      frame, -363529900);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.nl(" + ')'));
		}
	}

	/**
	 * Reads nothing first; writes the scaled IdKey.shared.id into the slot just below the adjusted
	 * stackPointer.
	 */
	static final void pushPlayerPoints(ScriptState frame, byte i) {
		try {
			frame.intStack
					[((frame.stackPointer -= 795909107) * 291343045 - 1)]
				= IdKey.shared.id * 1348037377;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.vc(" + ')'));
		}
	}

	/**
	 * Both branches write a slot: the scaled sessionCount when client.sessionTarget is set,
	 * otherwise 0.
	 */
	static final void pushTargetValue(ScriptState frame, byte i) {
		try {
			if (client.sessionTarget != null) {
				frame.intStack
						[(((frame.stackPointer -= 795909107) * 291343045)
						  - 1)]
					= WidgetBase.sessionCount * -1369858849;
			} else {
				frame.intStack
						[((frame.stackPointer -= 795909107) * 291343045
						  - 1)]
					= 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.xf(" + ')'));
		}
	}

	/**
	 * Each projectile falls into one of three cases. Past its scaled range, it is unlinked and
	 * halted. From its scaled speedFactor cycle on, it is re-aimed, advanced and added to the
	 * sprite layer. Before that cycle, this call leaves it untouched.
	 */
	static final void updateSceneEntities(int i) {
		try {
			for (StateHolder request
				 = (StateHolder) client.projectiles.first(-2088871372);
			     null != request;
			     request
				 = (StateHolder) client.projectiles.next(-674701662)) {
				Projectile2 sprite = request.target;
				if (client.gameCycle > 177870441 * sprite.range) {
					request.unlink(-556856738);
					sprite.halt((short) 23517);
				} else if ((client.gameCycle
					  >= sprite.speedFactor * 362859365)) {
					sprite.followTarget(-1830944792);
					// The sign of the scaled heightOffset picks the target kind: positive values
					// index actors or NPCs as value - 1, and negative values index players as
					// -value - 1. A value of zero aims at nothing, but the projectile still
					// advances.
					if (sprite.heightOffset * -1691014285 > 0) {
						// When the scaled sequenceState is zero, the target comes from
						// DefinitionLoader.textureDefs; otherwise it comes from client.npcTable.
						// Both use the scaled heightOffset minus 1.
						if (client.sequenceState * -1882578571 == 0) {
							Actor actor
								= (DefinitionLoader
								   .textureDefs
								   [((-1691014285
								      * (sprite
									 .heightOffset))
								     - 1)]
								   .getActor(-2028703887));
							if (null != actor) {
								Vec3 position
									= actor.getTransform().rotation;
								// Aims only when the target lies inside the world view, whose
								// width and height are multiplied by 512 here; for a target
								// outside it, no aimAt call is made.
								if ((int) position.x >= 0
								    && ((int) (position.x)
									< ((client.worldView
									    .getWidth((byte) -106))
									   * 512))
								    && ((int) position.z
									>= 0)
								    && ((int) position.z
									< ((client.worldView
									    .getHeight(-2147483648))
									   * 512))) {
									// The height passed to aimAt is the location flags at the
									// target point minus the scaled spawnDelay. This branch takes
									// the level from actor.layer, while the NPC and player
									// branches take it from sprite.layer.
									sprite
											.aimAt((int) position.x,
											       (int) position.z,
											       (MathUtil
												.getLocationFlags
												((int) (position.x),
												 (int) (position.z),
												 ((actor
												   .layer)),
												 1178072715))
												       - ((sprite.spawnDelay)
													  * 370251113),
											       (client.gameCycle),
											       -9305083);
								}
							}
						} else {
							ObjectHolder npc
								= ((ObjectHolder)
								   client.npcTable.get(((sprite.heightOffset
										 * -1691014285
										 - 1))));
							if (npc != null) {
								Vec3 position
									= ((NpcModelHolder)
									   (npc
									    .value))
										  .getTransform().rotation;
								if (((int) (position.x) >= 0)
								    && ((int) position.x
									< ((client.worldView
									    .getWidth((byte) 50))
									   * 512))
								    && ((int) position.z
									>= 0)
								    && ((int) position.z
									< ((client.worldView
									    .getHeight(-2147483648))
									   * 512))) {
									sprite.aimAt((int) (position.x),
										       (int) (position.z),
										       (MathUtil.getLocationFlags
											((int) (position.x),
											 (int) (position.z),
											 sprite.layer,
											 1970510526))
											       - ((sprite
												   .spawnDelay)
												  * 370251113),
										       (client.gameCycle),
										       1042269505);
								}
							}
						}
					}
					if (sprite.heightOffset * -1691014285 < 0) {
						// For example, a scaled heightOffset of -3 gives index 2; the local
						// player's own index maps to BaseRenderer.localPlayer instead of the
						// players array.
						int playerIndex = (-(sprite.heightOffset
							      * -1691014285) - 1);
						Npc object
							= (playerIndex == 970768507 * client.localIndex
							   ? BaseRenderer.localPlayer
							   : client.players[playerIndex]);
						if (null != object) {
							Vec3 position
								= object.getTransform().rotation;
							if ((int) position.x >= 0
							    && ((int) position.x
								< ((client.worldView
								    .getWidth((byte) -65))
								   * 512))
							    && (int) position.z >= 0
							    && ((int) position.z
								< ((client.worldView
								    .getHeight(-2147483648))
								   * 512)))
								sprite
										.aimAt((int) position.x,
										       (int) position.z,
										       (MathUtil
											.getLocationFlags
											((int) position.x,
											 (int) position.z,
											 sprite.layer,
											 1294931100))
											       - ((sprite.spawnDelay)
												  * 370251113),
										       (client.gameCycle),
										       1288469554);
						}
					}
					// Runs for every projectile that has reached its start cycle, whether or not
					// it was aimed.
					sprite
						.advanceTick(client.pendingUpdates * -1417778283,
							     (byte) 34);
					client.worldView.getSpriteLayer(586327261).add(sprite, true,
								    -260418126);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.is(" + ')'));
		}
	}

	/**
	 * Reads a widget id and writes the widget's scaled modelVariant back into the stack.
	 */
	static final void pushItemMass(ScriptState frame, int i) {
		try {
			int widgetId = (frame.intStack[((frame.stackPointer -= -795909107)
					* 291343045)]);
			SlotTable widget = SceneObjectList.getWidgetById(widgetId, (short) 862);
			frame.intStack
					[((frame.stackPointer -= 795909107) * 291343045 - 1)]
				= -750281863 * widget.modelVariant;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrap.wrapException(runtimeexception,
					("nn.so(" + ')'));
		}
	}
}
