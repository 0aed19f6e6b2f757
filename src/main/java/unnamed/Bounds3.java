/*
 * Mutable record of a kind, flags and start and end coordinates that can be copied in place or
 * duplicated into a new instance.
 */
package unnamed;

public class Bounds3 {
	int flags;
	int startX = 128;
	int startY = 128;
	int endX;
	int endY;
	int kind;
	void copyFrom(Bounds3 rect) {
		// The six-int constructor stores its arguments in order into kind, startX, startY, endX,
		// endY and flags, whatever its parameter names say. copy() and copyAlt() pass kind first,
		// so a copy round-trips every field.
		startX = rect.startX; startY = rect.startY; endX = rect.endX; endY = rect.endY; kind = rect.kind; flags = rect.flags; } Bounds3(int x, int y, int w, int h, int k, int f) {
		kind = x; startX = y; startY = w; endX = h; endY = k; flags = f; } Bounds3 copy() {
		return new Bounds3(kind, startX, startY, endX, endY, flags); } void copyFromOther(Bounds3 rect) {
		startX = rect.startX; startY = rect.startY; endX = rect.endX; endY = rect.endY; kind = rect.kind; flags = rect.flags; } void copyFromAlt(Bounds3 rect) {
		startX = rect.startX; startY = rect.startY; endX = rect.endX; endY = rect.endY; kind = rect.kind; flags = rect.flags; } Bounds3 copyAlt() {
		return new Bounds3(kind, startX, startY, endX, endY, flags); } Bounds3(int k) {
		kind = k; } void copyFromThird(Bounds3 rect) {
		startX = rect.startX; startY = rect.startY; endX = rect.endX; endY = rect.endY; kind = rect.kind; flags = rect.flags; } 
}
