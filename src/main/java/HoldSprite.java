import javax.microedition.lcdui.Image;

//
// Hole Sprite
// custom sprite with a fixed single frame.
//

class HoldSprite extends NvGridSprite
{
    public HoldSprite()
    {
		m_iNumCellRows = 1;
		m_iNumCellColumns = 1;
		m_iCellRow = 0;
		m_iCellColumn = 0;
		m_iCellHeight = 1;		// managed to avoid division by zero
		m_iCellWidth = 1;		// managed to avoid division by zero
    }

    public HoldSprite(RabbitGuessCanvas pCanvas, Image spriteImage)
    {
		m_pCanvas = pCanvas;
		setPosition(0, 0);
		setVelocity(0, 0);
		setImage(spriteImage);
		setFrame(0);
		setFrameTick(0);
		setFrameDelay(60);
		setVisible(false);
		setNumCellRows(1);
		setNumCellColumns(1);
		setCellRow(0);
		setCellColumn(0);
		setVisible(true);
    }

    public void reset()
    {
		// This returns to the first cell. When the column is already 0, setCellColumn returns
		// false and changes nothing.
		setCellColumn(0);
	    m_lFrameTick = 0;
		setVisible(true);
    }
	
    public void update(long time)
    {
	   super.update(time);
	}
}
