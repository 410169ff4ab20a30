/*
 * A vertical text menu centred in a rectangle, moved by released UP and DOWN keys and confirmed by
 * FIRE, which passes the selected index to canvas.menuDone. When m_bEnabledFirstItem is false,
 * item 0 is hidden and the selection wraps within 1..n-1; when true, the selection wraps over all
 * items. After changing that flag, call reset so the start index and vertical position are worked
 * out again.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class NvMenu
{
	// Menu navigation
	private	String[] 	m_strMenuTexts;
	private	int 		m_iNumMenuTexts;
	/**
	 * Indexes m_strMenuTexts directly, whether or not item 0 is shown.
	 */
	public	int  		m_iSelectIdx = 0;

	private NvRectangle	m_rect;
	private Font 		m_font;				// Fixed font reference.
	private int 		m_iMenuX;			// positions of menu texts to be rendered
	private int 		m_iMenuY;	

	private final int	m_iYSpace = 5;
	public  boolean 	m_bEnabledFirstItem = false; // whether the first menu item is shown and selectable
		
	public NvMenu(String[] strMenuTexts, int numItems, NvRectangle rect, Font font)
	{
		//Init menu item and corresponding text vector
		m_strMenuTexts = strMenuTexts;
		m_iNumMenuTexts = numItems;
		m_rect = rect;
		m_font = font;
		m_bEnabledFirstItem = false;
		init();
		reset();
	}
	
	public void reset()
	{
		// First Selection index
		if (m_bEnabledFirstItem) 
			m_iSelectIdx = 0;
		else		
			m_iSelectIdx = 1;
		init();
	}
	
	private void init()
	{
		if (m_bEnabledFirstItem) 
			m_iMenuY = (m_rect.getHeight() - (m_font.getHeight()*(m_iNumMenuTexts) + m_iYSpace*(m_iNumMenuTexts-1)))/2;
		else		
			m_iMenuY = (m_rect.getHeight() - (m_font.getHeight()*(m_iNumMenuTexts-1) + m_iYSpace*(m_iNumMenuTexts-2)))/2;
        m_iMenuY += m_rect.top;
	}

	public void ProcessInput(RabbitGuessCanvas canvas)
	{
		// Menu navigation
		if (m_bEnabledFirstItem)
		{
			if (canvas.m_releasedKeys[RabbitGuessCanvas.VK_UP])
			{
				// Each key flag is cleared once read, so one release moves the selection one step.
				canvas.m_releasedKeys[RabbitGuessCanvas.VK_UP] = false;
				m_iSelectIdx --;
				if (m_iSelectIdx < 0) m_iSelectIdx = m_iNumMenuTexts -1; 
			}
			
			if (canvas.m_releasedKeys[RabbitGuessCanvas.VK_DOWN])
			{ 
				canvas.m_releasedKeys[RabbitGuessCanvas.VK_DOWN] = false;
				m_iSelectIdx ++;
				if (m_iSelectIdx >= m_iNumMenuTexts) m_iSelectIdx = 0; 
			}
			
			if (canvas.m_releasedKeys[RabbitGuessCanvas.VK_FIRE])
			{
				canvas.m_releasedKeys[RabbitGuessCanvas.VK_FIRE] = false;
				canvas.menuDone(m_iSelectIdx);
			}
		}
		else
		{
			if (canvas.m_releasedKeys[RabbitGuessCanvas.VK_UP])
			{
				canvas.m_releasedKeys[RabbitGuessCanvas.VK_UP] = false;
				m_iSelectIdx --;
				// Wraps from item 1 to the last item, never landing on the hidden item 0.
				if (m_iSelectIdx < 1) m_iSelectIdx = m_iNumMenuTexts -1; 
			}
			
			if (canvas.m_releasedKeys[RabbitGuessCanvas.VK_DOWN])
			{ 
				canvas.m_releasedKeys[RabbitGuessCanvas.VK_DOWN] = false;
				m_iSelectIdx ++;
				if (m_iSelectIdx >= m_iNumMenuTexts) m_iSelectIdx = 1; 
			}
			
			if (canvas.m_releasedKeys[RabbitGuessCanvas.VK_FIRE])
			{
				canvas.m_releasedKeys[RabbitGuessCanvas.VK_FIRE] = false;
				canvas.menuDone(m_iSelectIdx);
			}
		}
	}

	public void render(Graphics g)
	{
		int cnt = 0;
		
		int iY = m_iMenuY;
		int iFirst;
		
		if (m_bEnabledFirstItem) iFirst = 0; else iFirst = 1;
		
		for(cnt = iFirst;cnt<m_iNumMenuTexts;cnt++)
		{
			int iStart = (m_rect.getWidth() - m_font.stringWidth(m_strMenuTexts[cnt]))/2;   
            iStart += m_rect.left;
            g.setFont(m_font);
			// The selected item is white over a dark grey shadow; the others are light grey over a
			// dark olive shadow.
			if (cnt == m_iSelectIdx)		
			{
				// grey 
				g.setColor(64, 64, 64);
				g.drawString(m_strMenuTexts[cnt], iStart, iY, Graphics.TOP|Graphics.LEFT);

				// white
				g.setColor(255, 255, 255);	
				g.drawString(m_strMenuTexts[cnt], iStart+1, iY+1, Graphics.TOP|Graphics.LEFT);
			}
			else
			{
				// shadow
				g.setColor(64, 64, 0);
				g.drawString(m_strMenuTexts[cnt], iStart, iY, Graphics.TOP|Graphics.LEFT);
				
				// light grey
				g.setColor(200, 200, 200);
				g.drawString(m_strMenuTexts[cnt], iStart+1, iY+1, Graphics.TOP|Graphics.LEFT);
			}
            // Uses the same step as the height sum in init, so the block stays centred.
            iY += m_font.getHeight() + m_iYSpace;
		}
	}
}
