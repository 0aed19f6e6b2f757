/*
 * Stand-in for jagdx.f, the native Direct3D binding's four-character-code formats. They are kept
 * encoded, as the callers read them: y * -1598234089 is D3DFMT_DXT5, e * 1475302773 D3DFMT_DXT1.
 */
package jagdx;

public class f {
	public static int y = fourCC('D', 'X', 'T', '5') * -1498647129;
	public static int e = fourCC('D', 'X', 'T', '1') * 532484829;

	static int fourCC(char a, char b, char c, char d) {
		return a | b << 8 | c << 16 | d << 24;
	}
}
