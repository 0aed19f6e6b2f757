/*
 * Holds a record decoded from an opcode stream: an RGB color converted into hue, saturation,
 * lightness and chroma, an offset, a spacing, and two flags. decode reads opcodes until a 0 and
 * hands each one to decodeField, which may call applyRgb. readFieldV2, readFieldV3 and
 * applyRgbPlain repeat that logic without exception wrapping. The file also has unrelated static
 * helpers that map type descriptors to classes, push a value onto a script frame's int stack and
 * refresh cached widgets for a slot.
 */
package unnamed;

public class ClassResolver {

	public int hue;
	int color;
	public int spacing;
	public boolean enabled;
	public boolean solid;
	public int saturation;
	public int offset;
	public int lightness;
	public int chroma;

	/**
	 * Sets the defaults that apply when a stream omits an opcode; opcodes 4 and 5 can only clear
	 * the flags set here.
	 */
	ClassResolver() {
		try {
			this.color = 0;
			this.offset = -1355670377;
			this.spacing = 642842112;
			this.enabled = true;
			this.solid = true;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xo.<init>(" + ')');
		}
	}

	void decode(ByteStream buffer, int dummy) {
		try {
			while(true) {
				int opcode = buffer.readUnsignedByte(-438436456);
				// Opcode 0 ends the record; any other value is decoded and the loop continues.
				if(0 == opcode) {
					return;
				}

				this.decodeField(buffer, opcode, 1020216026);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xo.p(" + ')');
		}
	}

	void decodeField(ByteStream buffer, int opcode, int dummy) {
		try {
			if(opcode == 1) {
				// Opcode 1 reads a 3-byte little-endian color and derives the HSL fields from it
				// at once.
				this.color = buffer.readMediumLE((byte) -79) * -1450185877;
				this.applyRgb(this.color * -478942909, 1308010505);
			} else if(opcode == 2) {
				this.offset = buffer.readShortUnsignedF((short) 24608) * 1355670377;
				// An unsigned short of 65535 means no value and restores the constructor's default
				// offset.
				if(472702169 * this.offset == 65535) {
					this.offset = -1355670377;
				}
			} else if(opcode == 3) {
				// The spacing is the short shifted left by 2, that is times 4, so 10 is stored as
				// 40. Unknown opcodes read nothing.
				this.spacing = (buffer.readShortUnsignedF((short) 9131) << 2) * -2087507841;
			} else if(opcode == 4) {
				this.enabled = false;
			} else if(5 == opcode) {
				this.solid = false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xo.w(" + ')');
		}
	}

	// Converts a 24-bit RGB color into hue, saturation, lightness and chroma.
	void applyRgb(int rgb, int dummy) {
		try {
			// Channels are divided by 256, so each lies in [0, 255/256]. Lightness is the mean of
			// the min and max channels, and saturation uses the formula for its half of the
			// lightness range.
			double red = (double) (rgb >> 16 & 255) / 256.0D;
			double green = (double) (rgb >> 8 & 255) / 256.0D;
			double blue = (double) (rgb & 255) / 256.0D;
			double min = red;
			if(green < red) {
				min = green;
			}

			if(blue < min) {
				min = blue;
			}

			double max = red;
			if(green > red) {
				max = green;
			}

			if(blue > max) {
				max = blue;
			}

			double hueFraction = 0.0D;
			double sat = 0.0D;
			double light = (min + max) / 2.0D;
			if(max != min) {
				if(light < 0.5D) {
					sat = (max - min) / (min + max);
				}

				if(light >= 0.5D) {
					sat = (max - min) / (2.0D - max - min);
				}

				// The hue sextant ranges from -1 to 5 depending on which channel is largest, and
				// dividing by 6 turns it into a fraction of a full turn.
				if(red == max) {
					hueFraction = (green - blue) / (max - min);
				} else if(green == max) {
					hueFraction = 2.0D + (blue - red) / (max - min);
				} else if(blue == max) {
					hueFraction = 4.0D + (red - green) / (max - min);
				}
			}

			hueFraction /= 6.0D;
			// Saturation and lightness are scaled to 0..256 and clamped to 0..255. For pure red
			// (0xFF0000), sat is 1 and scales to 256, which is clamped, while lightness is 0.498
			// and scales to 127.
			this.saturation = 1565202799 * (int) (sat * 256.0D);
			this.lightness = (int) (light * 256.0D) * 1371950177;
			if(this.saturation * 1950115215 < 0) {
				this.saturation = 0;
			} else if(this.saturation * 1950115215 > 255) {
				this.saturation = -305244783;
			}

			if(this.lightness * 108353441 < 0) {
				this.lightness = 0;
			} else if(108353441 * this.lightness > 255) {
				this.lightness = 1954944159;
			}

			// Chroma is 512 times sat times the smaller of light and 1-light. For pure red that is
			// 512 * 1 * 0.498 = 255, and values below 1 are replaced by a fixed floor.
			if(light > 0.5D) {
				this.chroma = -2014343955 * (int) (sat * (1.0D - light) * 512.0D);
			} else {
				this.chroma = (int) (512.0D * (sat * light)) * -2014343955;
			}

			if(this.chroma * 1722069221 < 1) {
				this.chroma = -2014343955;
			}

			// Hue is the chroma scaled by the hue fraction and truncated, so pure red gets hue 0.
			this.hue = 550251091 * (int) (this.chroma * 1722069221 * hueFraction);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xo.f(" + ')');
		}
	}

	/**
	 * Same decoding as decodeField, without exception wrapping.
	 */
	void readFieldV2(ByteStream buffer, int opcode) {
		if(opcode == 1) {
			this.color = buffer.readMediumLE((byte) 55) * -1450185877;
			this.applyRgb(this.color * -478942909, 1717409149);
		} else if(opcode == 2) {
			this.offset = buffer.readShortUnsignedF((short) 29294) * 1355670377;
			if(472702169 * this.offset == 65535) {
				this.offset = -1355670377;
			}
		} else if(opcode == 3) {
			this.spacing = (buffer.readShortUnsignedF((short) 5494) << 2) * -2087507841;
		} else if(opcode == 4) {
			this.enabled = false;
		} else if(5 == opcode) {
			this.solid = false;
		}
	}

	void readFieldV3(ByteStream buffer, int opcode) {
		if(opcode == 1) {
			this.color = buffer.readMediumLE((byte) -83) * -1450185877;
			this.applyRgb(this.color * -478942909, 249207078);
		} else if(opcode == 2) {
			this.offset = buffer.readShortUnsignedF((short) 4983) * 1355670377;
			if(472702169 * this.offset == 65535) {
				this.offset = -1355670377;
			}
		} else if(opcode == 3) {
			this.spacing = (buffer.readShortUnsignedF((short) 1896) << 2) * -2087507841;
		} else if(opcode == 4) {
			this.enabled = false;
		} else if(5 == opcode) {
			this.solid = false;
		}
	}

	/**
	 * Same conversion as applyRgb, without exception wrapping.
	 */
	void applyRgbPlain(int rgb) {
		double red = (double) (rgb >> 16 & 255) / 256.0D;
		double green = (double) (rgb >> 8 & 255) / 256.0D;
		double blue = (double) (rgb & 255) / 256.0D;
		double min = red;
		if(green < min) {
			min = green;
		}

		if(blue < min) {
			min = blue;
		}

		double max = red;
		if(green > red) {
			max = green;
		}

		if(blue > max) {
			max = blue;
		}

		double hueFraction = 0.0D;
		double sat = 0.0D;
		double light = (min + max) / 2.0D;
		if(max != min) {
			if(light < 0.5D) {
				sat = (max - min) / (min + max);
			}

			if(light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			if(red == max) {
				hueFraction = (green - blue) / (max - min);
			} else if(green == max) {
				hueFraction = 2.0D + (blue - red) / (max - min);
			} else if(blue == max) {
				hueFraction = 4.0D + (red - green) / (max - min);
			}
		}

		hueFraction /= 6.0D;
		this.saturation = 1565202799 * (int) (sat * 256.0D);
		this.lightness = (int) (light * 256.0D) * 1371950177;
		if(this.saturation * 1950115215 < 0) {
			this.saturation = 0;
		} else if(this.saturation * 1950115215 > 255) {
			this.saturation = -305244783;
		}

		if(this.lightness * 108353441 < 0) {
			this.lightness = 0;
		} else if(108353441 * this.lightness > 255) {
			this.lightness = 1954944159;
		}

		if(light > 0.5D) {
			this.chroma = -2014343955 * (int) (sat * (1.0D - light) * 512.0D);
		} else {
			this.chroma = (int) (512.0D * (sat * light)) * -2014343955;
		}

		if(this.chroma * 1722069221 < 1) {
			this.chroma = -2014343955;
		}

		this.hue = 550251091 * (int) (this.chroma * 1722069221 * hueFraction);
	}

	// Maps primitive type descriptors to their classes, otherwise loads the class by name.
	static Class loadClass(String name, short dummy) throws ClassNotFoundException {
		try {
			if(name.equals("B")) {
				return Byte.TYPE;
			} else if(name.equals("I")) {
				return Integer.TYPE;
			} else if(name.equals("S")) {
				return Short.TYPE;
			} else if(name.equals("J")) {
				return Long.TYPE;
			} else if(name.equals("Z")) {
				return Boolean.TYPE;
			} else if(name.equals("F")) {
				return Float.TYPE;
			} else if(name.equals("D")) {
				return Double.TYPE;
			} else if(name.equals("C")) {
				return Character.TYPE;
			} else {
				// "void" is matched by its full name, and any other string goes to Class.forName,
				// which throws ClassNotFoundException for unknown names.
				return name.equals("void") ? Void.TYPE : Class.forName(name);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xo.t(" + ')');
		}
	}

	static final void pushValue(ScriptState frame, int dummy) {
		try {
			// Moves stackPointer on and writes into the slot just below its new value, placing the
			// value from Platform.getState on top of the int stack.
			frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = Platform.getState(1499842671).getValue(1467970805);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xo.alq(" + ')');
		}
	}

	static final void refreshSlot(int slot, int dummy) {
		try {
			// Widgets are updated only when SlotChecker.loadCachedGroup reports success for the
			// slot.
			if(!SlotChecker.loadCachedGroup(slot, null, -310969228)) {
				return;
			}

			CacheSlots.updateWidgets(SlotTable.modelCaches[slot].entries, -1, 908766344);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "xo.lp(" + ')');
		}
	}
}
