/*
 * Checks that a new game shows the level screen first and that a right guess scores a point and
 * moves on to level 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest
{
	@Test
	public void levelScreenThenPlayAndARightGuessScores() throws Exception
	{
		RabbitGuessCanvas canvas = Game.newGame("Bea");
		// After 2.5 s the three-second level screen is still up.
		Thread.sleep(2500);
		assertEquals("level screen for 3 s", 5, canvas.getGameState());

		Game.waitReady();
		// level 1 swaps the left and middle hats
		assertEquals(1, Game.rabbitSlot());
		Game.guess(1);
		Game.waitState(12, 2000);
		assertEquals(1, canvas.m_iScore);
		Game.waitState(5, 4000);
		assertEquals(2, ((Integer) Game.get(canvas, "m_iLevel")).intValue());
	}
}
