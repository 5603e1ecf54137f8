/*
 * Holds one list row: two optional icons, a title, a subtitle and its on-screen rectangle.
 * ListView rewrites the rectangle through setBounds on each paint and reads getRight and getBottom
 * to hit-test taps; the listView argument is not stored.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ListItem
{
  public Image icon;
  public Image secondIcon;
  public String title;
  public String subtitle;
  public int x;
  public int y;
  private int width;
  private int height;

  public ListItem(ListView listView, Image icon, Image secondIcon, String title, String subtitle)
  {
    this.icon = icon;
    this.secondIcon = secondIcon;
    this.title = title;
    this.subtitle = subtitle;
  }

  public final int getBottom()
  {
    return this.y + this.height;
  }

  public final int getRight()
  {
    return this.x + this.width;
  }

  public final void setBounds(int x, int y, int width, int height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
