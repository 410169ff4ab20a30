//
//	one entry of the high-score table
//

public class NvHighScore
{
	public String m_strName;
	public int m_iScore;

	public NvHighScore (String strName, int iScore)
	{
		m_strName = strName;
		m_iScore = iScore;
	}
}
