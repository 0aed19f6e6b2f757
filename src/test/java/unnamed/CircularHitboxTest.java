/*
 * Checks CircularHitbox.contains on three points: one near the centre is inside, one exactly on
 * the radius is outside, and one raised in y is outside.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CircularHitboxTest {

	@Test
	void pointOnTheRadiusIsOutsideAndBoxLimitsY() {
		CircularHitbox box = new CircularHitbox(10, 0, 10, 5, -5, 5, -2, 2, -5, 5);
		assertTrue(box.contains(12, 0, 12));
		assertFalse(box.contains(13, 0, 14));
		assertFalse(box.contains(10, 3, 10));
	}
}
