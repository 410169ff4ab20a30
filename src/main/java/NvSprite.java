/*
 * Holds a sprite's position, velocity, visibility, type and animation frame, and draws it onto a
 * Graphics. A sprite uses either one horizontal strip image cut into equal-width frames or an
 * array with one image per frame; m_iImageType records which, and getWidth, getHeight and render
 * branch on it. Collision tests compare bounding rectangles built from the position plus the
 * current frame's size, and hidden sprites never collide. Strip drawing resets the clip to the
 * whole canvas afterwards, so it needs the canvas given to the constructor.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class NvSprite
{
	/**
	 * Read only when a strip frame is drawn, to reset the clip; the no-argument constructor leaves
	 * it null.
	 */
	protected RabbitGuessCanvas m_pCanvas;

	protected int 				m_iX;
	protected int 				m_iY;
	protected int 				m_iVX;
	protected int 				m_iVY;
	protected boolean 			m_bAlive;
	
	protected boolean 			m_bVisible;   //determines if sprite is drawn
	protected int 				m_iType;

	// 2 types of image support
	protected Image[] 			m_spriteImages; 			// the array of images containing each frame for sprite
	/**
	 * Must be 0 or more and below m_iNumFrames for render to draw anything.
	 */
	protected int 				m_iFrame;                 	// the current frame number
	protected int 				m_iNumFrames;            	// total number of frames
	protected long 				m_lFrameTick;            	// the time to animate
	protected long 				m_lFrameDelay;           	// delay between frames
	protected Image 			m_spriteImage;                  // the image for the sprite
	protected int				m_iImageType;				// IMAGE_SINGLE, IMAGE_MULTIPLE
	public static final int		IMAGE_SINGLE = 0;
	public static final int		IMAGE_MULTIPLE = 1;

	// Public methods
	// -----------------------------------------------------------------------

	public NvSprite( RabbitGuessCanvas pCanvas, Image aImage, int iNumFrames, int iType )
	{
		m_pCanvas = pCanvas;
		// The mode is fixed here; setImage never changes it, so the other image field is ignored
		// by size and render methods.
		m_iImageType = IMAGE_SINGLE;
		setPosition(0, 0);
		setVelocity(0, 0);
		setImage(aImage, iNumFrames);
		setVisible(true);
		setType(iType);
		setFrame(0);
		setFrameTick(0);
		setFrameDelay(15);
		setAlive(true);
	}
	
	public NvSprite( RabbitGuessCanvas pCanvas, Image[] aImages, int iNumFrames, int iType )
	{
		m_pCanvas = pCanvas;
		m_iImageType = IMAGE_MULTIPLE;
		setPosition(0, 0);
		setVelocity(0, 0);
		setImage(aImages, iNumFrames);
		setVisible(true);
		setType(iType);
		setFrame(0);
		setFrameTick(0);
		setFrameDelay(15);
		setAlive(true);
	}

	/**
	 * With no image and zero frames, getWidth and getHeight return 0 and render draws nothing
	 * until setImage supplies images.
	 */
	public NvSprite()
	{
		m_pCanvas = null;
		m_iX = m_iY = m_iVX = m_iVY = 0;
		m_iImageType = IMAGE_SINGLE;
		m_spriteImage = null;
		m_spriteImages = null;
		m_bVisible = true;
		m_iType = 0;
		m_iFrame = 0;
		m_iNumFrames = 0;
		m_lFrameTick = 0;
		m_lFrameDelay = 15;	
		setAlive(true);
	}

	public void setAlive(boolean b) { m_bAlive = b; }
	public boolean isAlive() { return m_bAlive; }

	public void setType(int sType) { m_iType = sType; }
	public int getType() { return m_iType; }
	public int getImageType() {return m_iImageType;}

	public void setImage(Image image, int iNumFrames)
	{
		m_spriteImage = image;
		m_iNumFrames = iNumFrames;
	}	

	public void setImage(Image[] images, int iNumFrames)
	{
		m_spriteImages = images;
		m_iNumFrames = iNumFrames;
	}	

	public Image[] getImages()
	{
		return m_spriteImages;
	}

	public Image getImage()
	{
		return m_spriteImage;
	}

	public void setFrame(int sFrame) { m_iFrame = sFrame; }
	public int getFrame() { return m_iFrame; }
	public int getNumFrames() { return m_iNumFrames; }

	public void setFrameTick(long lTime) { m_lFrameTick = lTime; }
	public long getFrameTick() { return m_lFrameTick; }

	public void setFrameDelay(long lTime) { m_lFrameDelay = lTime; }
	public long getFrameDelay() { return m_lFrameDelay; }

	public void setVisible(boolean bValue) { m_bVisible = bValue; }
	public boolean isVisible() { return m_bVisible; }

	public void setX(int nX) { m_iX = nX; }
	public int getX() { return m_iX; }

	public void setY(int nY) { m_iY = nY; }
	public int getY() { return m_iY; }

	public void setPosition(int nX, int nY)
	{
		setX(nX);
		setY(nY);
	}

	public int getWidth()
	{
		if (getImageType() == IMAGE_MULTIPLE) {
			if (m_spriteImages != null && m_iFrame < m_iNumFrames)
				return m_spriteImages[m_iFrame].getWidth();
			else
				return 0;
		}
		
		// Each frame is the strip width divided by the frame count, so the count must not be zero
		// here; e.g. a 120-pixel strip with 4 frames gives 30.
		if (m_spriteImage != null)
			return m_spriteImage.getWidth() / m_iNumFrames;
		else
			return 0;
	}

	public int getHeight()
	{
		if (getImageType() == IMAGE_MULTIPLE) {
			if (m_spriteImages != null && m_iFrame < m_iNumFrames)
				return m_spriteImages[m_iFrame].getHeight();
			else
				return 0;
		}
		// Frames sit side by side, so one frame's height is the whole strip's height.
		if (m_spriteImage != null)
			return m_spriteImage.getHeight(); //return sprite height
		else
			return 0;
	}

	public void setVX(int nVX) { m_iVX = nVX; }
	public int getVX() { return m_iVX; }

	public void setVY(int nVY) { m_iVY = nVY; }
	public int getVY() { return m_iVY; }

	public void setVelocity(int nVX, int nVY)
	{
		setVX(nVX);
		setVY(nVY);
	}

	/**
	 * Right and bottom are position plus the current frame's size, so a sprite of size 0 gives a
	 * rectangle with no extent.
	 */
	void getRect(NvRectangle rect)
	{
		rect.left = m_iX;
		rect.top = m_iY;
		rect.right = m_iX + getWidth(); //get width
		rect.bottom = m_iY + getHeight(); //get height
	}
	
	public boolean isCollidedWith(NvSprite sprite)
	{
		if (!isVisible() || !sprite.isVisible())
			return false;

		//bounding rectangle collision detection
		NvRectangle r1 = new NvRectangle();
		NvRectangle r2 = new NvRectangle();
		getRect(r1);
		sprite.getRect(r2);
		return r1.isIntersectedWith(r2);
	}

	public void onCollision(NvSprite aSprite)
	{
	}

	/**
	 * Moves nothing and advances no frame; velocity and frame timing are left to callers.
	 */
	public void update(long lTime)
	{
		// only update the frame if the sprite is visible
		if (!isVisible())
			return;
	}

	public void render( Graphics g )
	{
		// only render the frame if the sprite is visible
		if (!isVisible())
			return;

		if (getImageType() == IMAGE_MULTIPLE) {
			// draw the current frame image
			if (m_spriteImages != null && m_iFrame < m_iNumFrames)
				g.drawImage(m_spriteImages[m_iFrame], m_iX, m_iY, Graphics.LEFT | Graphics.TOP);
		} else {
			if (m_spriteImage != null && m_iFrame < m_iNumFrames)
			{
				// clip to one frame of the strip and shift the strip so the current frame shows
				g.setClip(m_iX, m_iY, getWidth(), getHeight());
				// With a 30-pixel frame and m_iFrame 2, the strip is drawn at m_iX - 60, so strip
				// columns 60 to 89 fall inside the clip.
				g.drawImage(m_spriteImage, m_iX - getWidth() * m_iFrame, m_iY, Graphics.LEFT | Graphics.TOP);
				// Restores a full-canvas clip rather than the caller's previous clip.
				g.setClip(0, 0, m_pCanvas.getWidth(), m_pCanvas.getHeight());
			}
		}
	}
}
