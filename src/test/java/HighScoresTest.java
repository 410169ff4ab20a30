/*
 * Checks the saved high-score table: a lost game stores the player's score, a record store that
 * cannot open still yields a usable table, and update keeps one entry per name, six entries,
 * sorted highest first.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStoreFullException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;

public class HighScoresTest
{
	static RabbitGuessCanvas m_canvas;

	@BeforeClass
	public static void startInTheMenu() throws Exception
	{
		m_canvas = Game.start();
		Game.toMenu("Zoe");
	}

	static NvHighScores read(NvProfile profile)
	{
		// Each call builds a new table that reads back whatever the record store holds for the
		// profile.
		return new NvHighScores(profile, 176, 176, Font.getDefaultFont());
	}

	@Test
	public void gameOverScoreIsSavedAndReadBackAtTheNextStart() throws Exception
	{
		// State 5 is reached from the menu by picking new game.
		Game.fire(5);
		// as if four rounds were won, on the last life
		m_canvas.m_iScore = 4;
		m_canvas.m_progressBar.setValue(1);
		Game.waitReady();
		// Guesses the slot after the rabbit's, wrapping from 2 to 0, so the guess is always wrong
		// and the last life is lost.
		Game.guess((Game.rabbitSlot() + 1) % 3);
		Game.waitState(7, 5000);
		Game.waitState(11, 4000);
		Thread.sleep(500);
		assertEquals("high scores wait for 5", 11, m_canvas.getGameState());

		NvHighScores scores = read((NvProfile) Game.get(m_canvas, "m_profile"));
		assertEquals(4, scores.getTopSCore());
		// isTopSix gives the index of the profile's current name in the table, or -1 when it is
		// absent.
		assertEquals("the player's entry is first", 0, scores.isTopSix());
		// Goes back to the menu, so the MIDlet stays in the menu for the next test.
		Game.fire(4);
	}

	@Test
	public void aStoreThatCannotOpenGivesAFreshTableAndNoCrash() throws Exception
	{
		Common emulator = (Common) MIDletBridge.getMicroEmulator();
		RecordStoreManager real = emulator.getRecordStoreManager();
		// the phone's storage is full: every open is refused
		emulator.setRecordStoreManager((RecordStoreManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { RecordStoreManager.class }, (proxy, method, args) -> {
					if (method.getName().equals("openRecordStore"))
						throw new RecordStoreFullException();
					// Every other call goes to the real manager.
					return method.invoke(real, args);
				}));
		try
		{
			NvHighScores scores = read((NvProfile) Game.get(m_canvas, "m_profile"));
			// With nothing loaded the table still holds six entries, all at zero.
			assertEquals(6, scores.size());
			assertEquals(0, scores.getTopSCore());
			scores.save();
			scores.delete();
		}
		finally
		{
			// Restores the real storage so later tests read and write as usual.
			emulator.setRecordStoreManager(real);
		}
	}

	@Test
	public void updateKeepsOneEntryANameAndSixEntries() throws Exception
	{
		NvProfile profile = new NvProfile(Display.getDisplay(Game.m_midlet), m_canvas);
		// Clears scores saved earlier, for example by the game-over test, so the table starts from
		// six zeros.
		read(profile).delete();
		NvHighScores scores = read(profile);

		Game.set(profile, "m_strName", "Ann");
		// A score of 0 only ties the zero entries, so Ann does not enter.
		scores.update(0);
		assertEquals("a new name must beat the last entry", -1, scores.isTopSix());
		scores.update(5);
		assertEquals(0, scores.isTopSix());

		// ANN updates Ann's entry, so names match regardless of case.
		Game.set(profile, "m_strName", "ANN");
		scores.update(3);
		assertEquals("a lower score keeps the entry", 5, scores.getTopSCore());
		scores.update(8);
		assertEquals(8, scores.getTopSCore());

		String[] names = { "B", "C", "D", "E", "F" };
		for (int i = 0; i < names.length; i++)
		{
			Game.set(profile, "m_strName", names[i]);
			// B to F score 7, 6, 5, 4 and 3, giving Ann 8, B 7, C 6, D 5, E 4, F 3.
			scores.update(7 - i);
		}
		assertEquals("Ann keeps one entry", 6, scores.size());
		Game.set(profile, "m_strName", "G");
		scores.update(3);
		assertEquals("a tie with the last entry does not enter", -1, scores.isTopSix());
		// G's 4 goes after E's 4 at index 5, pushing F's 3 out.
		scores.update(4);
		assertEquals(6, scores.size());
		assertEquals("ties go after equal scores", 5, scores.isTopSix());
		Game.set(profile, "m_strName", "F");
		assertEquals("the lowest entry is dropped", -1, scores.isTopSix());

		scores.save();
		NvHighScores loaded = read(profile);
		assertEquals(8, loaded.getTopSCore());
		Game.set(profile, "m_strName", "B");
		// B is second behind Ann's 8.
		assertEquals("read back highest first", 1, loaded.isTopSix());
		Game.set(profile, "m_strName", "F");
		assertEquals(-1, loaded.isTopSix());
		loaded.delete();
		assertEquals("deleted: the table starts over", 0, read(profile).getTopSCore());
	}
}
