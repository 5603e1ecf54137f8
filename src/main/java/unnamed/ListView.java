package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrollable list of boxed rows with tap-to-select, scroll bar dragging, flinging and an animated
 * return after overscroll.
 */
public abstract class ListView extends BaseScreen
  implements Refreshable, Runnable
{
  private Vector items;
  public int selectedIndex;
  public int textIndent;
  private int layoutStyle;
  private int padding;
  private int boxHeight;
  private int scrollOffset;
  private ScrollBar scrollBar;
  private Image boxLeftImage;
  private Image boxRightImage;
  private Image boxMiddleImage;
  private boolean itemPressed;
  private boolean draggingBar;
  private boolean selectionChanged;
  private boolean tracking;
  private boolean flinging;
  private boolean scrolling;
  private long pressTime;
  private int flingSpeed;
  private int dragDelta;
  private int scrollSteps;
  private int stepDelay;
  private int lastPointerY;

  public ListView(String paramString, Image paramImage, Display paramDisplay, CommandSet paramCommandSet, TextRenderer paramTextRenderer, int paramInt)
  {
    super(paramDisplay, paramCommandSet, paramTextRenderer, paramString, paramImage);
    this.selectedIndex = 0;
    this.layoutStyle = 0;
    this.padding = 6;
    this.scrollOffset = 0;
    this.scrollSteps = 5;
    this.stepDelay = 1;
    this.layoutStyle = paramInt;
    this.items = new Vector();
    // loadBoxImages must run first. boxHeight then comes out as 58 for style 3 and 90 otherwise.
    loadBoxImages();
    this.boxHeight = this.boxMiddleImage.getHeight();
    // Row height is boxHeight + 1, which matches how far paintContent advances per row (2*45+1 =
    // 91, or 58+1).
    this.scrollBar = new ScrollBar(this, 0, getHeight(), getWidth(), this.boxHeight + 1);
  }

  public final void addItem(Image paramImage1, Image paramImage2, String[] paramArrayOfString)
  {
    this.items.addElement(new ListItem(this, paramImage1, paramImage2, paramArrayOfString[0], paramArrayOfString[1]));
    this.scrollBar.setItemCount(this.items.size());
  }

  public final void addItem(String paramString, Image paramImage)
  {
    this.items.addElement(new ListItem(this, paramImage, null, paramString, null));
    this.scrollBar.setItemCount(this.items.size());
  }

  /**
   * The array needs at least two elements: a title and a subtitle.
   */
  public final void addItem(Image paramImage, String[] paramArrayOfString)
  {
    this.items.addElement(new ListItem(this, paramImage, null, paramArrayOfString[0], paramArrayOfString[1]));
    this.scrollBar.setItemCount(this.items.size());
  }

  /**
   * Key code -1 moves up and -2 moves down, each wrapping at the ends. An empty list ignores keys.
   */
  public void keyRepeated(int paramInt)
  {
    if (this.items.size() < 1)
      return;
    switch (paramInt)
    {
    case -1:
      if (this.selectedIndex > 0)
        this.selectedIndex -= 1;
      else
        this.selectedIndex = (this.items.size() - 1);
      break;
    case -2:
      if (this.selectedIndex < this.items.size() - 1)
        this.selectedIndex += 1;
      else
        this.selectedIndex = 0;
      break;
    }
    repaint();
  }

  /**
   * Each strip is 25 px wide: a 12 px left cap, a 1 px middle column at x 12 that gets tiled, and
   * a 12 px right cap at x 13.
   */
  private void loadBoxImages()
  {
    try
    {
      Image localImage;
      if (this.layoutStyle == 3)
      {
        localImage = Image.createImage("/images/1line_box.png");
        this.boxLeftImage = Image.createImage(localImage, 0, 0, 12, 58, 0);
        this.boxMiddleImage = Image.createImage(localImage, 12, 0, 1, 58, 0);
        this.boxRightImage = Image.createImage(localImage, 13, 0, 12, 58, 0);
      }
      else
      {
        localImage = Image.createImage("/images/2line-box.png");
        this.boxLeftImage = Image.createImage(localImage, 0, 0, 12, 90, 0);
        this.boxMiddleImage = Image.createImage(localImage, 12, 0, 1, 90, 0);
        this.boxRightImage = Image.createImage(localImage, 13, 0, 12, 90, 0);
      }
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Input is ignored while the return animation runs. Taps outside the content area go to
   * onPointerPressed. Thumb Y is relative to content, hence the headerHeight offset.
   */
  public void pointerPressed(int paramInt1, int paramInt2)
  {
    if (this.scrolling)
      return;
    if ((this.exitVisible) && (isLandscape()) && (paramInt2 > this.headerHeight) && (paramInt1 > getWidth()))
    {
      onPointerPressed(paramInt1, paramInt2);
      repaint();
      return;
    }
    if ((this.exitVisible) && (!isLandscape()) && (paramInt2 > this.headerHeight + getHeight()))
    {
      onPointerPressed(paramInt1, paramInt2);
      repaint();
      return;
    }
    if ((!this.exitVisible) && (paramInt2 > this.headerHeight + getHeight()))
    {
      onPointerPressed(paramInt1, paramInt2);
      repaint();
      return;
    }
    if (paramInt2 > this.headerHeight)
      if ((paramInt1 > ScrollBar.getThumbX(this.scrollBar)) && (paramInt1 < ScrollBar.getThumbX(this.scrollBar) + ScrollBar.getThumbWidth(this.scrollBar)) && (paramInt2 > this.headerHeight + ScrollBar.getThumbY(this.scrollBar)) && (paramInt2 < this.headerHeight + ScrollBar.getThumbY(this.scrollBar) + ScrollBar.getThumbLength(this.scrollBar)))
        startBarDrag(paramInt2);
      else
        handlePress(paramInt1, paramInt2);
  }

  private void startBarDrag(int paramInt)
  {
    if (!ScrollBar.isVisible(this.scrollBar))
      return;
    this.scrollBar.startDrag();
    this.draggingBar = true;
    this.lastPointerY = paramInt;
    repaint();
  }

  /**
   * dragDelta holds the press y here. handleRelease later turns it into the travel distance.
   */
  private void handlePress(int paramInt1, int paramInt2)
  {
    this.flinging = false;
    this.tracking = true;
    this.pressTime = System.currentTimeMillis();
    int i = 0;
    this.dragDelta = paramInt2;
    this.lastPointerY = paramInt2;
    int j = indexAt(paramInt1, paramInt2);
    // A tap on the already selected row marks it pressed and turns off tracking, so the release
    // opens the row instead of scrolling.
    if (this.selectedIndex == j)
    {
      this.itemPressed = true;
      this.tracking = false;
      repaint();
      return;
    }
    if (j >= 0)
    {
      this.selectedIndex = j;
      this.selectionChanged = true;
      repaint();
    }
  }

  public void pointerDragged(int paramInt1, int paramInt2)
  {
    if (this.scrolling)
      return;
    onPointerReleased(paramInt1, paramInt2);
    if (this.draggingBar)
      dragBar(paramInt2);
    if ((this.tracking) || (this.selectionChanged))
      scrollBy(paramInt2);
    repaint();
  }

  /**
   * The thumb follows the pointer by its delta and is clamped to 0..maxOffset.
   */
  private void dragBar(int paramInt)
  {
    int i = ScrollBar.getMaxOffset(this.scrollBar);
    int j = 0;
    j = ScrollBar.getThumbY(this.scrollBar);
    int k = this.lastPointerY - paramInt;
    this.lastPointerY -= k;
    int m = j - k;
    if (m < 0)
    {
      this.scrollBar.setThumbY(0);
      return;
    }
    if (m > i)
    {
      this.scrollBar.setThumbY(i);
      return;
    }
    this.scrollBar.setThumbY(m);
  }

  private void scrollBy(int paramInt)
  {
    int i = this.lastPointerY - paramInt;
    // lastPointerY is not updated for moves under 5 px, so small moves add up until they pass the
    // threshold.
    if (Math.abs(i) < 5)
      return;
    this.lastPointerY -= i;
    // A negative delta means the finger moved down. At either end, moveOffsetBack shifts the
    // offset without clamping, which lets the list overscroll.
    if (i < 0)
    {
      if (ScrollBar.getThumbY(this.scrollBar) > 0)
        this.scrollBar.setOffset(ScrollBar.getOffset(this.scrollBar) - i);
      else
        ScrollBar.moveOffsetBack(this.scrollBar, i);
    }
    else if (i > 0)
      if (ScrollBar.getThumbY(this.scrollBar) < ScrollBar.getMaxOffset(this.scrollBar))
        this.scrollBar.setOffset(ScrollBar.getOffset(this.scrollBar) - i);
      else
        ScrollBar.moveOffsetBack(this.scrollBar, i);
  }

  public void pointerReleased(int paramInt1, int paramInt2)
  {
    dispatchPending();
    if (this.itemPressed)
    {
      this.itemPressed = false;
      this.display.vibrate(1);
      onIndexChanged(this.selectedIndex);
    }
    if (this.draggingBar)
    {
      this.scrollBar.endDrag();
      this.draggingBar = false;
    }
    if (this.selectionChanged)
      this.selectionChanged = false;
    if (this.tracking)
      handleRelease(paramInt2);
    repaint();
  }

  /**
   * dragDelta becomes start y minus end y. Under 5 px counts as a tap.
   */
  private void handleRelease(int paramInt)
  {
    if (this.scrolling)
      return;
    this.tracking = false;
    this.dragDelta -= paramInt;
    if (Math.abs(this.dragDelta) < 5)
      return;
    // A positive offset is past the top, and a magnitude beyond stepSize*maxOffset is past the
    // bottom. Both start the return animation instead of a fling.
    if (ScrollBar.getOffset(this.scrollBar) > 0)
    {
      this.scrolling = true;
      this.dragDelta *= -1;
      Thread localThread = new Thread(this);
      localThread.start();
      return;
    }
    if (-ScrollBar.getOffset(this.scrollBar) > ScrollBar.getStepSize(this.scrollBar) * ScrollBar.getMaxOffset(this.scrollBar))
    {
      this.scrolling = true;
      this.dragDelta *= -1;
      Thread localThread = new Thread(this);
      localThread.start();
      return;
    }
    // Fling speed is travel*50/ms. For example, 100 px in 200 ms gives 25. Each fling frame then
    // moves one px less than the frame before.
    // A release in the same millisecond as its press counts as one.
    long l = Math.max(1L, System.currentTimeMillis() - this.pressTime);
    this.flingSpeed = ((int)(Math.abs(this.dragDelta * 50) / l));
    if (this.flingSpeed > 0)
    {
      this.flinging = true;
      Thread localThread = new Thread(this);
      localThread.start();
    }
  }

  /**
   * Runs on a worker thread started by handleRelease.
   */
  public void run()
  {
    int i;
    if (this.flinging)
    {
      // The fling stops early when a new press clears flinging, or when the thumb reaches either
      // end.
      for (i = this.flingSpeed; i > 1; i--)
      {
        if (!this.flinging)
          break;
        if (this.dragDelta < 0)
          this.scrollBar.setOffset(ScrollBar.getOffset(this.scrollBar) + i);
        else if (this.dragDelta > 0)
          this.scrollBar.setOffset(ScrollBar.getOffset(this.scrollBar) - i);
        repaint();
        if ((ScrollBar.getThumbY(this.scrollBar) == 0) || (ScrollBar.getThumbY(this.scrollBar) == ScrollBar.getMaxOffset(this.scrollBar)))
          break;
        try
        {
          Thread.sleep(this.stepDelay);
        }
        catch (InterruptedException localInterruptedException1)
        {
          localInterruptedException1.printStackTrace();
        }
      }
      this.flinging = false;
    }
    if (this.scrolling)
    {
      // move the list back into range: equal steps first, then a shrinking tail
      if (this.dragDelta > 0)
        i = ScrollBar.getOffset(this.scrollBar);
      else
        i = Math.abs(ScrollBar.getOffset(this.scrollBar)) - ScrollBar.getStepSize(this.scrollBar) * ScrollBar.getMaxOffset(this.scrollBar);
      // The overshoot is split into scrollSteps equal moves plus a remainder. For example, 49 px
      // with 5 steps gives 5 moves of 9 and k = 4.
      int j = i / this.scrollSteps;
      int k = i - this.scrollSteps * j;
      int m = 1;
      for (int n = 0; n < this.scrollSteps; n++)
      {
        if (this.dragDelta > 0)
          ScrollBar.moveOffsetBack(this.scrollBar, j);
        else
          ScrollBar.moveOffsetForward(this.scrollBar, j);
        repaint();
        try
        {
          Thread.sleep(this.stepDelay);
        }
        catch (InterruptedException localInterruptedException2)
        {
          localInterruptedException2.printStackTrace();
        }
      }
      // m is the largest value with m(m+1)/2 <= k, and the last k tail moves get +1. With k = 4: m
      // = 2, k becomes 1, and the moves are 2 then 2, so the total is 45+4 = 49.
      while ((m + 1) * m / 2 <= k)
        m++;
      m--;
      k -= (m + 1) * m / 2;
      for (int n = m; n > 0; n--)
      {
        if (n <= k)
        {
          if (this.dragDelta > 0)
            ScrollBar.moveOffsetBack(this.scrollBar, n + 1);
          else
            ScrollBar.moveOffsetForward(this.scrollBar, n + 1);
        }
        else if (this.dragDelta > 0)
          ScrollBar.moveOffsetBack(this.scrollBar, n);
        else
          ScrollBar.moveOffsetForward(this.scrollBar, n);
        repaint();
        try
        {
          Thread.sleep(this.stepDelay);
        }
        catch (InterruptedException localInterruptedException3)
        {
          localInterruptedException3.printStackTrace();
        }
      }
      this.scrolling = false;
    }
  }

  /**
   * Uses strict bounds, so edge pixels miss. Returns -1 when nothing is hit. Bounds come from the
   * last paint in screen coordinates, and are all zero before the first paint.
   */
  private int indexAt(int paramInt1, int paramInt2)
  {
    int i = this.items.size();
    for (int j = 0; j < i; j++)
    {
      ListItem localListItem = (ListItem)this.items.elementAt(j);
      if ((paramInt1 > localListItem.x) && (paramInt1 < localListItem.getRight()) && (paramInt2 > localListItem.y) && (paramInt2 < localListItem.getBottom()))
        return j;
    }
    return -1;
  }

  /**
   * Rows are stacked from the scroll bar offset. Each row's bounds are recorded for hit testing,
   * and the caller's clip is restored at the end.
   */
  public final void paintContent(Graphics paramGraphics)
  {
    int i = this.boxHeight;
    int j = this.padding;
    int k = this.selectedIndex;
    int m = this.scrollOffset;
    int n = getHeight();
    int i1 = getWidth();
    int i2 = this.layoutStyle;
    int i3 = this.textIndent;
    int i4 = this.metrics.glyphHeight;
    int i5 = i / 2;
    int i6 = i4 / 2;
    // Content width leaves room for the scroll bar (totalLength 23) and padding on both sides.
    int i7 = i1 - this.scrollBar.totalLength - j - j;
    TextRenderer localTextRenderer = this.resources;
    // After a rotation the thumb goes back to the top and the bar is resized. The try covers
    // setItemCount throwing on an empty list.
    if (checkOrientationChanged())
    {
      this.scrollBar.trackWidth = i1;
      this.scrollBar.setThumbY(0);
      this.scrollBar.thumbLength = 0;
      try
      {
        this.scrollBar.setItemCount(this.items.size());
      }
      catch (Exception localException)
      {
      }
    }
    int i8 = ScrollBar.getOffset(this.scrollBar);
    this.scrollOffset = m;
    int i9 = paramGraphics.getClipX();
    int i10 = paramGraphics.getClipY();
    int i11 = paramGraphics.getClipWidth();
    int i12 = paramGraphics.getClipHeight();
    paramGraphics.setClip(0, 0, i1, n);
    this.scrollBar.paint(paramGraphics);
    paramGraphics.translate(0, 0 - m);
    int i13 = this.items.size();
    Vector localVector = this.items;
    for (int i14 = 0; i14 < i13; i14++)
    {
      ListItem localListItem = (ListItem)localVector.elementAt(i14);
      // The selection box is painted first so the row's icon and text draw over it.
      if (i14 == k)
        drawSelectionBox(paramGraphics, j, i8, i7, i);
      localListItem.setBounds(j, i8 + this.headerHeight, i7, i);
      switch (i2)
      {
      case 0:
        // Anchor 20 is Graphics.TOP | LEFT.
        paramGraphics.drawImage(localListItem.icon, j, i8, 20);
        // Two-line rows split the box into halves of i5, and each line is centered in its half.
        localTextRenderer.drawText(paramGraphics, localListItem.title, j + i3, i8 + i5 / 2 - i6);
        int i15 = i8 + i5;
        localTextRenderer.drawText(paramGraphics, localListItem.subtitle, j + i3, i15 + i5 / 2 - i6);
        i8 = i15 + (i5 + 1);
        break;
      case 1:
        paramGraphics.drawImage(localListItem.icon, j, i8, 20);
        if (localListItem.secondIcon != null)
          paramGraphics.drawImage(localListItem.secondIcon, j, i8 + localListItem.icon.getHeight(), 20);
        localTextRenderer.drawText(paramGraphics, localListItem.title, j + i3, i8 + i5 / 2 - i6);
        int i16 = i8 + i5;
        localTextRenderer.drawText(paramGraphics, localListItem.subtitle, j + i3, i16 + i5 / 2 - i6);
        i8 = i16 + (i5 + 1);
        break;
      case 2:
        localTextRenderer.drawText(paramGraphics, localListItem.title, j, i8 + i5 / 2 - i6);
        int i17 = i8 + i5;
        localTextRenderer.drawText(paramGraphics, localListItem.subtitle, j, i17 + i5 / 2 - i6);
        i8 = i17 + (i5 + 1);
        break;
      case 3:
        paramGraphics.drawImage(localListItem.icon, j, i8, 20);
        localTextRenderer.drawText(paramGraphics, localListItem.title, j + i3, i8 + (i5 - i6));
        i8 += i + 1;
      }
    }
    paramGraphics.translate(0, 0 + m);
    this.scrollOffset = m;
    paramGraphics.setClip(i9, i10, i11, i12);
  }

  /**
   * The fill colors swap while the row is pressed. The middle column is tiled one pixel at a time
   * between the two caps.
   */
  private void drawSelectionBox(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int i = 9013641;
    int j = 460551;
    int k = paramInt1 + paramInt3 - this.boxRightImage.getWidth();
    if (this.itemPressed)
      DrawUtil.fillTwoToneRoundRect(paramGraphics, j, i, paramInt1, paramInt2, paramInt3, paramInt4, 20, 20);
    else
      DrawUtil.fillTwoToneRoundRect(paramGraphics, i, j, paramInt1, paramInt2, paramInt3, paramInt4, 20, 20);
    paramGraphics.drawImage(this.boxLeftImage, paramInt1, paramInt2, 20);
    paramGraphics.drawImage(this.boxRightImage, k, paramInt2, 20);
    for (int m = paramInt1 + this.boxLeftImage.getWidth(); m < k; m++)
      paramGraphics.drawImage(this.boxMiddleImage, m, paramInt2, 20);
    paramGraphics.setColor(this.backgroundColor);
  }

  /**
   * The scroll bar keeps its previous item count until setItemCount runs again.
   */
  public final void clearItems()
  {
    this.items.removeAllElements();
  }
}
