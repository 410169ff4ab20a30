/*
 * A hat sprite driven by a small state machine. The stateInit, stateDrop, stateLift and
 * stateShuffle methods set the state, place the hat and restart its timers, and update, called
 * with elapsed milliseconds, advances the state. After the frame delay, INIT and LIFT report to
 * the canvas through notifyCompleteState, and DROP turns into IDLE. SHUFFLE walks the given path
 * one point per m_SwapDelay, then goes IDLE.
 */
import javax.microedition.lcdui.Image;

//
// Hat Sprite
// state based Sprite with controlled motion.
//

class HatSprite extends NvGridSprite
{
	/**
	 * Cleared by both constructors and reset; nothing in this class sets it true.
	 */
	public boolean m_bContainRabbit;

    static public final int STATE_INIT    	= 0;
    static public final int STATE_DROP    	= 1;
	static public final int STATE_SHUFFLE	= 2;
    static public final int STATE_IDLE 		= 3;
	static public final int STATE_LIFT		= 4;
    
	/**
	 * Milliseconds gathered since the last shuffle step, zeroed on each step.
	 */
	private long	m_lPathTick;
	public	int		m_SwapDelay;					// ms
	/**
	 * Each row is one {x, y} point; only indices 0 and 1 are read.
	 */
	private	int[][]	m_swapPaths;					// swap moves
    private	int		m_swapPathIdx;					// current move index
    
    public int m_iState;

    public HatSprite()
    {
		// The grid fields are set directly because there is no image yet for setNumCellRows or
		// setNumCellColumns to divide.
		m_iNumCellRows = 1;
		m_iNumCellColumns = 1;
		m_iCellRow = 0;
		m_iCellColumn = 0;
		m_iCellHeight = 1;		// managed to avoid division by zero
		m_iCellWidth = 1;		// managed to avoid division by zero
		m_SwapDelay = 100;
	    m_lPathTick = 0;	
		m_bContainRabbit = false;
    }
    public HatSprite(RabbitGuessCanvas pCanvas, Image spriteImage)
    {
		m_pCanvas = pCanvas;
		setPosition(0, 0);
		setVelocity(0, 0);
		// setImage must run before setNumCellRows and setNumCellColumns, because both divide the
		// image size.
		setImage(spriteImage);
		setFrame(0);
		setFrameTick(0);
		// With 1000 ms, each INIT, DROP or LIFT phase lasts just over a second of update time.
		setFrameDelay(1000);
		setVisible(false);
		setNumCellRows(1);
		setNumCellColumns(1);
		setCellRow(0);
		setCellColumn(0);
		setVisible(true);
        m_iState = STATE_INIT;
		m_bContainRabbit = false;
		m_SwapDelay = 100;
    }

    public void reset()
    {
		m_bContainRabbit = false;
	    m_lFrameTick = 0;
		setVisible(true);
        m_iState = STATE_INIT;
    }
		
	public void stateInit(int x, int y)
	{
		m_iState = STATE_INIT;
		setPosition(x, y);
		m_lFrameTick = 0;
	}
	
	public void stateDrop(int x, int y)
	{
		m_iState = STATE_DROP;
		setPosition(x, y);
		m_lFrameTick = 0;
	}	
		
	public void stateLift(int x, int y)
	{
		m_iState = STATE_LIFT;
		setPosition(x, y);
		m_lFrameTick = 0;
	}		

	public void stateShuffle(int[][] paths)
	{			
        m_iState = STATE_SHUFFLE;
        m_swapPaths = paths;
        m_swapPathIdx = 0;
        m_lPathTick = 0;
        // paths needs at least one point; the hat jumps to the first point at once.
        m_iX = m_swapPaths[m_swapPathIdx][0];
        m_iY = m_swapPaths[m_swapPathIdx][1];		
	}

    public void update(long time)
    {
		super.update(time);
		m_lFrameTick += time;
		// The test is strict: with 16 ms updates and a 1000 ms delay, it first fires at 1008 ms.
		if (m_lFrameTick > m_lFrameDelay)
		{
			if (m_iState == STATE_INIT || m_iState == STATE_LIFT)
			{
	           // The state is left unchanged here, so the canvas is notified again after each
	           // delay until something else changes the state.
	           m_pCanvas.notifyCompleteState(this);
			}
			else if (m_iState == STATE_DROP)
			{
				m_iState = STATE_IDLE;
			}
			m_lFrameTick = 0;
		}

        // step along the swap path, one point per swap delay
        if (m_iState == STATE_SHUFFLE)
        {
		    m_lPathTick += time;
		    if (m_lPathTick > m_SwapDelay)
		    {
		        // On the last point, the hat stays put and turns IDLE one delay later, not at
		        // once.
		        if (m_swapPathIdx < m_swapPaths.length - 1)
		        {
		            m_swapPathIdx+=1;
                    m_iX = m_swapPaths[m_swapPathIdx][0];
                    m_iY = m_swapPaths[m_swapPathIdx][1];
		        }
		        else
		        {
					m_iState = STATE_IDLE;
		        }
		        m_lPathTick = 0;
		    }
        }
    }
}
