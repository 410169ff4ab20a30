/*
 * Keeps a high-score table in a Vector ordered by descending score and stores it in the record
 * store "rg.hsc", one record per entry holding a UTF name and an int score. The constructor loads
 * the table; if the load fails or finds nothing, reset fills six placeholder entries. update puts
 * the current profile's score in place while keeping the table length, and save rewrites every
 * record in table order. render draws the table centred in the size given at construction, with
 * the profile's row brighter.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class NvHighScores
{
	/**
	 * Elements are NvHighScore objects, highest score first; entries with equal scores keep their
	 * arrival order because of insert.
	 */
	private	Vector				m_highScores;	// Nv high scores vector.

	// Back ground Window Coordinates and Size
	private int					m_iWidth;					// width
	private int					m_iHeight;					// height
	private Font				m_pFont; 

	// Profile object
	private NvProfile 			m_profile;	
	
	public NvHighScores(NvProfile prf, int w, int h, Font pFont)
	{
		m_profile = prf;
		m_pFont = pFont;
		m_iWidth = w;
      	m_iHeight = h;
		
		m_highScores = new Vector(); 
		
		// Try to load records
		if (!load() || size() <= 0)
		{
			reset();
		}
	}


	private void reset()
	{
		// Reset high scores
		m_highScores.removeAllElements();
		// Six placeholder entries with score 0, so any positive score beats the last row in
		// update.
		m_highScores.addElement(new NvHighScore("无", 0));
		m_highScores.addElement(new NvHighScore("无", 0));
		m_highScores.addElement(new NvHighScore("无", 0));
		m_highScores.addElement(new NvHighScore("无", 0));
		m_highScores.addElement(new NvHighScore("无", 0));
		m_highScores.addElement(new NvHighScore("无", 0));
	}

	
	/**
     * Try to load Record Store containing the high score.
	 * Sort by score,  
     */
	public boolean load() 
	{
		// Any failure below makes load return false.
		boolean bReadOk;
		RecordStore rs = null;
		RecordEnumeration re = null;
		bReadOk = true;

		try
		{
			// Passing true creates the store when it does not exist.
			rs = RecordStore.openRecordStore("rg.hsc", true );
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			return false;
		}

		try
		{
			re = rs.enumerateRecords(null, null, false);
		}
		catch (RecordStoreException rse)
		{
			// Only a store that is not open fails here, so there is nothing to close.
			System.out.println(rse);
			rse.printStackTrace();
			return false;
		}
		
		// The table is cleared only once the store is open and enumerated.
		m_highScores.removeAllElements();
		try
		{
			while (re.hasNextElement()) 
			{
				int recordId = re.nextRecordId();
				
				// Each record holds a UTF string followed by an int, the layout that save writes.
				ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(recordId));
				DataInputStream dis = new DataInputStream(bais);
				try 
				{
					// Java evaluates arguments left to right, so readUTF runs before readInt,
					// matching the write order.
					NvHighScore hs = new NvHighScore(dis.readUTF(), dis.readInt());
					// insert keeps the table sorted as records arrive, since the enumeration order
					// is unspecified with a null comparator.
					insert(hs);
				}
				catch (EOFException eofe) 
				{
					System.out.println(eofe);
					eofe.printStackTrace();
					// A short record is skipped and the loop goes on, but the false result makes
					// the constructor reset the whole table.
					bReadOk = false;
				}
			} // end while
		}
		catch (RecordStoreException rse) 
		{
			System.out.println(rse);
			rse.printStackTrace();
			bReadOk = false;
		}
		catch (IOException ioe) 
		{
			System.out.println(ioe);
			ioe.printStackTrace();
			bReadOk = false;
		}
		// The enumeration is released before the store is closed.
		re.destroy();
		
		try
		{
			rs.closeRecordStore();
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			bReadOk = false;
		}
		return bReadOk;
	}

 	
     /**
      * Delete all high score records from the RecordStore.
      */
	public void delete() 
	{

		RecordStore rs = null;
		RecordEnumeration re = null;

		try
		{
			rs = RecordStore.openRecordStore("rg.hsc", true );
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			return;
		}

		try
		{
			re = rs.enumerateRecords(null, null, false);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			return;
		}
		
		try
		{
			while (re.hasNextElement()) 
			{
				int recordId = re.nextRecordId();
				try 
				{
					// The enumeration was opened with keepUpdated false, so deleting records does
					// not disturb the ids it walks.
					rs.deleteRecord(recordId);
				}
				catch (RecordStoreException rse) 
				{
					System.out.println(rse);
					rse.printStackTrace();
				}
			}
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}
		re.destroy();
		
		try
		{
			rs.closeRecordStore();
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}
	}


    /**
     * Save high score record into the RecordStore.
     */
	public void save() 
	{
		RecordStore rs = null;
		RecordEnumeration re = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] buffer;

		try {
			rs = RecordStore.openRecordStore( "rg.hsc", true );
		} catch (RecordStoreException rse){
			System.out.println(rse);
			rse.printStackTrace();
			return;
		}
		
		// Clean records from record store before save 
		try
		{
			re = rs.enumerateRecords(null, null, false);
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
			return;
		}
		
		try
		{
			while (re.hasNextElement()) 
			{
				int recordId = re.nextRecordId();
				try 
				{
					rs.deleteRecord(recordId);
				}
				catch (RecordStoreException rse) 
				{
					System.out.println(rse);
					rse.printStackTrace();
				}
			}
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}
		re.destroy();
		
		// Add back high scores 
		for (int idx = 0; idx < size(); idx++)
		{
			NvHighScore hs = (NvHighScore)(m_highScores.elementAt(idx));
			try
			{
				// Each entry becomes its own record; resetting baos after addRecord keeps later
				// buffers to a single entry.
				dos.writeUTF(hs.m_strName);
				dos.writeInt(hs.m_iScore);
				dos.flush();
			}
			catch (IOException ioe) 
			{
				System.out.println(ioe);
				ioe.printStackTrace();
			}
			
			buffer = baos.toByteArray();

			try 
			{
				rs.addRecord(buffer, 0, buffer.length);
				baos.reset();
			}
			catch (RecordStoreException rse) 
			{
				System.out.println(rse);
				rse.printStackTrace();
			}
		} 
				
		// Close record store
		try
		{
			rs.closeRecordStore();
		}
		catch (RecordStoreException rse)
		{
			System.out.println(rse);
			rse.printStackTrace();
		}
	}
	
	
	public int size()
	{
		return m_highScores.size();
	}


	/**
	 * Example: with scores [50,40,30,20,10,0], a new player with 25 is inserted before 20, then
	 * the trailing 0 is dropped. A listed player going from 30 to 45 is removed and reinserted at
	 * index 1.
	 */
	public void update(int score)
	{
		// Check if the player already has a high score
		NvHighScore hs = new NvHighScore(m_profile.getName(), score);
		
		int iLevel = isTopSix();
		if (iLevel != -1)
		{
			NvHighScore elm1 = (NvHighScore)(m_highScores.elementAt(iLevel));

			// An equal or lower score leaves the existing entry as it is.
			if (hs.m_iScore > elm1.m_iScore)
			{
				m_highScores.removeElementAt(iLevel);
				insert(hs);
			} 
		}	
		else
		{
			// Not exist on high scores 
			// Determine if need to insert
			NvHighScore elm1 = (NvHighScore)(m_highScores.elementAt(size()-1));
			if (hs.m_iScore > elm1.m_iScore)
			{
				// Add it to High Scores
				insert(hs);
				m_highScores.removeElementAt(size()-1);
			} 
		}
	}
	
	
	/**
	 * Places key before the first entry with a strictly lower score, found by indexOf, or appends
	 * it when no entry is lower.
	 */
	private void insert(NvHighScore key)
	{
		Enumeration hEnum = m_highScores.elements();
		while (hEnum.hasMoreElements())
		{
			// grab high score
			NvHighScore itemKey = (NvHighScore)(hEnum.nextElement()); 
			
			// check if high score records lower than current record
			if(itemKey.m_iScore < key.m_iScore) 
			{
				m_highScores.insertElementAt(key, m_highScores.indexOf(itemKey));
				return;
			}
		}
		m_highScores.addElement(key);
		return;
	}


	/**
	 * Searches the whole table, not just six rows, comparing names case-insensitively through
	 * toUpperCase; returns the first match or -1.
	 */
	public int isTopSix()
	{
		// See if current profile is top six
		String in = m_profile.getName().toUpperCase();
		NvHighScore elm;
		String s1;
		int i;
		for (i = 0; i < size(); i++)
		{
			elm = (NvHighScore)(m_highScores.elementAt(i));
			s1 = elm.m_strName.toUpperCase();
			if (in.compareTo(s1) == 0)
				return i;	
		}
		return -1;
	}


	public int getTopSCore()
	{
		// Index 0 holds the highest score because of insert's ordering.
		NvHighScore hs = (NvHighScore)(m_highScores.elementAt(0));
		return hs.m_iScore;
	}


	// render all high scores
	public void render(Graphics g)
	{
		String s = TextResources.getString(TextResources.TEXTID_HIGHSCORES);

		// Get vertical start point
		int y = (m_iHeight - (m_pFont.getHeight()*(size()+2) + 1*((size())+1)))/2;
		
		g.setFont(m_pFont);
		int iStart = (m_iWidth - m_pFont.stringWidth(s) )/2;
		
		// Render the high scores title
		g.setColor(64, 64, 64); 
		// Each string is drawn twice, dark and then light offset by 1 px, giving a shadow.
		g.drawString(s, iStart, y, Graphics.TOP|Graphics.LEFT);
		g.setColor(255, 255, 255); 
		g.drawString(s, iStart+1, y+1, Graphics.TOP|Graphics.LEFT);

		String sTop;
		int xs = 0;
		int xr = 0;
		// The title takes two lines of space.
		y += m_pFont.getHeight()*2 + 1;
        
		// A fixed sample string sets the column width: names are left-aligned at xs and scores
		// right-aligned at xr.
		sTop = "Novel Yahya   9999";
		xs =  (m_iWidth - m_pFont.stringWidth(sTop))/2; 
		xr = xs + m_pFont.stringWidth(sTop);
		
		//Iterate through high scores
		NvHighScore elm; 
		String elmString;
		String in = m_profile.getName().toUpperCase();  
		for (int idx = 0; idx < size(); idx++)
		{
			elm = (NvHighScore)(m_highScores.elementAt(idx));
			// The current profile's row is drawn in white and the others in light grey.
			if ( in.compareTo(elm.m_strName.toUpperCase()) == 0 )
			{
				// Render the current player high score
				g.setColor(64, 64, 64);
				g.drawString(elm.m_strName, xs, y, Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString(elm.m_strName, xs+1, y+1, Graphics.TOP | Graphics.LEFT);

				elmString = Integer.toString(elm.m_iScore);
				g.setColor(64, 64, 64);
				g.drawString(elmString, xr-m_pFont.stringWidth(elmString), y, 
								Graphics.TOP | Graphics.LEFT);
				g.setColor(255, 255, 255);
				g.drawString(elmString, xr-m_pFont.stringWidth(elmString)+1, y+1, 
								Graphics.TOP | Graphics.LEFT);
			} 
			else 
			{
				// Render other high scores
				g.setColor(64, 64, 64);
				g.drawString(elm.m_strName, xs, y, Graphics.TOP | Graphics.LEFT);
				g.setColor(200, 200, 200);
				g.drawString(elm.m_strName, xs+1, y+1, Graphics.TOP | Graphics.LEFT);

				elmString = Integer.toString(elm.m_iScore);
				g.setColor(64, 64, 64);
				g.drawString(elmString, xr-m_pFont.stringWidth(elmString), y, 
								Graphics.TOP | Graphics.LEFT);
				g.setColor(200, 200, 200);
				g.drawString(elmString, xr-m_pFont.stringWidth(elmString)+1, y+1, 
								Graphics.TOP | Graphics.LEFT);
			}
			// The row step is font height + 1, matching the centring sum above.
			y += m_pFont.getHeight() + 1;
		}
	}

}
