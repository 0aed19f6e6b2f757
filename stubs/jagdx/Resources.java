/*
 * Part of the stand-in for jagdx, the native Direct3D 9 binding: the objects behind its handles.
 * Their memory is Java memory handed out by the jaclib memory stand-in, so that the addresses
 * the callers pass (for uploads, downloads and locks) can be copied from and to. Nothing is drawn.
 */
package jagdx;

import jaclib.memory.heap.NativeHeap;
import jaclib.memory.heap.NativeHeapBuffer;
import java.awt.Canvas;

final class Resources {
	private Resources() {
	}

	/** Frees what an object released for the last time holds. */
	static void dispose(Object object) {
		if (object instanceof Memory) {
			((Memory) object).block.w.f();
		} else if (object instanceof Texture) {
			for (long level : ((Texture) object).levels) {
				Objects.release(level);
			}
		} else if (object instanceof IDirect3DCubeTexture.Cube) {
			for (Texture face : ((IDirect3DCubeTexture.Cube) object).faces) {
				dispose(face);
			}
		} else if (object instanceof IDirect3DVolumeTexture.Volume) {
			for (Surface[] slices : ((IDirect3DVolumeTexture.Volume) object).levels) {
				for (Surface slice : slices) {
					slice.block.w.f();
				}
			}
		} else if (object instanceof SwapChain) {
			Objects.release(((SwapChain) object).backBuffer);
		} else if (object instanceof Device) {
			((Device) object).destroy();
		}
	}

	/** A block of memory with an address. */
	static class Memory {
		final NativeHeapBuffer block;

		Memory(int size) {
			int length = Math.max(size, 1);
			block = new NativeHeap(length).w(length, true);
		}

		long address() {
			return block.w();
		}

		/** Copies length bytes between addresses; an address nothing lies at is an invalid call. */
		int copy(long dst, long src, int length) {
			try {
				block.w.copy(dst, src, length);
				return Objects.OK;
			} catch (IllegalArgumentException e) {
				return Objects.INVALID_CALL;
			}
		}
	}

	/** A surface: a render target, a depth-stencil surface, a back buffer or a texture level. */
	static final class Surface extends Memory {
		final int width;
		final int height;
		final int format;
		/** Bytes per pixel, or per column of a block row for the block-compressed formats. */
		final int pixelBytes;
		final int rows;

		Surface(int width, int height, int format) {
			this(width, height, format, pixelBytes(format));
		}

		private Surface(int width, int height, int format, int pixelBytes) {
			super(width * pixelBytes * rows(height, format));
			this.width = width;
			this.height = height;
			this.format = format;
			this.pixelBytes = pixelBytes;
			this.rows = rows(height, format);
		}

		static boolean compressed(int format) {
			return format == f.fourCC('D', 'X', 'T', '1') || format == f.fourCC('D', 'X', 'T', '5');
		}

		private static int rows(int height, int format) {
			return compressed(format) ? (height + 3) / 4 : height;
		}

		static int pixelBytes(int format) {
			if (format == f.fourCC('D', 'X', 'T', '1')) {
				return 2;
			}
			if (format == f.fourCC('D', 'X', 'T', '5')) {
				return 4;
			}
			switch (format) {
			case 28: // A8
			case 50: // L8
				return 1;
			case 51: // A8L8
			case 80: // D16
				return 2;
			case 116: // A32B32G32R32F
				return 16;
			case 113: // A16B16G16R16F
				return 8;
			default:
				return 4;
			}
		}

		long at(int x, int y) {
			return address() + ((long) y * width + x) * pixelBytes;
		}

		/** Copies rows of width pixels from src (row pitch pitch) to the rectangle at x, y. */
		int upload(int x, int y, int width, int height, int pitch, long src) {
			if (x < 0 || y < 0 || x + width > this.width || y + height > rows) {
				return Objects.INVALID_CALL;
			}
			for (int row = 0; row < height; row++) {
				int result = copy(at(x, y + row), src + (long) row * pitch, width * pixelBytes);
				if (result != Objects.OK) {
					return result;
				}
			}
			return Objects.OK;
		}

