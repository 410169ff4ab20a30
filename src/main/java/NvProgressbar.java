/*
 * Draws a bar that shows a value as a share of a fixed maximum: render outlines a frame and fills
 * its inside in proportion to the value, which starts at the maximum and changes only through
 * setValue.
 */
import javax.microedition.lcdui.Graphics;

//
// Progress bar: a frame in the first colour, filled in the second colour by the share
// value / maximum.
//

public class NvProgressbar
{
	private int m_iX;
	private int m_iY;
	private int m_iWidth;
	private int m_iHeight;
	private int m_iFrameR;
	private int m_iFrameG;
	private int m_iFrameB;
	private int m_iFillR;
	private int m_iFillG;
	private int m_iFillB;
	private int m_iMax;
	private int m_iValue;

	public NvProgressbar(int x, int y, int w, int h, int frameR, int frameG, int frameB,
			int fillR, int fillG, int fillB, int max)
	{
		m_iX = x;
		m_iY = y;
		m_iWidth = w;
		m_iHeight = h;
		m_iFrameR = frameR;
		m_iFrameG = frameG;
		m_iFrameB = frameB;
		m_iFillR = fillR;
		m_iFillG = fillG;
		m_iFillB = fillB;
		m_iMax = max;
		// A new bar starts full.
		m_iValue = max;
	}

	public int getValue()
	{
		return m_iValue;
	}

	public void setValue(int value)
	{
		m_iValue = value;
	}

	public void render(Graphics g)
	{
		g.setColor(m_iFrameR, m_iFrameG, m_iFrameB);
		// drawRect covers width + 1 pixels, so the frame spans exactly m_iWidth by m_iHeight.
		g.drawRect(m_iX, m_iY, m_iWidth - 1, m_iHeight - 1);

		// Multiplying before dividing keeps precision: width 50, value 2, max 3 gives 48 * 2 / 3 =
		// 32 pixels. m_iMax must not be zero, or the division throws ArithmeticException.
		int iFill = (m_iWidth - 2) * m_iValue / m_iMax;
		// A value of zero or below leaves only the frame.
		if (iFill > 0)
		{
			g.setColor(m_iFillR, m_iFillG, m_iFillB);
			g.fillRect(m_iX + 1, m_iY + 1, iFill, m_iHeight - 2);
		}
	}
}
