/*
 * Walks from the menu to the screens below new game and checks that each one returns to the menu
 * in state 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ScreensTest
{
	@Test
	public void controlsHelpAndCreditsReturnToTheMenu() throws Exception
	{
		RabbitGuessCanvas canvas = Game.start();
		Game.toMenu("Eve");

		// Two downs from new game select the item whose screen is state 9.
		Game.pick(Canvas.KEY_NUM8, 2, 9);
		Game.fire(4);

		Game.keys(Canvas.KEY_NUM8, 3);
		Game.key(Canvas.KEY_NUM5);
		Thread.sleep(200);
		// This item shows an Alert instead of a canvas state, and its soft key brings back the
		// canvas.
		assertEquals(TextResources.getString(32), ((Alert) Game.current()).getString());
		Game.softKey();
		assertSame(canvas, Game.current());
		assertEquals(4, canvas.getGameState());

		// From that item, one more down selects credits, state 10.
		Game.pick(Canvas.KEY_NUM8, 1, 10);
		Game.fire(4);
	}
}
