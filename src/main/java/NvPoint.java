//
//	class for basic point of integer components
//

public class NvPoint
{
	/**
	 * The fields are public and mutable; the no-argument constructor gives (0, 0).
	 */
	public int x;
	public int y;
	
	public NvPoint ()
	{
		x = 0;
		y = 0;
	}

	public NvPoint (int _x, int _y)
	{
		x = _x;
		y = _y;
	}
}
