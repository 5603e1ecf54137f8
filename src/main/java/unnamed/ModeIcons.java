/*
 * Holds a public label and active flag alongside a width and a compact setting. The constructor
 * records both settings and loads the sheet at CONST_STR_IMG_MODE, cutting 25x25 tiles at fixed
 * offsets across two rows. It ignores an IOException and calls System.gc in every case.
 */
package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ModeIcons
{
  public String label;
  private int width;
  private int iconWidth = 25;
  public boolean active;
  private int iconHeight = 25;
  private boolean compact;

  public ModeIcons(int width, TextRenderer renderer, boolean compact)
  {
    this.width = width;
    this.compact = compact;
    try
    {
      Image sheet = Image.createImage(sm3.CONST_STR_IMG_MODE);
      Image.createImage(sheet, 0, 0, 25, 25, 0);
      Image.createImage(sheet, 25, 0, 25, 25, 0);
      Image.createImage(sheet, 50, 0, 25, 25, 0);
      Image.createImage(sheet, 75, 0, 25, 25, 0);
      Image.createImage(sheet, 50, 25, 25, 25, 0);
      Image.createImage(sheet, 0, 25, 25, 25, 0);
      Image.createImage(sheet, 25, 25, 25, 25, 0);
    }
    catch (IOException e)
    {
    }
    finally
    {
      System.gc();
    }
  }
}