		/** Copies the rectangle at x, y out to dst, row pitch pitch. */
		int download(int x, int y, int width, int height, int pitch, long dst) {
			if (x < 0 || y < 0 || x + width > this.width || y + height > rows) {
				return Objects.INVALID_CALL;
			}
			for (int row = 0; row < height; row++) {
				int result = copy(dst + (long) row * pitch, at(x, y + row), width * pixelBytes);
				if (result != Objects.OK) {
					return result;
				}
			}
			return Objects.OK;
		}

		/** Fills the surface with one 32-bit colour. */
		void fill(int color) {
			byte[] row = new byte[width * pixelBytes];
			// The colour goes in as four bytes whatever the format, whereas Direct3D 9 converts it
			// to the surface's format. On a 2-byte format each four bytes span two pixels, and a
			// row shorter than four bytes stays untouched.
			for (int i = 0; i + 3 < row.length; i += 4) {
				row[i] = (byte) color;
				row[i + 1] = (byte) (color >> 8);
				row[i + 2] = (byte) (color >> 16);
				row[i + 3] = (byte) (color >>> 24);
			}
			for (int y = 0; y < rows; y++) {
				block.f(row, 0, y * row.length, row.length);
			}
		}
	}

	/** A texture: one surface per level, each level half the size of the one before. */
	static final class Texture {
		final long[] levels;

		Texture(int width, int height, int levels, int format) {
			if (levels == 0) {
				levels = 1;
				for (int size = Math.max(width, height); size > 1; size >>= 1) {
					levels++;
				}
			}
			this.levels = new long[levels];
			for (int level = 0; level < levels; level++) {
				this.levels[level] = Objects.add(new Surface(Math.max(1, width >> level), Math.max(1, height >> level), format));
			}
		}

		Surface level(int level) {
			return level >= 0 && level < levels.length ? Objects.get(levels[level], Surface.class) : null;
		}
	}

	/** A vertex or index buffer. */
	static final class Buffer extends Memory {
		final int length;

		Buffer(int length) {
			super(length);
			this.length = length;
		}

		int upload(int size, int offset, long src) {
			if (offset < 0 || offset + size > length) {
				return Objects.INVALID_CALL;
			}
			return copy(address() + offset, src, size);
		}
	}

	/** A vertex or pixel shader, kept as its byte code. */
	static final class Shader {
		final byte[] code;

		Shader(byte[] code) {
			this.code = code.clone();
		}
	}

	/** An event query; with nothing running on a device, it is signalled as soon as it is issued. */
	static final class Query {
		boolean issued;
	}

	/** A swap chain and its back buffer. */
	static final class SwapChain {
		final D3DPRESENT_PARAMETERS parameters;
		final long backBuffer;
		int presented;

		SwapChain(D3DPRESENT_PARAMETERS parameters) {
			this.parameters = parameters;
			Canvas window = parameters.window;
			int width = parameters.BackBufferWidth > 0 ? parameters.BackBufferWidth : Math.max(1, window.getWidth());
			int height = parameters.BackBufferHeight > 0 ? parameters.BackBufferHeight : Math.max(1, window.getHeight());
			backBuffer = Objects.add(new Surface(width, height, parameters.BackBufferFormat));
		}
	}

	/** A light (D3DLIGHT9). */
	static final class Light {
		int type;
		final float[] diffuse = new float[4];
		final float[] ambient = new float[4];
		final float[] position = new float[3];
		final float[] direction = new float[3];
		final float[] attenuation = new float[3];
		float range;
	}

	/** The Direct3D object, with the one adapter this stand-in shows. */
	static final class Direct3D {
		final int adapters = 1;
	}
}
