/*
 * Runs the game as a MIDlet: the constructor builds the canvas, startApp shows it and starts it
 * once, and exitRequested stops the canvas before telling the platform the MIDlet is done. The
 * static helpers load PNG resources from the root of the application's resources.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class RabbitGuessMIDlet extends MIDlet
{
	private boolean m_bAppStarted;
	private RabbitGuessCanvas m_canvas = null;

	public boolean m_bNeedExit;

	public RabbitGuessMIDlet()
	{
		m_bAppStarted = false;
		m_bNeedExit = false;
		m_canvas = new RabbitGuessCanvas(this, Display.getDisplay(this));
	}

	protected void startApp() throws MIDletStateChangeException
	{
		// The flag is never cleared, so a resume after pauseApp does not start the canvas again.
		if (m_bAppStarted)
			return;
		
		m_bAppStarted = true;
		
		// when restarted, reset this flag
		m_bNeedExit = false;
		
		// show the canvas
		Display.getDisplay(this).setCurrent(m_canvas);

		// and start the game
		m_canvas.start();
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean bUnconditional)
	{
		if (m_canvas != null)
		{
			m_canvas.stop();
		}
	}

	void exitRequested()
	{
		// Stops the canvas before notifyDestroyed hands control back to the platform.
		destroyApp(true);
		notifyDestroyed();
	}

	// Loads animation images
	protected static Image[] loadImages( String szFilename, int iNumFrames ) {
		Image[] aImages = new Image[iNumFrames];

		try {
			for (int i = 0; i < aImages.length; ++i)
			{
				// Frame files are numbered from 0, e.g. "walk" with 3 frames loads /walk_0.png to
				// /walk_2.png.
				aImages[i] = Image.createImage(
					"/" + szFilename + "_" + i + ".png" );
			}
		} catch (IOException ex) {
			// Loading stops at the first missing frame, leaving that and later entries null in the
			// returned array.
			System.out.println(
				"Image " + szFilename + " could not be loaded.");
		}

		return aImages;
	}
	
	protected static Image loadImage( String szFilename )
	{
		Image image = null;
		
		try {
			image = Image.createImage("/" + szFilename + ".png"); 
		} catch (IOException ex) {
			System.out.println("Image " + szFilename+" could not be loaded.");
		}
		
		// Null when the image could not be read.
		return image;
	}
	
}
