/*
 * Checks that the name form's OK stores the typed name and returns to the canvas, and that an
 * empty name becomes Player.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ProfileTest
{
	@Test
	public void okTakesTheTypedNameAndAnEmptyOneBecomesPlayer() throws Exception
	{
		RabbitGuessCanvas canvas = Game.start();
		NvProfile profile = (NvProfile) Game.get(canvas, "m_profile");
		Game.toMenu("Alice Smith");
		assertSame(canvas, Game.current());
		assertEquals("Alice Smith", profile.getName());

		// Opens the form again over the canvas, as at start-up.
		Game.m_display.setCurrent(profile);
		Thread.sleep(200);
		((TextField) profile.get(0)).setString("");
		Game.softKey();
		assertEquals("Player", profile.getName());
		assertSame(canvas, Game.current());
	}
}
