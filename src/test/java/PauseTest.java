/*
 * Checks that the pound key freezes the round and that the star-key menu resumes the same round.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PauseTest
{
	@Test
	public void poundPausesAndStarMenuResumes() throws Exception
	{
		RabbitGuessCanvas canvas = Game.newGame("Dan");
		Game.waitState(6, 4000);
		Game.key(Canvas.KEY_POUND);
		HatSprite[] hats = (HatSprite[]) Game.get(canvas, "m_sptHats");
		// Paused for 1.5 s, the first hat has still not left its initial state.
		Thread.sleep(1500);
		assertEquals("paused hats do not drop", HatSprite.STATE_INIT, hats[0].m_iState);

		Game.key(Canvas.KEY_POUND);
		Game.waitReady();
		Game.key(Canvas.KEY_STAR);
		Game.waitState(4, 500);
		// Resume is the first item once a game has started, so 5 picks it.
		Game.key(Canvas.KEY_NUM5);
		assertEquals(6, canvas.getGameState());
		assertTrue("the round goes on where it was", ((Boolean) Game.get(canvas, "m_bReadyToGuess")).booleanValue());
	}
}
