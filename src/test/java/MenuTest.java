import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest
{
	@Test
	public void selectionWrapsAndResumeShowsOnlyOnceAGameStarted() throws Exception
	{
		Game.start();
		Game.toMenu("Ann");

		// from new game, up twice: past the hidden resume to quit, then credits
		Game.pick(Canvas.KEY_NUM2, 2, 10);
		Game.fire(4);

		// down seven times through six items lands on high scores
		Game.pick(Canvas.KEY_NUM8, 7, 11);
		Game.fire(4);

		Game.fire(5);
		Game.key(Canvas.KEY_STAR);
		Game.waitState(4, 500);

		// now seven items, resume first: seven downs come back to it
		Game.pick(Canvas.KEY_NUM8, 7, 5);
	}
}
