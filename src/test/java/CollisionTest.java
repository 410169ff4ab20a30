/*
 * Checks that two hat sprites collide only when their boxes overlap and both are visible, in
 * either call order.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CollisionTest
{
	@Test
	public void overlappingBoxesCollideTouchingOrInvisibleDoNot() throws Exception
	{
		RabbitGuessCanvas canvas = Game.start();
		HatSprite a = new HatSprite(canvas, canvas.m_imgHat);
		HatSprite b = new HatSprite(canvas, canvas.m_imgHat);
		a.setPosition(10, 10);

		// A spans from 10 to 42, so b at 41 overlaps it by one pixel on each axis.
		b.setPosition(41, 41);
		assertTrue(a.isCollidedWith(b));
		assertTrue(b.isCollidedWith(a));

		b.setPosition(42, 10);
		assertFalse("touching right edge", a.isCollidedWith(b));
		b.setPosition(10, 42);
		assertFalse("touching bottom edge", a.isCollidedWith(b));
		// -22 plus the 32 pixel size ends exactly at a's left edge of 10.
		b.setPosition(-22, 10);
		assertFalse("touching left edge", a.isCollidedWith(b));

		b.setPosition(20, 20);
		b.setVisible(false);
		assertFalse("invisible", a.isCollidedWith(b));
		assertFalse("invisible", b.isCollidedWith(a));
	}
}
