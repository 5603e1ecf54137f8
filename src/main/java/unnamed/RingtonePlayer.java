package unnamed;

import com.sm3.sm3;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Plays one bundled MP3. Track index 0 means silent, and every method returns early for it.
 */
public final class RingtonePlayer 
{
	private Player player;
	private String[] trackFiles;
	private int trackIndex;

	public RingtonePlayer(int tIndex) 
	{
		trackFiles = new String[]
		{
				"mail.mp3",
				"woman.mp3",
				"baby.mp3"
		};

		trackIndex = tIndex;
		
		if(tIndex == 0) return;
		
		loadTrack(tIndex);
	}
	
	private void loadTrack(int x)
	{	
		try 
		{
			trackIndex = x;
			StringBuffer buf = new StringBuffer();
			// Track indexes are 1-based: 1 loads "mail.mp3". Any load failure is swallowed,
			// leaving no new player.
			buf.append("/ringtones/").append(trackFiles[x-1]);
	
			// A player loaded before is released first.
			if(player != null)
				player.close();
			player = Manager.createPlayer(getClass().getResourceAsStream(buf.toString()), "audio/mpeg");
			player.prefetch();
		} 
		
		catch (Exception ex) 
		{
		}
	}
	
	public final void play(int loop) throws Exception
	{
		if(trackIndex == 0) return;
		
		if(trackIndex != sm3.options.ringtone)
			loadTrack(trackIndex);
		
		// The player starts only once prefetch has completed.
		if(player.getState() == Player.PREFETCHED)
		{
			player.setLoopCount(loop);
			player.start();
		}
	}
		
	public final void stop()
	{
		if(trackIndex == 0) return;
		
		try
		{		
			if(player.getState() == Player.STARTED)
				player.stop();
		}
		
		catch(MediaException me)
		{
			me.printStackTrace();
			return;
		}
	}	
}
