package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Row data plus hit bounds. ListView rewrites the bounds on every paint, and they stay zero until
 * then.
 */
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

  public ListItem(ListView paramListView, Image paramImage1, Image paramImage2, String paramString1, String paramString2)
  {
    this.icon = paramImage1;
    this.secondIcon = paramImage2;
    this.title = paramString1;
    this.subtitle = paramString2;
  }

  public final int getBottom()
  {
    return this.y + this.height;
  }

  public final int getRight()
  {
    return this.x + this.width;
  }

  public final void setBounds(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.x = paramInt1;
    this.y = paramInt2;
    this.width = paramInt3;
    this.height = paramInt4;
  }
}
