/*
 * Provides an abstract scrolling list screen: rows are ListItems in a Vector, drawn by
 * paintContent, while a ScrollBar holds the scroll offset. A pointer press takes one of three
 * paths: thumb drag, row press or list drag. On release a short drag is ignored, an overscroll
 * past either end starts a thread that eases the offset back, and otherwise a fling thread
 * decelerates the list. run serves both animations, chosen by the flinging and scrolling flags,
 * and pointer input is ignored while scrolling is true. Tapping the already-selected row confirms
 * it through onIndexChanged.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ListView extends BaseScreen
  implements Refreshable, Runnable
{
  /**
   * Rows in display order; selectedIndex indexes into this vector.
   */
  private Vector items;
  public int selectedIndex;
  public int textIndent;
  /**
   * Picks the paint branch: 0, 1 and 2 draw two-line rows, 3 a one-line row; 3 also selects the 58
   * px box images, the others 90 px.
   */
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
  /**
   * Starts as the press y; handleRelease turns it into press minus release, and run reads its sign
   * as the direction.
   */
  private int dragDelta;
  private int scrollSteps;
  private int stepDelay;
  /**
   * Last pointer y consumed by dragBar or scrollBy.
   */
  private int lastPointerY;

  public ListView(String title, Image icon, Display display, CommandSet parent, TextRenderer renderer, int layoutStyle)
  {
    super(display, parent, renderer, title, icon);
    this.selectedIndex = 0;
    this.layoutStyle = 0;
    this.padding = 6;
    this.scrollOffset = 0;
    this.scrollSteps = 5;
    this.stepDelay = 1;
    this.layoutStyle = layoutStyle;
    this.items = new Vector();
    loadBoxImages();
    // boxHeight comes from the loaded middle slice, so a failed image load leaves it null and this
    // line throws.
    this.boxHeight = this.boxMiddleImage.getHeight();
    // Item height boxHeight + 1 matches the row pitch paintContent uses, one pixel gap per row.
    this.scrollBar = new ScrollBar(this, 0, getHeight(), getWidth(), this.boxHeight + 1);
  }

  public final void addItem(Image icon, Image secondIcon, String[] texts)
  {
    this.items.addElement(new ListItem(this, icon, secondIcon, texts[0], texts[1]));
    // Each add recomputes the bar's thumb and step size; texts must hold at least two strings.
    this.scrollBar.setItemCount(this.items.size());
  }

  public final void addItem(String title, Image icon)
  {
    this.items.addElement(new ListItem(this, icon, null, title, null));
    this.scrollBar.setItemCount(this.items.size());
  }

  public final void addItem(Image icon, String[] texts)
  {
    this.items.addElement(new ListItem(this, icon, null, texts[0], texts[1]));
    this.scrollBar.setItemCount(this.items.size());
  }

  public void keyRepeated(int keyCode)
  {
    // With no rows the method returns without repainting.
    if (this.items.size() < 1)
      return;
    switch (keyCode)
    {
    // -1 moves the selection up and wraps from the first row to the last; -2 moves down and wraps
    // to the first; other codes only repaint.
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
   * Each strip is cut into a 12 px left cap, a 1 px middle column at x 12 and a 12 px right cap at
   * x 13; any exception is swallowed.
   */
  private void loadBoxImages()
  {
    try
    {
      Image strip;
      if (this.layoutStyle == 3)
      {
        strip = Image.createImage("/images/1line_box.png");
        this.boxLeftImage = Image.createImage(strip, 0, 0, 12, 58, 0);
        this.boxMiddleImage = Image.createImage(strip, 12, 0, 1, 58, 0);
        this.boxRightImage = Image.createImage(strip, 13, 0, 12, 58, 0);
      }
      else
      {
        strip = Image.createImage("/images/2line-box.png");
        this.boxLeftImage = Image.createImage(strip, 0, 0, 12, 90, 0);
        this.boxMiddleImage = Image.createImage(strip, 12, 0, 1, 90, 0);
        this.boxRightImage = Image.createImage(strip, 13, 0, 12, 90, 0);
      }
    }
    catch (Exception e)
    {
    }
  }

  public void pointerPressed(int x, int y)
  {
    // Input is ignored while a snap-back animation runs.
    if (this.scrolling)
      return;
    // Presses outside the list area go to onPointerPressed: right of the view in landscape when
    // the exit control shows, otherwise below header plus view height.
    if ((this.exitVisible) && (isLandscape()) && (y > this.headerHeight) && (x > getWidth()))
    {
      onPointerPressed(x, y);
      repaint();
      return;
    }
    if ((this.exitVisible) && (!isLandscape()) && (y > this.headerHeight + getHeight()))
    {
      onPointerPressed(x, y);
      repaint();
      return;
    }
    if ((!this.exitVisible) && (y > this.headerHeight + getHeight()))
    {
      onPointerPressed(x, y);
      repaint();
      return;
    }
    // Thumb coordinates are relative to the content area, so the header height is added before
    // testing; presses at or above the header line are dropped.
    if (y > this.headerHeight)
      if ((x > ScrollBar.getThumbX(this.scrollBar)) && (x < ScrollBar.getThumbX(this.scrollBar) + ScrollBar.getThumbWidth(this.scrollBar)) && (y > this.headerHeight + ScrollBar.getThumbY(this.scrollBar)) && (y < this.headerHeight + ScrollBar.getThumbY(this.scrollBar) + ScrollBar.getThumbLength(this.scrollBar)))
        startBarDrag(y);
      else
        handlePress(x, y);
  }

  private void startBarDrag(int y)
  {
    // visible is set during paint, so before the first paint the bar cannot be dragged.
    if (!ScrollBar.isVisible(this.scrollBar))
      return;
    this.scrollBar.startDrag();
    this.draggingBar = true;
    this.lastPointerY = y;
    repaint();
  }

  private void handlePress(int x, int y)
  {
    // A new press stops a running fling loop and records time and y for a later fling.
    this.flinging = false;
    this.tracking = true;
    this.pressTime = System.currentTimeMillis();
    this.dragDelta = y;
    this.lastPointerY = y;
    int index = indexAt(x, y);
    // Tapping the already-selected row arms a confirm on release and disables drag tracking;
    // tapping another row selects it at once; a miss (-1) only tracks.
    if (this.selectedIndex == index)
    {
      this.itemPressed = true;
      this.tracking = false;
      repaint();
      return;
    }
    if (index >= 0)
    {
      this.selectedIndex = index;
      this.selectionChanged = true;
      repaint();
    }
  }

  public void pointerDragged(int x, int y)
  {
    if (this.scrolling)
      return;
    onPointerReleased(x, y);
    // Thumb drag and list drag can both apply in one event.
    if (this.draggingBar)
      dragBar(y);
    if ((this.tracking) || (this.selectionChanged))
      scrollBy(y);
    repaint();
  }

  private void dragBar(int y)
  {
    int maxOffset = ScrollBar.getMaxOffset(this.scrollBar);
    int thumbY = ScrollBar.getThumbY(this.scrollBar);
    // lastPointerY ends equal to y. Example: thumbY 10, lastPointerY 100 and y 120 give delta -20
    // and a new thumb at 30, clamped to 0..maxOffset; setThumbY then derives the offset.
    int delta = this.lastPointerY - y;
    this.lastPointerY -= delta;
    int newThumbY = thumbY - delta;
    if (newThumbY < 0)
    {
      this.scrollBar.setThumbY(0);
      return;
    }
    if (newThumbY > maxOffset)
    {
      this.scrollBar.setThumbY(maxOffset);
      return;
    }
    this.scrollBar.setThumbY(newThumbY);
  }

  private void scrollBy(int y)
  {
    int delta = this.lastPointerY - y;
    // Moves under 5 px return before lastPointerY updates, so slow drags accumulate until they
    // pass the threshold.
    if (Math.abs(delta) < 5)
      return;
    this.lastPointerY -= delta;
    if (delta < 0)
    {
      // Inside the range setOffset clamps through the thumb; at an end moveOffsetBack changes the
      // offset without clamping, which lets the list be pulled past the end.
      if (ScrollBar.getThumbY(this.scrollBar) > 0)
        this.scrollBar.setOffset(ScrollBar.getOffset(this.scrollBar) - delta);
      else
        ScrollBar.moveOffsetBack(this.scrollBar, delta);
    }
    else if (delta > 0)
      if (ScrollBar.getThumbY(this.scrollBar) < ScrollBar.getMaxOffset(this.scrollBar))
        this.scrollBar.setOffset(ScrollBar.getOffset(this.scrollBar) - delta);
      else
        ScrollBar.moveOffsetBack(this.scrollBar, delta);
  }

  public void pointerReleased(int x, int y)
  {
    dispatchPending();
    // A confirmed tap vibrates and reports the selected index.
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
    // Only a press that started a list drag decides on fling or snap-back.
    if (this.tracking)
      handleRelease(y);
    repaint();
  }

  private void handleRelease(int y)
  {
    if (this.scrolling)
      return;
    this.tracking = false;
    this.dragDelta -= y;
    // Drags under 5 px in total end here with no motion.
    if (Math.abs(this.dragDelta) < 5)
      return;
    // A positive offset means the list is pulled past its top; dragDelta is negated so run reads a
    // positive sign and moves the offset back to 0.
    if (ScrollBar.getOffset(this.scrollBar) > 0)
    {
      this.scrolling = true;
      this.dragDelta *= -1;
      new Thread(this).start();
      return;
    }
    // Past the bottom the offset is below -stepSize*maxOffset; after negation run reads a negative
    // sign and moves forward by the excess.
    if (-ScrollBar.getOffset(this.scrollBar) > ScrollBar.getStepSize(this.scrollBar) * ScrollBar.getMaxOffset(this.scrollBar))
    {
      this.scrolling = true;
      this.dragDelta *= -1;
      new Thread(this).start();
      return;
    }
    // Fling speed is travel*50/ms. For example, 100 px in 200 ms gives 25. Each fling frame then
    // moves one px less than the frame before.
    // A release in the same millisecond as its press counts as one.
    long elapsed = Math.max(1L, System.currentTimeMillis() - this.pressTime);
    this.flingSpeed = ((int)(Math.abs(this.dragDelta * 50) / elapsed));
    if (this.flingSpeed > 0)
    {
      this.flinging = true;
      new Thread(this).start();
    }
  }

  public void run()
  {
    int distance;
    if (this.flinging)
    {
      // distance drops by 1 per frame and the loop stops above 1, so speed 25 moves 25+24+...+2 =
      // 324 px unless a press clears flinging or the thumb reaches either end.
      for (distance = this.flingSpeed; distance > 1; distance--)
      {
        if (!this.flinging)
          break;
        // A negative dragDelta (finger moved down) raises the offset; setOffset keeps it within
        // range.
        if (this.dragDelta < 0)
          this.scrollBar.setOffset(ScrollBar.getOffset(this.scrollBar) + distance);
        else if (this.dragDelta > 0)
          this.scrollBar.setOffset(ScrollBar.getOffset(this.scrollBar) - distance);
        repaint();
        if ((ScrollBar.getThumbY(this.scrollBar) == 0) || (ScrollBar.getThumbY(this.scrollBar) == ScrollBar.getMaxOffset(this.scrollBar)))
          break;
        try
        {
          Thread.sleep(this.stepDelay);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      this.flinging = false;
    }
    if (this.scrolling)
    {
      // move the list back into range: equal steps first, then a shrinking tail
      if (this.dragDelta > 0)
        distance = ScrollBar.getOffset(this.scrollBar);
      else
        distance = Math.abs(ScrollBar.getOffset(this.scrollBar)) - ScrollBar.getStepSize(this.scrollBar) * ScrollBar.getMaxOffset(this.scrollBar);
      // The overshoot is split into scrollSteps equal moves plus a remainder. For example, 49 px
      // with 5 steps gives 5 moves of 9 and remainder = 4.
      int moveSize = distance / this.scrollSteps;
      int remainder = distance - this.scrollSteps * moveSize;
      int tailSteps = 1;
      // Each move is followed by a repaint and a stepDelay sleep so the motion is visible.
      for (int n = 0; n < this.scrollSteps; n++)
      {
        if (this.dragDelta > 0)
          ScrollBar.moveOffsetBack(this.scrollBar, moveSize);
        else
          ScrollBar.moveOffsetForward(this.scrollBar, moveSize);
        repaint();
        try
        {
          Thread.sleep(this.stepDelay);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      // tailSteps is the largest value with tailSteps(tailSteps+1)/2 <= remainder, and the last
      // remainder tail moves get +1. With remainder = 4: tailSteps = 2, remainder becomes 1, and
      // the moves are 2 then 2, so the total is 45+4 = 49.
      while ((tailSteps + 1) * tailSteps / 2 <= remainder)
        tailSteps++;
      tailSteps--;
      remainder -= (tailSteps + 1) * tailSteps / 2;
      for (int step = tailSteps; step > 0; step--)
      {
        if (step <= remainder)
        {
          if (this.dragDelta > 0)
            ScrollBar.moveOffsetBack(this.scrollBar, step + 1);
          else
            ScrollBar.moveOffsetForward(this.scrollBar, step + 1);
        }
        else if (this.dragDelta > 0)
          ScrollBar.moveOffsetBack(this.scrollBar, step);
        else
          ScrollBar.moveOffsetForward(this.scrollBar, step);
        repaint();
        try
        {
          Thread.sleep(this.stepDelay);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
      // Clearing the flag re-enables pointer input.
      this.scrolling = false;
    }
  }

  private int indexAt(int x, int y)
  {
    // Uses the bounds set by the last paint, with strict edges, so border pixels and any tap
    // before the first paint miss and give -1.
    int count = this.items.size();
    for (int j = 0; j < count; j++)
    {
      ListItem item = (ListItem)this.items.elementAt(j);
      if ((x > item.x) && (x < item.getRight()) && (y > item.y) && (y < item.getBottom()))
        return j;
    }
    return -1;
  }

  public final void paintContent(Graphics g)
  {
    int boxHeight = this.boxHeight;
    int padding = this.padding;
    int selectedIndex = this.selectedIndex;
    int scrollOffset = this.scrollOffset;
    int height = getHeight();
    int width = getWidth();
    int layoutStyle = this.layoutStyle;
    int textIndent = this.textIndent;
    int glyphHeight = this.metrics.glyphHeight;
    int halfBox = boxHeight / 2;
    int halfGlyph = glyphHeight / 2;
    // Leaves room for the bar and for padding on both sides; width 240 gives 240 - 23 - 12 = 205.
    int contentWidth = width - this.scrollBar.totalLength - padding - padding;
    TextRenderer renderer = this.resources;
    // After a rotation the thumb resets to the top and the metrics are recomputed; setItemCount
    // divides by the total item height, so an empty list throws ArithmeticException, which is
    // caught.
    if (checkOrientationChanged())
    {
      this.scrollBar.trackWidth = width;
      this.scrollBar.setThumbY(0);
      this.scrollBar.thumbLength = 0;
      try
      {
        this.scrollBar.setItemCount(this.items.size());
      }
      catch (Exception e)
      {
      }
    }
    // Rows are laid out from the current offset, so a negative offset shifts them up.
    int y = ScrollBar.getOffset(this.scrollBar);
    this.scrollOffset = scrollOffset;
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();
    g.setClip(0, 0, width, height);
    this.scrollBar.paint(g);
    g.translate(0, 0 - scrollOffset);
    int count = this.items.size();
    Vector items = this.items;
    for (int i = 0; i < count; i++)
    {
      ListItem item = (ListItem)items.elementAt(i);
      // The box is drawn before the row's text so the text sits on top.
      if (i == selectedIndex)
        drawSelectionBox(g, padding, y, contentWidth, boxHeight);
      // Stored bounds add the header height because pointer events arrive in screen coordinates.
      item.setBounds(padding, y + this.headerHeight, contentWidth, boxHeight);
      switch (layoutStyle)
      {
      // Anchor 20 is TOP|LEFT. With a 90 px box, halfBox is 45, the title sits at y + 22 -
      // halfGlyph, the subtitle 45 px lower, and the next row starts at y + 91.
      case 0:
        g.drawImage(item.icon, padding, y, 20);
        // Two-line rows split the box into halves (halfBox), and each line is centered in its half.
        renderer.drawText(g, item.title, padding + textIndent, y + halfBox / 2 - halfGlyph);
        int subtitleY0 = y + halfBox;
        renderer.drawText(g, item.subtitle, padding + textIndent, subtitleY0 + halfBox / 2 - halfGlyph);
        y = subtitleY0 + (halfBox + 1);
        break;
      case 1:
        // Style 1 adds the second icon directly under the first when present.
        g.drawImage(item.icon, padding, y, 20);
        if (item.secondIcon != null)
          g.drawImage(item.secondIcon, padding, y + item.icon.getHeight(), 20);
        renderer.drawText(g, item.title, padding + textIndent, y + halfBox / 2 - halfGlyph);
        int subtitleY1 = y + halfBox;
        renderer.drawText(g, item.subtitle, padding + textIndent, subtitleY1 + halfBox / 2 - halfGlyph);
        y = subtitleY1 + (halfBox + 1);
        break;
      // Style 2 draws text only, without textIndent.
      case 2:
        renderer.drawText(g, item.title, padding, y + halfBox / 2 - halfGlyph);
        int subtitleY2 = y + halfBox;
        renderer.drawText(g, item.subtitle, padding, subtitleY2 + halfBox / 2 - halfGlyph);
        y = subtitleY2 + (halfBox + 1);
        break;
      case 3:
        g.drawImage(item.icon, padding, y, 20);
        // One-line rows center the title: with a 58 px box and 20 px glyphs it draws at y + 19.
        renderer.drawText(g, item.title, padding + textIndent, y + (halfBox - halfGlyph));
        y += boxHeight + 1;
      }
    }
    g.translate(0, 0 + scrollOffset);
    this.scrollOffset = scrollOffset;
    // Restores the caller's clip saved above.
    g.setClip(clipX, clipY, clipWidth, clipHeight);
  }

  private void drawSelectionBox(Graphics g, int x, int y, int width, int height)
  {
    int lightColor = 9013641;
    int darkColor = 460551;
    // The pressed state swaps the two fill colors. Caps go at both ends and the 1 px middle is
    // tiled between them: width 205 puts the right cap at x + 193 and draws 181 middle columns.
    int rightX = x + width - this.boxRightImage.getWidth();
    if (this.itemPressed)
      DrawUtil.fillTwoToneRoundRect(g, darkColor, lightColor, x, y, width, height, 20, 20);
    else
      DrawUtil.fillTwoToneRoundRect(g, lightColor, darkColor, x, y, width, height, 20, 20);
    g.drawImage(this.boxLeftImage, x, y, 20);
    g.drawImage(this.boxRightImage, rightX, y, 20);
    for (int tileX = x + this.boxLeftImage.getWidth(); tileX < rightX; tileX++)
      g.drawImage(this.boxMiddleImage, tileX, y, 20);
    g.setColor(this.backgroundColor);
  }

  public final void clearItems()
  {
    // The scroll bar's item count is not updated here; it keeps its old metrics until the next
    // addItem.
    this.items.removeAllElements();
  }
}
