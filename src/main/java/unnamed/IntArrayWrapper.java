/*
 * Keeps an ISAAC state. The constructor copies the seed into results, init mixes it into memory
 * and fills a first batch of 256 outputs, and nextValue hands those out from the top index down,
 * calling generate for a fresh batch when they run out. peekValue reads the slot nextValue would
 * return next without consuming it.
 */
package unnamed;

/**
 * The ISAAC stream that masks packet opcodes, seeded with the session keys: each side of a
 * connection keeps one for what it sends and one for what it receives.
 */
public class IntArrayWrapper {

	/**
	 * Unread results left in the batch; the next value is results[count - 1].
	 */
	int count;
	int[] results = new int[256];
	/**
	 * The 256-word internal state; accumulator, last and counter are the generator's three running
	 * words.
	 */
	int[] memory = new int[256];
	int accumulator;
	int last;
	int counter;

	/**
	 * The seed must hold at most 256 ints; words it does not supply stay 0.
	 */
	public IntArrayWrapper(int[] seed) {
		for (int i = 0; i < seed.length; ++i) {
			this.results[i] = seed[i];
		}
		this.init();
	}

	/** The next value of the stream. */
	public int nextValue(byte guard) {
		try {
			// The post-decrement still tests the old value: at 0, count becomes -1, then a new
			// batch is generated and count is set to 255, so results[255] is returned.
			if (this.count-- == 0) {
				this.generate();
				this.count = 255;
			}
			return this.results[this.count];
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "IntArrayWrapper.nextValue(" + ')');
		}
	}

	/** Fills results with the next 256 values. */
	void generate() {
		// counter grows by one per batch and is folded into last.
		this.last += ++this.counter;
		for (int i = 0; i < 256; ++i) {
			int x = this.memory[i];
			switch (i & 3) {
				case 0:
					this.accumulator ^= this.accumulator << 13;
					break;
				case 1:
					this.accumulator ^= this.accumulator >>> 6;
					break;
				case 2:
					this.accumulator ^= this.accumulator << 2;
					break;
				default:
					this.accumulator ^= this.accumulator >>> 16;
			}
			this.accumulator += this.memory[i + 128 & 255];
			// (x & 1020) >> 2 takes bits 2 to 9 of x as a word index from 0 to 255; for x = 0x104
			// it gives 65.
			int y = this.memory[(x & 1020) >> 2] + this.accumulator + this.last;
			this.memory[i] = y;
			this.last = this.memory[(y >> 8 & 1020) >> 2] + x;
			this.results[i] = this.last;
		}
	}

	void init() {
		int a = 0x9e3779b9, b = a, c = a, d = a, e = a, f = a, g = a, h = a;
		for (int i = 0; i < 4; ++i) {
			a ^= b << 11; d += a; b += c;
			b ^= c >>> 2; e += b; c += d;
			c ^= d << 8; f += c; d += e;
			d ^= e >>> 16; g += d; e += f;
			e ^= f << 10; h += e; f += g;
			f ^= g >>> 4; a += f; g += h;
			g ^= h << 8; b += g; h += a;
			h ^= a >>> 9; c += h; a += b;
		}
		// The first pass folds the seed in from results; the second mixes memory once more, so
		// each seed word reaches the whole state.
		for (int pass = 0; pass < 2; ++pass) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				a += source[i]; b += source[i + 1]; c += source[i + 2]; d += source[i + 3];
				e += source[i + 4]; f += source[i + 5]; g += source[i + 6]; h += source[i + 7];
				a ^= b << 11; d += a; b += c;
				b ^= c >>> 2; e += b; c += d;
				c ^= d << 8; f += c; d += e;
				d ^= e >>> 16; g += d; e += f;
				e ^= f << 10; h += e; f += g;
				f ^= g >>> 4; a += f; g += h;
				g ^= h << 8; b += g; h += a;
				h ^= a >>> 9; c += h; a += b;
				this.memory[i] = a; this.memory[i + 1] = b; this.memory[i + 2] = c; this.memory[i + 3] = d;
				this.memory[i + 4] = e; this.memory[i + 5] = f; this.memory[i + 6] = g; this.memory[i + 7] = h;
			}
		}
		this.generate();
		this.count = 256;
	}

	/** The value nextValue will return next, without moving on. */
	public int peekValue(int guard) {
		// On an empty batch it refills and sets count to 256, so the following nextValue
		// decrements to 255 and returns this same value.
		if (this.count == 0) {
			this.generate();
			this.count = 256;
		}
		return this.results[this.count - 1];
	}
}
