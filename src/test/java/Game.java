import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Starts RabbitGuessMIDlet in MicroEmulator's headless host and plays it with keys, as a player
 * does. Each test class runs in a JVM of its own, so each starts the MIDlet once.
 */
class Game
{
	static RabbitGuessMIDlet m_midlet;
	static RabbitGuessCanvas m_canvas;
	static DisplayAccess m_display;

	static RabbitGuessCanvas start()
	{
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "RabbitGuessMIDlet" });
		m_midlet = (RabbitGuessMIDlet) MIDletBridge.getCurrentMIDlet();
		m_display = MIDletBridge.getMIDletAccess(m_midlet).getDisplayAccess();
		m_canvas = (RabbitGuessCanvas) current();
		return m_canvas;
	}

	static Displayable current()
	{
		return Display.getDisplay(m_midlet).getCurrent();
	}

	static void key(int keyCode) throws InterruptedException
	{
		m_canvas.keyPressed(keyCode);
		Thread.sleep(100);
		m_canvas.keyReleased(keyCode);
		Thread.sleep(100);
	}

	static void keys(int keyCode, int times) throws InterruptedException
	{
		for (int i = 0; i < times; i++)
			key(keyCode);
	}

	/** Presses 5 and waits for the screen it opens. */
	static void fire(int state) throws InterruptedException
	{
		key(Canvas.KEY_NUM5);
		waitState(state, 500);
	}

	/** Moves the menu selection with the key, then picks the item with 5. */
	static void pick(int keyCode, int times, int state) throws InterruptedException
	{
		keys(keyCode, times);
		fire(state);
	}

	/** Starts the MIDlet, names the player and picks new game from the menu. */
	static RabbitGuessCanvas newGame(String name) throws InterruptedException
	{
		start();
		toMenu(name);
		fire(5);
		return m_canvas;
	}

	static void waitState(int state, long ms) throws InterruptedException
	{
		long end = System.currentTimeMillis() + ms;
		while (m_canvas.getGameState() != state && System.currentTimeMillis() < end)
			Thread.sleep(10);
		assertEquals("game state", state, m_canvas.getGameState());
	}

	/** Presses the soft key of the one command on the current screen. */
	static void softKey() throws InterruptedException
	{
		Displayable d = current();
		CommandUI cmd = (CommandUI) m_display.getCurrentUI().getCommandsUI().elementAt(0);
		m_display.commandAction(cmd.getCommand(), d);
		Thread.sleep(100);
	}

	/** From the title: 5, the name typed into the form, then OK. */
	static void toMenu(String name) throws InterruptedException
	{
		waitState(3, 5000);
		key(Canvas.KEY_NUM5);
		long end = System.currentTimeMillis() + 2000;
		while (!(current() instanceof NvProfile) && System.currentTimeMillis() < end)
			Thread.sleep(10);
		((TextField) ((Form) current()).get(0)).setString(name);
		softKey();
		waitState(4, 1000);
	}

	static Object get(Object o, String field) throws Exception
	{
		Field f = o.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(o);
	}

	static void set(Object o, String field, Object value) throws Exception
	{
		Field f = o.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(o, value);
	}

	/** Waits out the level screen, the drop and the swaps until the guess buttons show. */
	static void waitReady() throws Exception
	{
		waitState(6, 4000);
		long end = System.currentTimeMillis() + 15000;
		while (!((Boolean) get(m_canvas, "m_bReadyToGuess")).booleanValue() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		if (!((Boolean) get(m_canvas, "m_bReadyToGuess")).booleanValue())
			fail("the guess buttons never showed");
	}

	static int rabbitSlot() throws Exception
	{
		HatSprite[] hats = (HatSprite[]) get(m_canvas, "m_sptHats");
		for (int i = 0; i < hats.length; i++)
		{
			if (hats[i].m_bContainRabbit)
				return i;
		}
		return -1;
	}

	/** Moves the red frame right from the first slot to the slot, then lifts the hat with 5. */
	static void guess(int slot) throws InterruptedException
	{
		keys(Canvas.KEY_NUM6, slot);
		key(Canvas.KEY_NUM5);
	}
}
