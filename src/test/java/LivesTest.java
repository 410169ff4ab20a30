/*
 * Plays three wrong guesses and checks that each one costs a life without raising the level, and
 * that the last one ends the game.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LivesTest
{
	@Test
	public void threeWrongGuessesEndTheGame() throws Exception
	{
		RabbitGuessCanvas canvas = Game.newGame("Cid");
		for (int lives = 2; lives >= 0; lives--)
		{
			Game.waitReady();
			Game.guess((Game.rabbitSlot() + 1) % 3);
			Game.waitState(13, 2000);
			// The progress bar shows the remaining lives.
			assertEquals(lives, canvas.m_progressBar.getValue());
			if (lives > 0)
			{
				Game.waitState(5, 4000);
				// After a miss the next round stays at level 1.
				assertEquals(1, ((Integer) Game.get(canvas, "m_iLevel")).intValue());
			}
		}
		Game.waitState(7, 4000);
		// a score of 0 does not reach the table
		Game.waitState(4, 4000);
	}
}
