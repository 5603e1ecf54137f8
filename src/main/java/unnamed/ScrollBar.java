/*
 * Models and paints a ListView's scroll bar. setItemCount derives the thumb length, stepSize
 * (content pixels per thumb pixel) and maxOffset from the row count and view height. offset, the
 * content shift (0 down to -stepSize*maxOffset in range), and thumbY are kept in step by setThumbY
 * and setOffset, while the static moveOffset methods change the offset alone. paint draws the
 * track and thumb and records thumbX and visibility for hit testing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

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

  public ScrollBar(ListView listView, int trackTop, int trackHeight, int trackWidth, int itemHeight)
  {
    this.marginLeft = 13;
    this.marginTop = 6;
    this.marginRight = 3;
    this.thumbWidth = 17;
    this.thumbLength = 0;
    this.thumbY = 0;
    this.trackColor = 11315895;
    this.thumbColor = 4930627;
    this.listView = listView;
    // totalLength 23 (6 + 17) is the width ListView reserves for the bar.
    this.totalLength = (this.marginTop + this.thumbWidth);
    this.trackHeight = trackHeight;
    this.trackWidth = trackWidth;
    this.itemHeight = itemHeight;
    this.trackTop = trackTop;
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
   * Requires count > 0, since trackY is divided by. Example: view height 301 and 10 rows of 91
   * give trackHeight 300, trackY 910, thumbLength 98, stepSize ceil(3.03) = 4 and maxOffset 202.
   */
  public final void setItemCount(int count)
  {
    this.trackHeight = (this.listView.getHeight() - 1);
    this.trackY = (this.itemHeight * count);
    this.thumbLength = (this.trackHeight * this.trackHeight / this.trackY);
    this.stepSize = ((int)Math.ceil((double)this.trackY / this.trackHeight));
    this.maxOffset = (this.trackHeight - this.thumbLength);
  }

  /**
   * offset becomes -thumbY*stepSize; thumb 50 with step 4 gives -200.
   */
  public final void setThumbY(int thumbY)
  {
    this.thumbY = thumbY;
    this.offset = (thumbY * this.stepSize * -1);
  }

  /**
   * Truncating division maps offset -403 with step 4 to thumb 100; out-of-range thumbs go through
   * setThumbY, which rewrites the offset to the matching end.
   */
  public final void setOffset(int offset)
  {
    this.offset = offset;
    this.thumbY = (-1 * offset / this.stepSize);
    if (this.thumbY < 0)
      setThumbY(0);
    else if (this.thumbY > this.maxOffset)
      setThumbY(this.maxOffset);
  }

  public final void paint(Graphics g)
  {
    // thumbX is recomputed on every paint and read by ListView for hit testing.
    this.thumbX = (this.trackWidth - this.marginTop - this.thumbWidth);
    g.setColor(-3288865);
    g.fillRect(this.trackWidth - this.marginLeft - this.marginRight, this.trackTop, this.marginRight, this.trackHeight);
    // A thumb shorter than the track marks the bar visible; a zero-length thumb draws nothing and
    // leaves visible unchanged; otherwise the content fits, visible is cleared and a full-height
    // thumb is drawn.
    if (this.thumbLength < this.trackHeight)
    {
      if (this.thumbLength > 0)
      {
        this.visible = true;
        if (this.dragging)
        {
          g.setColor(-9738644);
          g.fillRoundRect(this.thumbX, this.thumbY, this.thumbWidth, this.thumbLength, 8, 8);
        }
        else
        {
          DrawUtil.fillTwoToneRoundRect(g, this.trackColor, this.thumbColor, this.thumbX, this.thumbY, this.thumbWidth, this.thumbLength, 8, 8);
        }
      }
    }
    else
    {
      this.visible = false;
      DrawUtil.fillTwoToneRoundRect(g, this.trackColor, this.thumbColor, this.thumbX, this.thumbY, this.thumbWidth, this.trackHeight, 8, 8);
    }
  }

  public static int getThumbX(ScrollBar scrollBar)
  {
    return scrollBar.thumbX;
  }

  public static int getThumbWidth(ScrollBar scrollBar) {
    return scrollBar.thumbWidth;
  }

  public static int getThumbY(ScrollBar scrollBar) {
    return scrollBar.thumbY;
  }

  public static int getThumbLength(ScrollBar scrollBar) {
    return scrollBar.thumbLength;
  }

  public static boolean isVisible(ScrollBar scrollBar) {
    return scrollBar.visible;
  }

  public static int getMaxOffset(ScrollBar scrollBar) {
    return scrollBar.maxOffset;
  }

  public static int getOffset(ScrollBar scrollBar) {
    return scrollBar.offset;
  }

  /**
   * Changes the offset alone; thumbY keeps its old value, so the offset can leave its range.
   */
  public static int moveOffsetBack(ScrollBar scrollBar, int amount)
  {
    return scrollBar.offset -= amount;
  }

  public static int getStepSize(ScrollBar scrollBar) {
    return scrollBar.stepSize;
  }

  public static int moveOffsetForward(ScrollBar scrollBar, int amount) {
    return scrollBar.offset += amount;
  }
}
