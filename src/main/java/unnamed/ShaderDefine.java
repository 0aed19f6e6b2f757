package unnamed;

/**
 * One preprocessor define of a shader definition (ItemDef): ShaderProgram writes it as
 * "#define name value" ahead of the shader source.
 */
public class ShaderDefine {
	public String name;
	public String value;

	/**
	 * Reads the name, then the value, as ItemDef reads its own strings.
	 */
	void read(Reader reader, int guard) {
		try {
			// The name is read before the value; swapping the reads would misplace every later
			// field of the stream.
			this.name = reader.readNullableString(1780351265);
			this.value = reader.readNullableString(917510840);
		} catch (RuntimeException e) {
			throw ErrorWrap.wrapException(e, "ShaderDefine.read(" + ')');
		}
	}
}
