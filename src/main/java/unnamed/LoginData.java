package unnamed;

/**
 * The length byte of a login reply whose body follows it, kept between the steps that wait for the
 * body; stored encoded, read as responseLength * 1420460311.
 */
public class LoginData {

	/**
	 * Read and written encoded, through the multiplier the class comment gives.
	 */
	static int responseLength;
}
