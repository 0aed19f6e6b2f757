package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the JVM's load of a native library file (System.load), the last step of the
 * native-library loader (Enums): the native libraries are Java stand-ins here (stubs/), so a
 * library file of the plain cache is plain text that names its stand-in's classes, one a line.
 * Loading it initialises each named class, as a native library's load runs its set-up; a named
 * class that is not there fails as System.load fails, with an UnsatisfiedLinkError.
 */
public class LibraryLoad {

	static void load(String path) throws IOException {
		// A missing file throws IOException here, where System.load throws UnsatisfiedLinkError.
		for (String line : new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).split("\n")) {
			String name = line.trim();
			if (name.isEmpty()) {
				continue;
			}
			try {
				Class.forName(name, true, LibraryLoad.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new UnsatisfiedLinkError(path + ": " + name);
			}
		}
	}
}
