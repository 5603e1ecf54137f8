package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Crops seven 25x25 tiles from the mode sheet. An IOException is swallowed, and gc runs in finally
 * whether or not loading worked.
 */
public final class ModeIcons
{
  public String label;
  private int mode;
  private int iconWidth = 25;
  public boolean active;
  private int iconHeight = 25;
  private boolean compact;

  public ModeIcons(int paramInt, TextRenderer paramTextRenderer, boolean paramBoolean)
  {
    this.mode = paramInt;
    this.compact = paramBoolean;
    try
    {
      Image localImage = Image.createImage("/images/modedisplay.png");
      Image.createImage(localImage, 0, 0, 25, 25, 0);
      Image.createImage(localImage, 25, 0, 25, 25, 0);
      Image.createImage(localImage, 50, 0, 25, 25, 0);
      Image.createImage(localImage, 75, 0, 25, 25, 0);
      Image.createImage(localImage, 50, 25, 25, 25, 0);
      Image.createImage(localImage, 0, 25, 25, 25, 0);
      Image.createImage(localImage, 25, 25, 25, 25, 0);
    }
    catch (IOException localIOException)
    {
    }
    finally
    {
      System.gc();
    }
  }
}
