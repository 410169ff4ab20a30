//
//	class for basic rectangle of integer components
//

public class NvRectangle
{
	/**
	 * right and bottom are edges, not sizes: a box at (2, 3) of size 4x5 is (2, 3, 6, 8).
	 */
	public int left;
	public int top;
	public int right;
	public int bottom;

	public NvRectangle ()
	{
		left = 0;
		top = 0;
		right = 0;
		bottom = 0;
	}

	public NvRectangle (int _left, int _top, int _right, int _bottom)
	{
		left = _left;
		top = _top;
		right = _right;
		bottom = _bottom;
	}

	public int getWidth()
	{
		return right - left;
	}

	public int getHeight()
	{
		return bottom - top;
	}

	/**
	 * True when the two boxes share area; boxes that only touch at an edge do not.
	 */
	public boolean isIntersectedWith(NvRectangle rect)
	{
		return left < rect.right && rect.left < right && top < rect.bottom && rect.top < bottom;
	}
}
