package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The readable name a member is known by outside the class.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Export {

	/**
	 * Kept in the class files, but not readable by reflection at run time.
	 */
	String value();
}
