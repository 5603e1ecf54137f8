package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * offset is the content shift in pixels, equal to -thumbY*stepSize, and is zero or negative in
 * range. moveOffsetBack and moveOffsetForward change it without clamping, which allows overscroll.
 */
public final class ScrollBar
{
  private int trackHeight;
  public int trackWidth;
  private int itemHeight;
  private int trackY;
  private int trackTop;
  private int marginLeft;
  private int marginTop;
  private int marginRight;
  private int thumbWidth;
  private int thumbX;
  private int thumbY;
  private int maxOffset;
  private int stepSize;
  private int trackColor;
  private int thumbColor;
  private int offset;
  private boolean dragging;
  private boolean visible;
  private final ListView listView;
  public int thumbLength;
  public int totalLength;

  public ScrollBar(ListView paramListView, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    this.marginLeft = 13;
    this.marginTop = 6;
    this.marginRight = 3;
    this.thumbWidth = 17;
    this.thumbLength = 0;
    this.thumbY = 0;
    this.trackColor = 11315895;
    this.thumbColor = 4930627;
    this.listView = paramListView;
    this.totalLength = (this.marginTop + this.thumbWidth);
    this.trackHeight = paramInt2;
    this.trackWidth = paramInt3;
    this.itemHeight = paramInt4;
    this.trackTop = paramInt1;
  }

  public final void startDrag()
  {
    this.listView.display.vibrate(1);
    this.dragging = true;
  }

  public final void endDrag()
  {
    this.dragging = false;
  }

  /**
   * Needs a count above zero, because a zero count makes trackY 0 and the division throws.
   * Example: height 301 and 10 rows of 91 give track 300, content 910, thumb 98, stepSize 4,
   * maxOffset 202.
   */
  public final void setItemCount(int paramInt)
  {
    this.trackHeight = (this.listView.getHeight() - 1);
    this.trackY = (this.itemHeight * paramInt);
    this.thumbLength = (this.trackHeight * this.trackHeight / this.trackY);
    this.stepSize = ((int)Math.ceil((double)this.trackY / this.trackHeight));
    this.maxOffset = (this.trackHeight - this.thumbLength);
  }

  public final void setThumbY(int paramInt)
  {
    this.thumbY = paramInt;
    this.offset = (paramInt * this.stepSize * -1);
  }

  /**
   * thumbY is clamped to 0..maxOffset. Clamping rewrites offset through setThumbY, so an
   * out-of-range value snaps back.
   */
  public final void setOffset(int paramInt)
  {
    this.offset = paramInt;
    this.thumbY = (-1 * paramInt / this.stepSize);
    if (this.thumbY < 0)
      setThumbY(0);
    else if (this.thumbY > this.maxOffset)
      setThumbY(this.maxOffset);
  }

  /**
   * visible is only set here, so dragging the bar needs a paint to have happened first. When the
   * content fits the track, the thumb fills the track and the bar counts as hidden.
   */
  public final void paint(Graphics paramGraphics)
  {
    this.thumbX = (this.trackWidth - this.marginTop - this.thumbWidth);
    paramGraphics.setColor(-3288865);
    paramGraphics.fillRect(this.trackWidth - this.marginLeft - this.marginRight, this.trackTop, this.marginRight, this.trackHeight);
    if (this.thumbLength < this.trackHeight)
    {
      if (this.thumbLength > 0)
      {
        this.visible = true;
        if (this.dragging)
        {
          paramGraphics.setColor(-9738644);
          paramGraphics.fillRoundRect(this.thumbX, this.thumbY, this.thumbWidth, this.thumbLength, 8, 8);
        }
        else
        {
          DrawUtil.fillTwoToneRoundRect(paramGraphics, this.trackColor, this.thumbColor, this.thumbX, this.thumbY, this.thumbWidth, this.thumbLength, 8, 8);
        }
      }
    }
    else
    {
      this.visible = false;
      DrawUtil.fillTwoToneRoundRect(paramGraphics, this.trackColor, this.thumbColor, this.thumbX, this.thumbY, this.thumbWidth, this.trackHeight, 8, 8);
    }
  }

  public static int getThumbX(ScrollBar paramScrollBar)
  {
    return paramScrollBar.thumbX;
  }

  public static int getThumbWidth(ScrollBar paramScrollBar) {
    return paramScrollBar.thumbWidth;
  }

  public static int getThumbY(ScrollBar paramScrollBar) {
    return paramScrollBar.thumbY;
  }

  public static int getThumbLength(ScrollBar paramScrollBar) {
    return paramScrollBar.thumbLength;
  }

  public static boolean isVisible(ScrollBar paramScrollBar) {
    return paramScrollBar.visible;
  }

  public static int getMaxOffset(ScrollBar paramScrollBar) {
    return paramScrollBar.maxOffset;
  }

  public static int getOffset(ScrollBar paramScrollBar) {
    return paramScrollBar.offset;
  }

  public static int moveOffsetBack(ScrollBar paramScrollBar, int paramInt)
  {
    return paramScrollBar.offset -= paramInt;
  }

  public static int getStepSize(ScrollBar paramScrollBar) {
    return paramScrollBar.stepSize;
  }

  public static int moveOffsetForward(ScrollBar paramScrollBar, int paramInt) {
    return paramScrollBar.offset += paramInt;
  }
}
