/*
 * Builds flat Frame3 models, either a three-ring disc or a textured square, and caches them in one
 * 32-entry LinkedCache. The key is built from the colours, shades and variant. Each builder looks
 * up the key, rebuilds and stores a frame when it is missing or when the render context rejects
 * its flags, then fits a copy to the target's x/z bounds and applies optional rotations and a
 * vertical shift. The seed setters and flush and evict methods change or empty that same cache,
 * and every access locks on it. The class also holds a few script stack operations.
 */
package unnamed;

public class ModelCache4 {

	/**
	 * This is the only cache in the class, and every read, write, clear, expiry and release below
	 * is done while holding its lock.
	 */
	static LinkedCache cache = new LinkedCache(32);
	/**
	 * Stored as the raw seed times -892754953, and read back times -402518585 when it is passed to
	 * createTexture.
	 */
	static int seed;

	public static RichTextRenderer spriteCache;

	/**
	 * Clearing the cache here means frames built with the previous seed are not returned after it
	 * changes.
	 */
	static void setSeedAndFlushA(int newSeed) {
		seed = -892754953 * newSeed;
		synchronized(cache) {
			cache.clear((byte)-56);
		}
	}

	static void removeFromCacheA(int key) {
		synchronized(cache) {
			cache.expireEntries(key, -1556384189);
		}
	}

