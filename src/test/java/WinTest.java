/*
 * Checks that a right guess at level 100 wins the game and leads through states 8 and 10 to the
 * high scores.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WinTest
{
	@Test
	public void rightGuessAtLevel100WinsThenCreditsThenHighScores() throws Exception
	{
		RabbitGuessCanvas canvas = Game.newGame("Fay");
		// Jumps straight to level 100 by setting the private field.
		Game.set(canvas, "m_iLevel", Integer.valueOf(100));
		Game.waitReady();
		Game.guess(Game.rabbitSlot());
		Game.waitState(12, 2000);
		Game.waitState(8, 4000);
		Game.waitState(10, 4000);
		Thread.sleep(500);
		assertEquals("credits wait for 5", 10, canvas.getGameState());
		Game.fire(11);
	}
}
