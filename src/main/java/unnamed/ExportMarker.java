/*
 * Declares an annotation type with no elements.
 */
package unnamed;

public @interface ExportMarker {
}