	/**
	 * Always throws Error, which the RuntimeException catch does not intercept, so no instance can
	 * be constructed.
	 */
	ModelCache4() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "u.<init>(" + ')');
		}
	}

	// Builds (or reuses from the cache) a disc of three concentric rings, then fits it to the target's bounds.
	public static Frame3 buildTexturedModelA(RenderContext context, int ignored, int rotationX, int rotationY, int offsetY, int variant, Frame3 target, int colourA, int colourB, int shadeA, int shadeB, AnimationPlayer animation) {
		// A null target yields null before the cache is touched.
		if(null == target) {
			return null;
		} else {
			// Starts from 2055. With an animation, its part mask is ORed in, then bit 512 is
			// cleared, since -513 is ~512.
			int flags = 2055;
			if(null != animation) {
				flags |= animation.getPartMask(-1244005786);
				flags &= -513;
			}

			// Packs colourB from bit 48, colourA from bit 32, shadeB from bit 24, shadeA from bit
			// 16 and variant in the low bits. For example, colourA=1, colourB=2, shadeA=3,
			// shadeB=4, variant=1 gives 2<<48 + 1<<32 + 4<<24 + 3<<16 + 1.
			long key = ((long)colourB << 48) + ((shadeA << 16) + variant + (shadeB << 24) + ((long)colourA << 32));

			Frame3 cachedFrame;
			synchronized(cache) {
				cachedFrame = ((Frame3) cache.pollValue(key));
			}

			// The model is rebuilt when nothing is cached or when readPixel on the cached frame's
			// flags and the wanted flags is non-zero. In the second case, flags becomes
			// getColorAt's result, so the new frame is created with that value.
			if(cachedFrame == null || context.readPixel(cachedFrame.getFlags(), flags) != 0) {
				if(cachedFrame != null) {
					flags = context.getColorAt(flags, cachedFrame.getFlags());
				}

				int segments;
				// Segment count per ring is 9, 12, 15 or 18 for variants 1 to 4. Any other value,
				// including 0 or negative numbers, gets 21.
				if(variant == 1) {
					segments = 9;
				} else if(variant == 2) {
					segments = 12;
				} else if(3 == variant) {
					segments = 15;
				} else if(variant == 4) {
					segments = 18;
				} else {
					segments = 21;
				}

				int rings = 3;
				int[] radii = new int[]{64, 96, 128};
				// Sizes match what is added below. That is one centre vertex plus 3×segments ring
				// vertices, and segments faces for ring 0 plus 2×segments for each of the two
				// outer rings. With 9 segments, that is 28 vertices and 45 faces.
				ModelData3 model = new ModelData3(1 + rings * segments, 2 * (rings * segments) - segments, 0);
				int centre = model.findOrAddVertexB(0, 0, 0);
				int[][] ringVertices = new int[rings][segments];

				for(int ring = 0; ring < rings; ++ring) {
					int radius = radii[ring];
					int radius2 = radii[ring];

					for(int segment = 0; segment < segments; ++segment) {
						// angle is segment×16384/segments, so it stays in 0..16383. With 12
						// segments, segment 3 gives 4096. Both offsets use the same radius and y
						// is always 0, so each ring is a flat circle in x/z.
						int angle = (segment << 14) / segments;
						int dx = AngleTables.sinTable[angle] * radius >> 14;
						int dz = AngleTables.cosTable[angle] * radius2 >> 14;
						ringVertices[ring][segment] = model.findOrAddVertexB(dx, 0, dz);
					}
				}

				for(int ring = 0; ring < rings; ++ring) {
					// blend is 42, 128 and 213 for rings 0, 1 and 2, moving each ring's shade and
					// colour from shadeA/colourA toward shadeB/colourB. Each colour field (mask
					// 127, mask 896 and mask 0xfc00) is blended on its own and masked before the
					// shift right by 8, so the fields do not spill into each other.
					int blend = (128 + ring * 256) / rings;
					int invBlend = 256 - blend;
					byte brightness = (byte)(shadeB * blend + shadeA * invBlend >> 8);
					short colour = (short)((blend * (colourB & 127) + invBlend * (colourA & 127) & '\u7f00') + ((blend * (colourB & 896) + invBlend * (colourA & 896) & 229376) + (invBlend * (colourA & '\ufc00') + blend * (colourB & '\ufc00') & 16515072)) >> 8);

					for(int segment = 0; segment < segments; ++segment) {
						// Ring 0 is a fan from the centre. Outer rings get two triangles per
						// segment, joining ring−1 and ring into a quad. The modulo links the last
						// segment back to segment 0.
						if(ring == 0) {
							model.addFace(centre, ringVertices[0][(segment + 1) % segments], ringVertices[0][segment], (byte) 1, (byte) -1, colour, brightness, (short) -1);
						} else {
							model.addFace(ringVertices[ring - 1][segment], ringVertices[ring - 1][(1 + segment) % segments], ringVertices[ring][(segment + 1) % segments], (byte) 1, (byte) -1, colour, brightness, (short) -1);
							model.addFace(ringVertices[ring - 1][segment], ringVertices[ring][(1 + segment) % segments], ringVertices[ring][segment], (byte) 1, (byte) -1, colour, brightness, (short) -1);
						}
					}
				}

				// The new frame replaces the cached one under the same key. Later calls reuse it
				// until the cache is cleared or the entry expires.
				cachedFrame = context.createTexture(model, flags, seed * -402518585, 64, 768);
				synchronized (cache) {
					cache.put(cachedFrame, key);
				}
			}

			// x and z are scaled to half the target's width and depth, and y by 128, and then
			// translated to the target's centre. With minX=-100 and maxX=300, the scale is 200 and
			// the centre is 100. These calls act on the copy, not on cachedFrame.
			int minX = target.getMinX();
			int maxX = target.getMaxX();
			int minZ = target.getMinZ();
			int maxZ = target.getMaxZ();
			Frame3 resultFrame;
			if (animation != null) {
				// With an animation, its parts are drawn onto the copy only after it has been
				// fitted.
				resultFrame = cachedFrame.copy((byte)3, flags, true);
				resultFrame.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				resultFrame.translate(minX + maxX >> 1, 0, maxZ + minZ >> 1);
				animation.drawParts(resultFrame, -543497539);
			} else {
				resultFrame = cachedFrame.copy((byte)3, flags, true);
				resultFrame.scale(maxX - minX >> 1, 128, maxZ - minZ >> 1);
				resultFrame.translate(maxX + minX >> 1, 0, minZ + maxZ >> 1);
			}

			// Each step runs only for a non-zero value, in this order: rotate about X, rotate
			// about Y, then shift along Y, so the shift is not rotated.
			if (0 != rotationX) {
				resultFrame.rotateX(rotationX);
			}

			if (0 != rotationY) {
				resultFrame.rotateY(rotationY);
			}

			if (0 != offsetY) {
				resultFrame.translate(0, offsetY, 0);
			}

			return resultFrame;
		}
	}

	/**
	 * Follows buildTexturedModelA step for step, with the same key, ring geometry, cache use and
	 * fitting. Only the int passed to drawParts differs.
	 */
	public static Frame3 buildTexturedModelB(RenderContext context, int ignored, int rotationX, int rotationY, int offsetY, int variant, Frame3 target, int colourA, int colourB, int shadeA, int shadeB, AnimationPlayer animation) {
		if (null == target) {
			return null;
		} else {
			int flags = 2055;
			if (null != animation) {
				flags |= animation.getPartMask(-1244005786);
				flags &= -513;
			}

			long key = ((long)colourB << 48) + ((shadeA << 16) + variant + (shadeB << 24) + ((long)colourA << 32));

			Frame3 cachedFrame;
			synchronized (cache) {
				cachedFrame = (Frame3)cache.pollValue(key);
			}

			if (null == cachedFrame || context.readPixel(cachedFrame.getFlags(), flags) != 0) {
				if (null != cachedFrame) {
					flags = context.getColorAt(flags, cachedFrame.getFlags());
				}

				int uvSegments;
				if (variant == 1) {
					uvSegments = 9;
				} else if (variant == 2) {
					uvSegments = 12;
				} else if (3 == variant) {
					uvSegments = 15;
				} else if (variant == 4) {
					uvSegments = 18;
				} else {
					uvSegments = 21;
				}

				int surfaceSegments = 3;
				// Despite its name, this array holds the three ring radii, and uvSegments is the
				// per-ring segment count.
				int[] heightScale = new int[] {64, 96, 128};
				ModelData3 data = new ModelData3(1 + surfaceSegments * uvSegments, 2 * (surfaceSegments * uvSegments) - uvSegments, 0);
				int centre = data.findOrAddVertexB(0, 0, 0);
				int[][] ringVertices = new int[surfaceSegments][uvSegments];

				for(int ring = 0; ring < surfaceSegments; ++ring) {
					int radius = heightScale[ring];
					int radius2 = heightScale[ring];

					for(int segment = 0; segment < uvSegments; ++segment) {
						int angle = (segment << 14) / uvSegments;
						int dx = AngleTables.sinTable[angle] * radius >> 14;
						int dz = AngleTables.cosTable[angle] * radius2 >> 14;
						ringVertices[ring][segment] = data.findOrAddVertexB(dx, 0, dz);
					}
				}

				for(int ring = 0; ring < surfaceSegments; ++ring) {
					int blend = (128 + ring * 256) / surfaceSegments;
					int invBlend = 256 - blend;
					byte brightness = (byte)(shadeB * blend + shadeA * invBlend >> 8);
					short colour = (short)((blend * (colourB & 127) + invBlend * (colourA & 127) & '\u7f00') + ((blend * (colourB & 896) + invBlend * (colourA & 896) & 229376) + (invBlend * (colourA & '\ufc00') + blend * (colourB & '\ufc00') & 16515072)) >> 8);

					for(int segment = 0; segment < uvSegments; ++segment) {
						if (ring == 0) {
							data.addFace(centre, ringVertices[0][(segment + 1) % uvSegments], ringVertices[0][segment], (byte)1, (byte)-1, colour, brightness, (short)-1);
						} else {
							data.addFace(ringVertices[ring - 1][segment], ringVertices[ring - 1][(1 + segment) % uvSegments], ringVertices[ring][(segment + 1) % uvSegments], (byte)1, (byte)-1, colour, brightness, (short)-1);
							data.addFace(ringVertices[ring - 1][segment], ringVertices[ring][(1 + segment) % uvSegments], ringVertices[ring][segment], (byte)1, (byte)-1, colour, brightness, (short)-1);
						}
					}
				}

				cachedFrame = context.createTexture(data, flags, seed * -402518585, 64, 768);
				synchronized (cache) {
					cache.put(cachedFrame, key);
				}
			}

			// xOffsetMax holds the target's minimum X and xOffsetMin its maximum, and likewise for
			// the y-named pair with Z, so the scale below is still half the width and depth.
			int xOffsetMax = target.getMinX();
			int xOffsetMin = target.getMaxX();
			int yOffsetMax = target.getMinZ();
			int yOffsetMin = target.getMaxZ();
			Frame3 resultFrame;
			if (animation != null) {
				resultFrame = cachedFrame.copy((byte)3, flags, true);
				resultFrame.scale(xOffsetMin - xOffsetMax >> 1, 128, yOffsetMin - yOffsetMax >> 1);
				resultFrame.translate(xOffsetMax + xOffsetMin >> 1, 0, yOffsetMin + yOffsetMax >> 1);
				animation.drawParts(resultFrame, 10235587);
			} else {
				resultFrame = cachedFrame.copy((byte)3, flags, true);
				resultFrame.scale(xOffsetMin - xOffsetMax >> 1, 128, yOffsetMin - yOffsetMax >> 1);
				resultFrame.translate(xOffsetMin + xOffsetMax >> 1, 0, yOffsetMax + yOffsetMin >> 1);
			}

			if (0 != rotationX) {
				resultFrame.rotateX(rotationX);
			}

			if (0 != rotationY) {
				resultFrame.rotateY(rotationY);
			}

			if (0 != offsetY) {
				resultFrame.translate(0, offsetY, 0);
			}

			return resultFrame;
		}
	}

	/**
	 * Follows buildTexturedModelA step for step. Only the int passed to drawParts differs.
	 */
	public static Frame3 buildTexturedModelC(RenderContext context, int ignored, int rotationX, int rotationY, int offsetY, int variant, Frame3 target, int colourA, int colourB, int shadeA, int shadeB, AnimationPlayer animation) {
		if (null == target) {
			return null;
		} else {
			int flags = 2055;
			if (null != animation) {
				flags |= animation.getPartMask(-1244005786);
				flags &= -513;
			}

			long key = ((long)colourB << 48) + ((shadeA << 16) + variant + (shadeB << 24) + ((long)colourA << 32));

			Frame3 cachedFrame;
			synchronized (cache) {
				cachedFrame = (Frame3)cache.pollValue(key);
			}

			if (null == cachedFrame || context.readPixel(cachedFrame.getFlags(), flags) != 0) {
				if (null != cachedFrame) {
					flags = context.getColorAt(flags, cachedFrame.getFlags());
				}

				int segments;
				if (variant == 1) {
					segments = 9;
				} else if (variant == 2) {
					segments = 12;
				} else if (3 == variant) {
					segments = 15;
				} else if (variant == 4) {
					segments = 18;
				} else {
					segments = 21;
				}

				int rings = 3;
				int[] radii = new int[] {64, 96, 128};
				ModelData3 model = new ModelData3(1 + rings * segments, 2 * (rings * segments) - segments, 0);
				int centreVertex = model.findOrAddVertexB(0, 0, 0);
				int[][] ringVertices = new int[rings][segments];

				for (int ring = 0; ring < rings; ++ring) {
					int radius = radii[ring];
					int radius2 = radii[ring];

					for (int segment = 0; segment < segments; ++segment) {
						int angle = (segment << 14) / segments;
						int dx = AngleTables.sinTable[angle] * radius >> 14;
						int dz = AngleTables.cosTable[angle] * radius2 >> 14;
						ringVertices[ring][segment] = model.findOrAddVertexB(dx, 0, dz);
					}
				}

				for (int ring = 0; ring < rings; ++ring) {
					int blend = (128 + ring * 256) / rings;
					int invBlend = 256 - blend;
					byte brightness = (byte)(shadeB * blend + shadeA * invBlend >> 8);
					short colour = (short)((blend * (colourB & 127) + invBlend * (colourA & 127) & '\u7f00') + ((blend * (colourB & 896) + invBlend * (colourA & 896) & 229376) + (invBlend * (colourA & '\ufc00') + blend * (colourB & '\ufc00') & 16515072)) >> 8);
					for (int segment = 0; segment < segments; ++segment) {
						if (ring == 0) {
							model.addFace(centreVertex, ringVertices[0][(segment + 1) % segments], ringVertices[0][segment], (byte)1, (byte)-1, colour, brightness, (short)-1);
						} else {
							model.addFace(ringVertices[ring - 1][segment], ringVertices[ring - 1][(1 + segment) % segments], ringVertices[ring][(segment + 1) % segments], (byte)1, (byte)-1, colour, brightness, (short)-1);
							model.addFace(ringVertices[ring - 1][segment], ringVertices[ring][(1 + segment) % segments], ringVertices[ring][segment], (byte)1, (byte)-1, colour, brightness, (short)-1);
						}
					}
				}

				cachedFrame = context.createTexture(model, flags, seed * -402518585, 64, 768);
				synchronized (cache) {
					cache.put(cachedFrame, key);
				}
			}

			int minX = target.getMinX();
			int maxX = target.getMaxX();
			int minZ = target.getMinZ();
			int maxZ = target.getMaxZ();
			Frame3 animatedFrame;
			if (animation != null) {
				animatedFrame = cachedFrame.copy((byte)3, flags, true);
				animatedFrame.scale((maxX - minX) >> 1, 128, (maxZ - minZ) >> 1);
				animatedFrame.translate((minX + maxX) >> 1, 0, (minZ + maxZ) >> 1);
				animation.drawParts(animatedFrame, -593779461);
			} else {
				animatedFrame = cachedFrame.copy((byte)3, flags, true);
				animatedFrame.scale((maxX - minX) >> 1, 128, (maxZ - minZ) >> 1);
				animatedFrame.translate((maxX + minX) >> 1, 0, (minZ + maxZ) >> 1);
			}

			if (0 != rotationX) {
				animatedFrame.rotateX(rotationX);
			}

			if (0 != rotationY) {
				animatedFrame.rotateY(rotationY);
			}

			if (0 != offsetY) {
				animatedFrame.translate(0, offsetY, 0);
			}

			return animatedFrame;
		}
	}

	/**
	 * Follows buildTexturedModelA step for step, with t/invT as the blend weights. Only the int
	 * passed to drawParts differs.
	 */
	public static Frame3 buildTexturedModelD(RenderContext context, int ignored, int rotationX, int rotationY, int offsetY, int variant, Frame3 target, int colourA, int colourB, int shadeA, int shadeB, AnimationPlayer animation) {
		if (null == target) {
			return null;
		} else {
			int flags = 2055;
			if (null != animation) {
				flags |= animation.getPartMask(-1244005786);
				flags &= -513;
			}

			long cacheKey = ((long)colourB << 48) + ((shadeA << 16) + variant + (shadeB << 24) + ((long)colourA << 32));
			Frame3 cachedFrame;
			synchronized (cache) {
				cachedFrame = (Frame3)cache.pollValue(cacheKey);
			}

			if (cachedFrame == null || context.readPixel(cachedFrame.getFlags(), flags) != 0) {
				if (cachedFrame != null) {
					flags = context.getColorAt(flags, cachedFrame.getFlags());
				}

				int segments;
				if (variant == 1) {
					segments = 9;
				} else if (variant == 2) {
					segments = 12;
				} else if (3 == variant) {
					segments = 15;
				} else if (variant == 4) {
					segments = 18;
				} else {
					segments = 21;
				}

				int numRings = 3;
				int[] radii = new int[] {64, 96, 128};
				ModelData3 modelData = new ModelData3(1 + numRings * segments, 2 * (numRings * segments) - segments, 0);
				int centroid = modelData.findOrAddVertexB(0, 0, 0);
				int[][] ringIndices = new int[numRings][segments];

				for (int ring = 0; ring < numRings; ++ring) {
					int radiusX = radii[ring];
					int radiusZ = radii[ring];

					for (int seg = 0; seg < segments; ++seg) {
						int angle = (seg << 14) / segments;
						int offsetX = AngleTables.sinTable[angle] * radiusX >> 14;
						int offsetZ = AngleTables.cosTable[angle] * radiusZ >> 14;
						ringIndices[ring][seg] = modelData.findOrAddVertexB(offsetX, 0, offsetZ);
					}
				}

				for (int ring = 0; ring < numRings; ++ring) {
					int t = (128 + ring * 256) / numRings;
					int invT = 256 - t;
					byte lerpedAmbient = (byte)(shadeB * t + shadeA * invT >> 8);
					short lerpedColor = (short)((t * (colourB & 127) + invT * (colourA & 127) & '\u7f00')
							+ ((t * (colourB & 896) + invT * (colourA & 896) & 229376)
							+ (invT * (colourA & '\ufc00') + t * (colourB & '\ufc00') & 16515072)) >> 8);

					for (int seg = 0; seg < segments; ++seg) {
						if (ring == 0) {
							modelData.addFace(
									centroid,
									ringIndices[0][(seg + 1) % segments],
									ringIndices[0][seg],
									(byte)1, (byte)-1,
									lerpedColor, lerpedAmbient, (short)-1
							);
						} else {
							modelData.addFace(
									ringIndices[ring - 1][seg],
									ringIndices[ring - 1][(seg + 1) % segments],
									ringIndices[ring][(seg + 1) % segments],
									(byte)1, (byte)-1,
									lerpedColor, lerpedAmbient, (short)-1
							);
							modelData.addFace(
									ringIndices[ring - 1][seg],
									ringIndices[ring][(seg + 1) % segments],
									ringIndices[ring][seg],
									(byte)1, (byte)-1,
									lerpedColor, lerpedAmbient, (short)-1
							);
						}
					}
				}

				cachedFrame = context.createTexture(modelData, flags, seed * -402518585, 64, 768);
				synchronized (cache) {
					cache.put(cachedFrame, cacheKey);
				}
			}

			int minX = target.getMinX();
			int maxX = target.getMaxX();
			int minZ = target.getMinZ();
			int maxZ = target.getMaxZ();
			Frame3 resultFrame;
			if (animation != null) {
				resultFrame = cachedFrame.copy((byte)3, flags, true);
				resultFrame.scale((maxX - minX) >> 1, 128, (maxZ - minZ) >> 1);
				resultFrame.translate((minX + maxX) >> 1, 0, (minZ + maxZ) >> 1);
				animation.drawParts(resultFrame, 150178614);
			} else {
				resultFrame = cachedFrame.copy((byte)3, flags, true);
				resultFrame.scale((maxX - minX) >> 1, 128, (maxZ - minZ) >> 1);
				resultFrame.translate((maxX + minX) >> 1, 0, (minZ + maxZ) >> 1);
			}

			if (0 != rotationX) {
				resultFrame.rotateX(rotationX);
			}

			if (0 != rotationY) {
				resultFrame.rotateY(rotationY);
			}

			if (0 != offsetY) {
				resultFrame.translate(0, offsetY, 0);
			}

			return resultFrame;
		}
	}

	/**
	 * Same effect as setSeedAndFlushA: the new seed is stored and the whole cache is emptied.
	 */
	static void setSeedAndFlushB(int newSeed) {
		seed = -892754953 * newSeed;
		synchronized(cache) {
			cache.clear((byte)-80);
		}
	}

	// Builds (or reuses from the cache) a flat textured square, then fits it to the target's bounds.
	public static Frame3 buildSimpleModel(RenderContext context, int ignored, int rotationX, int rotationY,
										  int offsetY, Frame3 target, short colour, byte shade, AnimationPlayer animation) {
		// A null target yields null before the cache is touched.
		if (target == null) {
			return null;
		} else {
			int flags = 2055;
			if (animation != null) {
				flags |= animation.getPartMask(-1244005786);
				flags &= -513;
			}

			// colour fills bits 8 to 23 and shade bits 0 to 7. For example, colour 0x1234 with
			// shade 5 gives key 0x123405.
			long key = (long)(colour & '\uffff') << 8 | (long)(shade & 255);
			Frame3 cachedModel;
			synchronized (cache) {
				cachedModel = (Frame3)cache.pollValue(key);
			}

			if (cachedModel == null || context.readPixel(cachedModel.getFlags(), flags) != 0) {
				if (cachedModel != null) {
					flags = context.getColorAt(flags, cachedModel.getFlags());
                }

                // Sized for the four corners and two triangles added below.
                ModelData3 modelData = new ModelData3(4, 2, 2);
				int size = 128;
				int[] vertices = new int[4];
				// The corners lie at ±128 in x and z with y 0. The two faces split the square
				// along the diagonal from corner 0 to corner 2.
				vertices[0] = modelData.findOrAddVertexB(-size, 0, -size);
				vertices[1] = modelData.findOrAddVertexB(size, 0, -size);
				vertices[2] = modelData.findOrAddVertexB(size, 0, size);
				vertices[3] = modelData.findOrAddVertexB(-size, 0, size);

				modelData.addFace(0, 1, 2, (byte)1, (byte)0, (short)0, shade, colour);
				modelData.addFace(0, 2, 3, (byte)1, (byte)0, (short)0, shade, colour);
				modelData.addTexture((short)1, (short)2, (short)0);
				modelData.addTexture((short)2, (short)3, (short)0);

				// Created and cached the same way as the disc frames, with the same seed and the
				// same trailing arguments.
				cachedModel = context.createTexture(modelData, flags, -402518585 * seed, 64, 768);
				synchronized (cache) {
					cache.put(cachedModel, key);
				}
			}

			// Same fitting as the disc builders. Because the square spans ±128, it is stretched
			// over the target's x/z extent.
			int minX = target.getMinX();
			int maxX = target.getMaxX();
			int minZ = target.getMinZ();
			int maxZ = target.getMaxZ();

			Frame3 animatedFrame;
			if (animation != null) {
				animatedFrame = cachedModel.copy((byte)3, flags, true);
				animatedFrame.scale((maxX - minX) >> 1, 128, (maxZ - minZ) >> 1);
				animatedFrame.translate((minX + maxX) >> 1, 0, (minZ + maxZ) >> 1);
				animation.drawParts(animatedFrame, 1201591263);
			} else {
				animatedFrame = cachedModel.copy((byte)3, flags, true);
				animatedFrame.scale((maxX - minX) >> 1, 128, (maxZ - minZ) >> 1);
				animatedFrame.translate((minX + maxX) >> 1, 0, (minZ + maxZ) >> 1);
			}

			if (0 != rotationX) {
				animatedFrame.rotateX(rotationX);
			}

			if (rotationY != 0) {
				animatedFrame.rotateY(rotationY);
			}

			if (0 != offsetY) {
				animatedFrame.translate(0, offsetY, 0);
			}

			return animatedFrame;
		}
	}

	/**
	 * Same effect as setSeedAndFlushA.
	 */
	static void setSeedAndFlushC(int newSeed) {
		seed = -892754953 * newSeed;
		synchronized(cache) {
			cache.clear((byte)-4);
		}
	}

	/**
	 * Empties the cache without changing the seed.
	 */
	public static void flushCacheA() {
		synchronized(cache) {
			cache.clear((byte)-43);
		}
	}

	public static void flushCacheB() {
		synchronized(cache) {
			cache.clear((byte)-117);
		}
	}

	public static void flushCacheC() {
		synchronized(cache) {
			cache.clear((byte)-108);
		}
	}

	/**
	 * Expires entries for the given index while holding the cache lock.
	 */
	static void evictFromCacheA(int index) {
		synchronized(cache) {
			cache.expireEntries(index, -563486604);
		}
	}

	static void evictFromCacheB(int index) {
		synchronized(cache) {
			cache.expireEntries(index, 50593923);
		}
	}

	static void evictFromCacheC(int index) {
		synchronized (cache) {
			cache.expireEntries(index, -2099630155);
		}
	}

	static void evictFromCacheD(int index) {
		synchronized (cache) {
			cache.expireEntries(index, -2040837418);
		}
	}

	/**
	 * Calls releaseAll on the shared cache while holding its lock.
	 */
	static void invalidateCache() {
		synchronized (cache) {
			cache.releaseAll(-818799194);
		}
	}

	/**
	 * Delegates to ConnectionManager.handleState only when flagsByte times 302686877 equals 4.
	 * Otherwise it does nothing.
	 */
	static final void runIfStateFour(SlotTable slots, EntryTable entries, ScriptState state, int unused) {
		try {
			if (4 == 302686877 * slots.flagsByte) {
				ConnectionManager.handleState(slots, entries, state, (byte)13);
			}
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "u.gi(" + ')');
		}
	}

	/**
	 * Reads an index from the int stack, then writes back sizeX times -68851177 for that entry of
	 * client.tileReaders. An index outside the array raises an exception that is wrapped and
	 * rethrown.
	 */
	static final void pushClientStat(ScriptState state, int unused) {
		try {
			int index = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.intStack[(state.stackPointer -= 795909107) * 291343045 - 1] = -68851177 * client.tileReaders[index].sizeX;
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "u.aae(" + ')');
		}
	}

	/**
	 * Reads an int from the int stack and stores its decimal text in objectStack at the position
	 * given by mark. For example, -5 becomes "-5".
	 */
	static final void pushIntAsString(ScriptState state, int unused) {
		try {
			int value = state.intStack[(state.stackPointer -= -795909107) * 291343045];
			state.objectStack[(state.mark += 306091383) * -644688825 - 1] = Integer.toString(value);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "u.abe(" + ')');
		}
	}

	/**
	 * Reads a CharSequence from objectStack at mark and writes UrlCodec.encodeUrl's result back at
	 * mark. A value that is not a CharSequence fails the cast and is wrapped.
	 */
	static final void pushFormattedText(ScriptState state, int unused) {
		try {
			CharSequence text = (CharSequence)state.objectStack[(state.mark -= 306091383) * -644688825];
			state.objectStack[(state.mark += 306091383) * -644688825 - 1] = UrlCodec.encodeUrl(text, 1799864317);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "u.ahu(" + ')');
		}
	}

	/**
	 * Looks up the localized settingLabel phrase and passes it, with index and enabled, to
	 * LowFrequencyOscillator.resetClientState.
	 */
	public static void setSettingValue(int index, boolean enabled, byte unused) {
		try {
			LowFrequencyOscillator.resetClientState(index, Localization.current.lookup(PhraseKeys.settingLabel, 578776644), enabled, -119300627);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "u.fd(" + ')');
		}
	}
}
