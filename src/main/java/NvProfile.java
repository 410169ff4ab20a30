import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * A form that asks for the player's name; the name is kept here so it lasts across canvases.
 */
public class NvProfile extends Form implements CommandListener 
{
	// Command class references
	private Command 			m_ok;

	// Display and canvas to return to after getting player name
	private Display 			m_dpy;
	private RabbitGuessCanvas 	m_prev;

	// Player name, so player name can persist throughout different GameCanvas.
	private String 				m_strName;            

	// text field
	private TextField           m_textField;

	/** Form constructor */
	public NvProfile(Display pDpy, RabbitGuessCanvas pPrev)
	{
		super( TextResources.getString(TextResources.TEXTID_HIGHSCORES) );
		
		m_dpy = pDpy;
		m_prev = pPrev;
		
		setCommandListener(this);
      
		// This default applies until OK is pressed. After that, readUI also keeps the name from
		// being empty.
		m_strName = "Player";
		
		// Names are limited to 11 characters.
		m_textField = new TextField(TextResources.getString(TextResources.TEXTID_ENTERYOURNAME)+":", "", 11,
				TextField.ANY);
		append(m_textField);

		loadUI();

		m_ok = new Command(TextResources.getString(TextResources.TEXTID_OK), Command.OK, 1);
		addCommand(m_ok);
	}
   

    /**
     * On OK: read the name and return to the menu.
     * @param c
     * @param s
     */
	public void commandAction(Command c, Displayable s )
	{
		if( c == m_ok )
		{
			// The name is read before the menu is rebuilt and shown, so the menu sees the new
			// name.
			readUI();
		    m_prev.newMenu();
			m_dpy.setCurrent(m_prev);
         }
    }


    /**
     * Clear the name field
     */
	private void loadUI()
	{
		m_textField.setString("");
	}


    /**
     * Read player name from the field, defaulting when empty
     */
	private void readUI()
	{
		m_strName = m_textField.getString();
		if (m_strName.length() == 0)
			m_strName = "Player";
	}
   
	public String getName()
	{
		return m_strName;
	}
	
}
