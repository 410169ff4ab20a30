/*
 * Checks that picking quit from the menu ends the MIDlet, returns to the emulator's launcher and
 * stops the canvas's animation thread.
 */
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class QuitTest
{
	@Test
	public void quitEndsTheMidletAndTheLauncherReturns() throws Exception
	{
		RabbitGuessCanvas canvas = Game.start();
		Game.toMenu("Gus");
		// With resume hidden, up from new game wraps round to quit.
		Game.key(Canvas.KEY_NUM2);
		Game.key(Canvas.KEY_NUM5);
		long end = System.currentTimeMillis() + 2000;
		while (!(MIDletBridge.getCurrentMIDlet() instanceof Launcher) && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		// The canvas clears the thread field when it stops.
		assertNull("destroyApp stopped the canvas", Game.get(canvas, "m_animationThread"));
	}
}
