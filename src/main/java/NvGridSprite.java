/*
 * Adds a cell grid over the sprite image and velocity accessors on top of NvSprite. The image is
 * split into equal cells whose size comes from integer division of the image size. render clips to
 * one cell and shifts the image so that the chosen cell appears at (m_iX, m_iY). setImage must
 * come first, since the grid setters read the image.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//
// Extended Capability to Nv Sprite
// Grid and Velocity.
//

class NvGridSprite extends NvSprite
{
    protected int				m_iNumCellRows;
    protected int				m_iNumCellColumns;
    protected int				m_iCellRow;
    protected int				m_iCellColumn;
    protected int				m_iCellHeight;
    protected int				m_iCellWidth;

    public NvGridSprite()
    {
        m_iNumCellRows = 1;
        m_iNumCellColumns = 1;
        m_iCellRow = 0;
        m_iCellColumn = 0;
        m_iCellHeight = 1;		// managed to avoid division by zero
        m_iCellWidth = 1;		// managed to avoid division by zero
        setAlive(true);
    }

    public void setImage(Image image)
    {
        // The cell size resets to the whole image, but the counts and indices are kept, so set the
        // rows and columns again after changing the image.
        m_spriteImage = image;
        m_iCellHeight = m_spriteImage.getHeight();
        m_iCellWidth = m_spriteImage.getWidth();
    }

    public Image getImage()
    {
        return m_spriteImage;
    }


    public int getNumCellRows()
    {
        return m_iNumCellRows;
    }

    public int getNumCellColumns()
    {
        return m_iNumCellColumns;
    }

    public int getCellRow()
    {
        return m_iCellRow;
    }

    public int getCellColumn()
    {
        return m_iCellColumn;
    }

    /**
     * Returns the cell height, not the image height; the same holds for getWidth.
     */
    public int getHeight()
    {
        return m_iCellHeight;
    }

    public int getWidth()
    {
        return m_iCellWidth;
    }

	public int getXVelocity()
	{
		return m_iVX;
	}

	public int getYVelocity()
	{
		return m_iVY;
	}
	
	public void setXVelocity(int x)
	{
		m_iVX = x;
	}

	public void setYVelocity(int y)
	{
		m_iVY = y;
	}
    
    public boolean setNumCellRows(int num)
    {
        if (num < 1) return false;
        // Integer division: a 64 px image split into 3 rows gives 21 px cells, and its last pixel
        // row is never shown. A count larger than the height gives 0 and is rejected.
        int iCellHeight = m_spriteImage.getHeight() / num;
        if (iCellHeight < 1) return false;
        m_iNumCellRows = num;
        // The index resets to 0 so it stays in range for the new count.
        m_iCellRow = 0;
        m_iCellHeight = iCellHeight;
        return true;
    }

    public boolean setNumCellColumns(int num)
    {
        if (num < 1) return false;
        int iCellWidth = m_spriteImage.getWidth() / num;
        if (iCellWidth < 1) return false;
        m_iNumCellColumns = num;
        m_iCellColumn = 0;
        m_iCellWidth = iCellWidth;
        return true;
    }

    public boolean setCellRow(int row)
    {
        if (row >= m_iNumCellRows || row < 0) return false;
        // False also means the row was already current, so false does not always mean the row is
        // invalid.
        if (row == m_iCellRow) return false;
        m_iCellRow = row;
        return true;
    }

    public boolean setCellColumn(int col)
    {
        if (col >= m_iNumCellColumns || col < 0) return false;
        if (col == m_iCellColumn) return false;
        m_iCellColumn = col;
        return true;
    }

    public void update(long time)
    {
		super.update(time);
    }


    public void render(Graphics g)
    {
        if(!isVisible())
        {
            return;
        }
        //clip to cell size
        g.setClip(m_iX, m_iY, getWidth(), getHeight());
        // For example, with 16 px cells and column 2, the image is drawn at m_iX - 32, putting
        // column 2's left edge at m_iX inside the clip.
        g.drawImage(m_spriteImage, m_iX - getWidth() * m_iCellColumn, m_iY - getHeight() * m_iCellRow, Graphics.TOP | Graphics.LEFT);
        // The clip is reset to the full canvas, not to any earlier clip.
        g.setClip(0, 0, m_pCanvas.getWidth(), m_pCanvas.getHeight());
    }
}
