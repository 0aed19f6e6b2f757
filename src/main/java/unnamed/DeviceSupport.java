package unnamed;

/**
 * AudioEngine.initDevice's step: it queries the machine the client runs on into
 * AudioEngine.deviceHandle, as the loading steps do (NameHash).
 */
public class DeviceSupport {

	static void initialize() {
		// true queries the machine; false would leave every field 0.
		AudioEngine.deviceHandle = new DeviceHandle(true);
	}
}
