/*
 * Holds a list of reflection tables read from a byte stream, converts a packed RGB colour to a
 * compact HSL value, and handles a widget operation click. readReflectionTable reads a count of
 * entries and resolves each one into a Field or Method through ClassResolver. When an entry fails,
 * it records an error code for that entry instead. It then appends the table to the static
 * configStore; hasCache reports whether that list has a head, and reset swaps in an empty list.
 * handleWidgetClick finds a slot, raises its op listener, checks a flag and the game state, then
 * sends either a type-specific message or a text-op packet.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ConfigLoader {

	/**
	 * Shared by readReflectionTable (appends), hasCache (peeks) and reset (replaces); being
	 * static, every caller sees the same list.
	 */
	static NodeList2 configStore = new NodeList2();
	static int chunkCount;

	public static void reset() {
		configStore = new NodeList2();
	}

	public static void readReflectionTable(ByteStream stream, int unused) {
		ReflectionCache reflectTable = new ReflectionCache();
		reflectTable.size = stream.readUnsignedByte(-438436456) * 1438344827;
		reflectTable.id = stream.readInt(1060387688) * -702937055;
		reflectTable.operations = new int[1521649843 * reflectTable.size];
		reflectTable.errorCodes = new int[1521649843 * reflectTable.size];
		reflectTable.fields = new Field[1521649843 * reflectTable.size];
		reflectTable.intValues = new int[reflectTable.size * 1521649843];
		reflectTable.methods = new Method[1521649843 * reflectTable.size];
		reflectTable.arguments = new byte[1521649843 * reflectTable.size][][];
		// Entries are read in sequence from one stream, so each branch must consume exactly the
		// bytes its kind carries or every later entry is read from the wrong position.
		for (int index = 0; index < reflectTable.size * 1521649843; index++) {
			try {
				int kind = stream.readUnsignedByte(-438436456);
				// Kinds 0 to 2 name a field by class and field name; only kind 1 carries an extra
				// int value.
				if (0 == kind || kind == 1 || 2 == kind) {
					String className = stream.readString(453848111);
					String fieldName = stream.readString(1055144265);
					int intValue = 0;
					if (kind == 1) {
						intValue = stream.readInt(1295636360);
					}

					reflectTable.operations[index] = kind;
					reflectTable.intValues[index] = intValue;
					// A class whose getClassLoader is null, as for classes from the bootstrap
					// loader, is refused by throwing SecurityException, which the handler below
					// records as -2.
					if (ClassResolver.loadClass(className, (short) -23768).getClassLoader() == null) {
						throw new SecurityException();
					}

					reflectTable.fields[index] = ClassResolver.loadClass(className, (short) -14874).getDeclaredField(fieldName);
				} else if (3 == kind || kind == 4) {
					String className = stream.readString(999541909);
					String methodName = stream.readString(1394339058);
					int paramCount = stream.readUnsignedByte(-438436456);
					String[] paramTypeNames = new String[paramCount];

					for (int j = 0; j < paramCount; j++) {
						paramTypeNames[j] = stream.readString(774137386);
					}

					String returnTypeName = stream.readString(2048570099);
					byte[][] byteArrays = new byte[paramCount][];
					if (3 == kind) {
						for (int j = 0; j < paramCount; j++) {
							int length = stream.readInt(2110513997);
							byteArrays[j] = new byte[length];
							stream.readBytes(byteArrays[j], 0, length, 1014348282);
						}
					}

					reflectTable.operations[index] = kind;
					Class[] paramTypes = new Class[paramCount];

					for (int j = 0; j < paramCount; j++) {
						paramTypes[j] = ClassResolver.loadClass(paramTypeNames[j], (short) -17665);
					}

					Class returnType = ClassResolver.loadClass(returnTypeName, (short) -27955);
					if (ClassResolver.loadClass(className, (short) -15454).getClassLoader() == null) {
						throw new SecurityException();
					}

					Method[] declaredMethods = ClassResolver.loadClass(className, (short) -29275).getDeclaredMethods();

					// A declared method matches only if its name, parameter count, each parameter
					// class by identity, and return type all agree; if several match the last one
					// wins, and if none does the slot stays null with no error code.
					for (int j = 0; j < declaredMethods.length; j++) {
						Method method = declaredMethods[j];
						if (method.getName().equals(methodName)) {
							Class[] parameterTypes = method.getParameterTypes();
							if (parameterTypes.length == paramTypes.length) {
								int matches = 1;

								for (int k = 0; k < paramTypes.length; k++) {
									if (parameterTypes[k] != paramTypes[k]) {
										matches = 0;
										break;
									}
								}

								if (matches != 0 && returnType == method.getReturnType()) {
									reflectTable.methods[index] = method;
								}
							}
						}
					}

					reflectTable.arguments[index] = byteArrays;
				}
			} catch (ClassNotFoundException e) {
				reflectTable.errorCodes[index] = -1;
			} catch (SecurityException e) {
				reflectTable.errorCodes[index] = -2;
			} catch (NullPointerException e) {
				reflectTable.errorCodes[index] = -3;
			} catch (Exception e) {
				reflectTable.errorCodes[index] = -4;
			} catch (Throwable e) {
				reflectTable.errorCodes[index] = -5;
			}
		}

		configStore.add(reflectTable, -1897521357);
	}

	public static boolean hasCache() {
		// True once a table has been added since the last reset.
		if (null == (ReflectionCache) configStore.peek(1385495630)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Construction always throws an Error, which the RuntimeException handler does not catch, so
	 * no instance is ever created.
	 */
	ConfigLoader() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "yq.<init>(" + ')');
		}
	}

	/**
	 * Splits rgb into its red, green and blue bytes, computes hue, saturation and lightness in the
	 * 0 to 1 range, scales each by 256 and packs them into 16 bits. Example: 0xFF0000 gives r
	 * 0.996, g and b 0, lightness 0.498, saturation 1.0, hue 0; saturation clamps from 256 to 255
	 * and lightness becomes 127, so the result is 0 << 10 | 7 << 7 | 63 = 959.
	 */
	public static int packHslColor(int rgb, int unused) {
		try {
			// Dividing by 256 rather than 255 keeps every channel below 1.0.
			double r = (rgb >> 16 & 255) / 256.0;
			double g = (rgb >> 8 & 255) / 256.0;
			double b = (rgb & 255) / 256.0;
			double min = r;
			if (g < r) {
				min = g;
			}
			if (b < min) {
				min = b;
			}
			double max = r;
			if (g > r) {
				max = g;
			}
			if (b > max) {
				max = b;
			}
			double hue = 0.0;
			double saturation = 0.0;
			double lightness = (max + min) / 2.0;
			if (min != max) {
				// Saturation uses a different denominator below and above lightness 0.5.
				if (lightness < 0.5) {
					saturation = (max - min) / (min + max);
				}
				if (lightness >= 0.5) {
					saturation = (max - min) / (2.0 - max - min);
				}
				// Before the divide by 6, hue is in sixths of a turn. When red is the maximum and
				// blue exceeds green it is negative, e.g. -1 becomes hueInt -42, which the final &
				// 255 turns into 214 and then 53 in the top bits.
				if (r == max) {
					hue = (g - b) / (max - min);
				} else if (max == g) {
					hue = 2.0 + (b - r) / (max - min);
				} else if (max == b) {
					hue = 4.0 + (r - g) / (max - min);
				}
			}
			hue /= 6.0;
			int hueInt = (int) (256.0 * hue);
			int satInt = (int) (256.0 * saturation);
			int lightInt = (int) (256.0 * lightness);
			if (satInt < 0) {
				satInt = 0;
			} else if (satInt > 255) {
				satInt = 255;
			}
			if (lightInt < 0) {
				lightInt = 0;
			} else if (lightInt > 255) {
				lightInt = 255;
			}
			// Light colours keep less saturation: above 243 it is divided by 16, above 217 by 8,
			// above 192 by 4, above 179 by 2.
			if (lightInt > 243) {
				satInt >>= 4;
			} else if (lightInt > 217) {
				satInt >>= 3;
			} else if (lightInt > 192) {
				satInt >>= 2;
			} else if (lightInt > 179) {
				satInt >>= 1;
			}
			// hue in bits 10-15, saturation in bits 7-9, lightness in bits 0-6
			return (hueInt & 255) / 4 << 10 | satInt / 32 << 7 | lightInt / 2;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "yq.k(" + ')');
		}
	}

	/**
	 * Returns quietly if no slot is found. The listener event is raised before the flag check, so
	 * it fires even when no packet is sent.
	 */
	public static void handleWidgetClick(int index, int groupId, int childId, String opName, int unused) {
		try {
			SlotTable slot = WidgetFinder.find(groupId, childId, 1572031104);
			if (null == slot) {
				return;
			}

			if (null != slot.onOpListener) {
				ScriptOpcodes actionEvent = new ScriptOpcodes();
				actionEvent.target = slot;
				actionEvent.mode = -1775541543 * index;
				actionEvent.label = opName;
				actionEvent.values = slot.onOpListener;
				RectBounds.limitBuffer(actionEvent, 1311260111);
			}

			// index is 1-based, so op 1 checks flag 0; without that flag nothing is sent.
			if (!client.getSlotSettings(slot).hasFlagW(index - 1, 291343045)) {
				return;
			}

			ConnectionManager connection = NameHash.selectClientSlot(470163094);
			// Packets go out only in these three game states.
			if (client.gameState * 234226375 != 17 && 234226375 * client.gameState != 14 && 234226375 * client.gameState != 12) {
				return;
			}

			// A slot without target text goes to the type-specific sender instead of the text
			// packet.
			if (null == slot.targetText) {
				Code.sendByType(connection, slot, index, groupId, childId, 260009874);
				return;
			}

			RecyclableBuffer packet = RecyclableBuffer.create(PacketType.widgetTextOp, connection.cipher, (byte) 118);
			// The leading byte is the payload length, 7 plus what lengthPlusOne reports for the
			// text, so it must stay in step with the writes that follow.
			packet.buffer.writeByte(7 + ToggleState3.lengthPlusOne(slot.targetText, 1315172855), -1732311019);
			packet.buffer.writeShortLE(childId, -1354514186);
			packet.buffer.writeString(slot.targetText, (byte) 108);
			packet.buffer.writeIntBE2(groupId, (byte) -14);
			packet.buffer.writeByteAlt(index, (byte) 127);
			connection.send(packet, (byte) -123);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "yq.kt(" + ')');
		}
	}
}
