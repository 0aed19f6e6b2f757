package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The name a class or member had before it was given a readable one.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ObfuscatedName {

	/**
	 * With CLASS retention the name stays in the class files, but reflection cannot read it at run
	 * time.
	 */
	String value();
}
