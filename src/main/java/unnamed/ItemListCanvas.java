/*
 * Full-screen list of SoftKey rows under an optional header, with a scroll bar on the right and a
 * single return button in a bottom bar. Keys move the selection and pass rows to
 * itemHandler.onItemSelected. A tap selects a row, and a second tap on the selected row calls
 * onItemAction on release. paint stores each row's screen bounds in its SoftKey, and findItemAt
 * tests taps against those bounds, so hits reflect the last paint. The scroll bar's thumb
 * position, moved by dragging, sets how far the rows are shifted up.
 */
package unnamed;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListCanvas extends Canvas implements ActionListener2 {
    /**
     * Rows in display order; selectedIndex and findItemAt results index into this vector.
     */
    private Vector items = new Vector();
    private Display display;
    private BaseScreen parentScreen;
    private TextRenderer textRenderer;
    private BitmapFont glyphTable;
    /**
     * Must be set before a row is chosen by key or tap, since both call it directly.
     */
    public ActionListener itemHandler;
    /**
     * Screen y where the list area starts; drawHeader sets it to headerHeight + 10 = 94 whenever a
     * header is drawn.
     */
    private int contentTop = 94;
    private int scrollY = 0;
    /**
     * Taken from the body tile, 58 px as cut in loadImages; rows are spaced by itemHeight + 1.
     */
    private int itemHeight;
    private int selectedIndex;
    public int backgroundColor;
    public int foregroundColor;
    /**
     * Its bounds are only known after drawBottomBar places its image, so taps on it work only
     * after a paint.
     */
    private SoftKey bottomButton = null;
    /**
     * Indexed by sm3.options.language, so it needs an entry for every language value; an empty
     * string means no header text.
     */
    public String[] localizedTexts;
    public Image headerIcon;
    private Image leftCap;
    private Image bodyFill;
    private Image rightCap;
    private int bottomBarHeight = 70;
    private int headerHeight = 84;
    private boolean itemPressed;
    private ItemListScrollBar scrollBar;
    /**
     * True from a press on the scrollable thumb until release; only then do drag events scroll.
     */
    private boolean scrollDragging = false;
    /**
     * Last pointer y seen during a drag; scrollBy moves the thumb by the change from it.
     */
    private int dragStartY;
    /**
     * Starts false, so the first paint in landscape counts as an orientation change and re-sizes
     * the scroll bar.
     */
    private boolean wasLandscape;

    public ItemListCanvas(Display display, BaseScreen parentScreen, TextRenderer textRenderer) {
        this.display = display;
        this.parentScreen = parentScreen;
        this.textRenderer = textRenderer;
        this.glyphTable = textRenderer.glyphs;
        // Must run before itemHeight is read from bodyFill.
        loadImages();
        this.itemHeight = this.bodyFill.getHeight();
        setFullScreenMode(true);
        this.backgroundColor = 0;
        this.foregroundColor = 16777215;
        this.bottomButton = new SoftKey(58, 0, 0, 0, "", "", true);
        // The track spans the space between contentTop and the bottom bar; itemHeight + 1 is the
        // per-row span including the 1 px gap paint leaves between rows.
        this.scrollBar = new ItemListScrollBar(this, 0, getHeight() - this.contentTop - this.bottomBarHeight, getWidth(), this.itemHeight + 1);
    }

    public final void addItem(SoftKey softKey) {
        this.items.addElement(softKey);
        // Recomputes thumb size and scroll step for the new row count.
        this.scrollBar.updateLength(this.items.size());
    }

    private void returnToParent() {
        this.display.setCurrent(this.parentScreen);
        hideNotify();
    }

    public final void showScreen() {
        this.display.setCurrent(this);
        showNotify();
    }

    @Override // javax.microedition.lcdui.Canvas
    public final void keyPressed(int keyCode) {
        SoftKey softKey;
        Vector vector = this.items;
        // -1 and -2 step the selection back and forward, wrapping at either end; -5 chooses the
        // selected row.
        switch (keyCode) {
            case -11:
                this.parentScreen.goBack();
                return;
            case -7:
                returnToParent();
                return;
            case -5:
                softKey = (SoftKey) vector.elementAt(this.selectedIndex);
                break;
            case -2:
                if (this.selectedIndex < vector.size() - 1) {
                    this.selectedIndex++;
                } else {
                    this.selectedIndex = 0;
                }
                repaint();
                return;
            case -1:
                if (this.selectedIndex > 0) {
                    this.selectedIndex--;
                } else {
                    this.selectedIndex = vector.size() - 1;
                }
                repaint();
                return;
            // Canvas.KEY_NUM0 to KEY_NUM9. 1 to 9 pick rows 0 to 8 and 0 picks the last row. A
            // digit past the row count is ignored.
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                int digit = keyCode - 48;
                int lastIndex = vector.size() - 1;
                // A digit equal to the row count is accepted: with 4 rows, key 4 picks row 3, and
                // key 5 is ignored.
                if (digit > vector.size()) {
                    return;
                } else if (digit == 0) {
                    softKey = (SoftKey) vector.elementAt(lastIndex);
                    break;
                } else {
                    softKey = (SoftKey) vector.elementAt(digit - 1);
                    break;
                }
            default:
                return;
        }
        this.itemHandler.onItemSelected(softKey);
    }

    @Override // javax.microedition.lcdui.Canvas
    public final void pointerPressed(int x, int y) {
        // The bottom bar is checked first; a press there only marks the button, and the return
        // happens on release.
        if (y > getHeight() - this.bottomBarHeight) {
            if (x > this.bottomButton.x && x < this.bottomButton.getRight() && y > this.bottomButton.y && y < this.bottomButton.getBottom()) {
                this.bottomButton.pressed = true;
                this.display.vibrate(1);
                repaint();
                return;
            }
            return;
        }
        // Taps on the header are ignored.
        if (y <= this.contentTop) {
            return;
        }
        // thumbY is relative to the list area, which paint translates down by contentTop, so
        // contentTop is added to compare it with screen y.
        if (x > ItemListScrollBar.getThumbX(this.scrollBar) && x < ItemListScrollBar.getThumbX(this.scrollBar) + ItemListScrollBar.getThumbWidth(this.scrollBar) && y > ItemListScrollBar.getThumbY(this.scrollBar) + this.contentTop && y < ItemListScrollBar.getThumbY(this.scrollBar) + this.contentTop + ItemListScrollBar.getThumbHeight(this.scrollBar)) {
            // scrollable is set by drawScrollBar, so a thumb that fills the whole track does not
            // start a drag.
            if (ItemListScrollBar.isScrollable(this.scrollBar)) {
                this.scrollBar.press();
                this.scrollDragging = true;
                this.dragStartY = y;
                repaint();
                return;
            }
            return;
        }
        // findItemAt returns -1 on a miss, which matches no selection and leaves it unchanged.
        int index = findItemAt(x, y);
        if (this.selectedIndex == index) {
            this.display.vibrate(1);
            this.itemPressed = true;
            repaint();
        } else if (index >= 0) {
            this.selectedIndex = index;
            repaint();
        }
    }

    @Override // javax.microedition.lcdui.Canvas
    public final void pointerDragged(int x, int y) {
        if (this.scrollDragging) {
            scrollBy(y);
        }
    }

    /**
     * The thumb follows the finger's movement since the last event, clamped to [0, maxScroll].
     * Example: dragStartY 200, finger at 215 gives delta = -15, thumb +15, dragStartY 215.
     */
    private void scrollBy(int y) {
        int maxScroll = ItemListScrollBar.getMaxScroll(this.scrollBar);
        int delta = this.dragStartY - y;
        // delta is the old position minus the new, so subtracting it sets dragStartY to y.
        this.dragStartY -= delta;
        ItemListScrollBar.shiftThumb(this.scrollBar, delta);
        if (ItemListScrollBar.getThumbY(this.scrollBar) < 0) {
            ItemListScrollBar.setThumbY(this.scrollBar, 0);
        }
        if (ItemListScrollBar.getThumbY(this.scrollBar) > maxScroll) {
            ItemListScrollBar.setThumbY(this.scrollBar, maxScroll);
        }
        repaint();
    }

    @Override // javax.microedition.lcdui.Canvas
    public final void pointerReleased(int x, int y) {
        // The three checks are independent, so each flag set by a press is cleared on the matching
        // release.
        if (this.bottomButton.pressed) {
            this.bottomButton.pressed = false;
            returnToParent();
        }
        if (this.itemPressed) {
            // Uses the row selected at press time, so a release elsewhere on screen still triggers
            // it.
            this.itemHandler.onItemAction((SoftKey) this.items.elementAt(this.selectedIndex));
            this.itemPressed = false;
            repaint();
        }
        if (this.scrollDragging) {
            this.scrollBar.release();
            this.scrollDragging = false;
            repaint();
        }
    }

    /**
     * Bounds come from the last paint, in screen coordinates; edges use strict comparisons, so a
     * tap exactly on a row border matches nothing.
     */
    private int findItemAt(int x, int y) {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            SoftKey softKey = (SoftKey) this.items.elementAt(i);
            if (x > softKey.x && x < softKey.getRight() && y > softKey.y && y < softKey.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private void loadImages() {
        try {
            // The strip is cut into a 12 px left cap, a 1 px body tile and a 12 px right cap, each
            // 58 px high. If loading fails the images stay null and the constructor's getHeight
            // call throws a NullPointerException.
            Image strip = Image.createImage("/images/1line_box.png");
            this.leftCap = Image.createImage(strip, 0, 0, 12, 58, 0);
            this.bodyFill = Image.createImage(strip, 12, 0, 1, 58, 0);
            this.rightCap = Image.createImage(strip, 13, 0, 12, 58, 0);
        } catch (Exception e) {
        }
    }

    private boolean isLandscape() {
        return getHeight() < getWidth();
    }

    /**
     * Reports each change once, flipping the stored flag so the next call with the same
     * orientation returns false.
     */
    private boolean checkOrientationChanged() {
        if (this.wasLandscape == isLandscape()) {
            return false;
        }
        this.wasLandscape = !this.wasLandscape;
        return true;
    }

    private void drawBackground(Graphics graphics) {
        graphics.setColor(this.backgroundColor);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.setColor(this.foregroundColor);
    }

    private void drawHeader(Graphics graphics) {
        // The header gradient is drawn only when there is an icon or non-empty text, and text
        // starts right of the icon when both exist.
        int language = sm3.options.language;
        int textX = 18;
        boolean headerDrawn = false;
        int glyphHeight = this.glyphTable.glyphHeight;
        int lightColor = 9013641;
        int darkColor = 460551;
        if (this.headerIcon != null) {
            // Centres the icon in the 84 px header: a 40 px icon gives 42 - 20 = 22.
            int iconY = (this.headerHeight / 2) - (this.headerIcon.getHeight() / 2);
            DrawUtil.fillGradient(graphics, darkColor, lightColor, 0, 0, getWidth(), this.headerHeight, 0);
            graphics.drawImage(this.headerIcon, 18, iconY, 0);
            textX = 18 + this.headerIcon.getWidth();
            headerDrawn = true;
        }
        if (!this.localizedTexts[language].equals("")) {
            int textY = (this.headerHeight / 2) - (glyphHeight / 2);
            if (!headerDrawn) {
                DrawUtil.fillGradient(graphics, darkColor, lightColor, 0, 0, getWidth(), this.headerHeight, 0);
            }
            this.textRenderer.drawText(graphics, this.localizedTexts[language], textX, textY);
            headerDrawn = true;
        }
        if (headerDrawn) {
            this.contentTop = this.headerHeight + 10;
        }
    }

    private void drawBottomBar(Graphics graphics) {
        int width = getWidth();
        int barY = getHeight() - this.bottomBarHeight;
        DrawUtil.fillGradient(graphics, 9013641, 460551, 0, barY, getWidth(), this.bottomBarHeight - 1, 0);
        try {
            // Anchor 24 is TOP | RIGHT, so the image's right edge sits 6 px from the screen edge;
            // bounds are then set to the same rectangle for hit testing. A button without an image
            // throws NullPointerException, which is caught and leaves the bounds unchanged.
            graphics.drawImage(this.bottomButton.getImage(), width - 6, barY + 6, 24);
            int imageWidth = this.bottomButton.getImage().getWidth();
            this.bottomButton.setBounds(width - 6 - imageWidth, barY + 6, imageWidth, this.bottomButton.getImage().getHeight());
        } catch (NullPointerException e) {
        }
    }

    @Override // javax.microedition.lcdui.Canvas
    public final void paint(Graphics graphics) {
        setFullScreenMode(true);
        int width = getWidth();
        int height = getHeight();
        int glyphHeight = this.glyphTable.glyphHeight;
        int selected = this.selectedIndex;
        int scrollY = this.scrollY;
        int rowHeight = this.itemHeight;
        int halfRowHeight = rowHeight / 2;
        int halfGlyphHeight = glyphHeight / 2;
        // Rows end 6 px left of the scroll bar, whose width is 29; at 240 px wide rowRight is 205
        // and rowWidth 199.
        int rowRight = (width - this.scrollBar.barWidth) - 6;
        int rowWidth = rowRight - 6;
        int lightColor = 9013641;
        int darkColor = 460551;
        TextRenderer textRenderer = this.textRenderer;
        Vector vector = this.items;
        setFullScreenMode(true);
        drawBackground(graphics);
        // The header may change contentTop, so it is drawn before the translate that uses it.
        drawHeader(graphics);
        drawBottomBar(graphics);
        graphics.translate(0, this.contentTop);
        // On a turn the track is re-sized to the new width and height and the thumb goes back to
        // the top before the length is recomputed.
        if (checkOrientationChanged()) {
            this.scrollBar.trackWidth = width;
            this.scrollBar.trackHeight = getHeight() - this.contentTop - this.bottomBarHeight;
            ItemListScrollBar.setThumbY(this.scrollBar, 0);
            this.scrollBar.updateLength(this.items.size());
        }
        // Negative when the thumb is down, moving rows up; thumb at 0 puts the first row at the
        // top of the list area.
        int contentOffset = this.scrollBar.getContentOffset();
        this.scrollY = scrollY;
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        // Clips to the list area so shifted rows do not draw over the header or bottom bar; the
        // caller's clip is saved to restore afterwards.
        graphics.setClip(0, 0, width, (height - this.contentTop) - this.bottomBarHeight);
        this.scrollBar.drawScrollBar(graphics);
        graphics.translate(0, 0 - scrollY);
        int size = vector.size();
        for (int i = 0; i < size; i++) {
            if (i == selected) {
                int rightCapX = rowRight - this.rightCap.getWidth();
                // Pressed swaps the two tones so the row looks pushed in.
                if (this.itemPressed) {
                    DrawUtil.fillTwoToneRoundRect(graphics, darkColor, lightColor, 6, contentOffset, rowWidth, rowHeight, 20, 20);
                } else {
                    DrawUtil.fillTwoToneRoundRect(graphics, lightColor, darkColor, 6, contentOffset, rowWidth, rowHeight, 20, 20);
                }
                graphics.drawImage(this.leftCap, 6, contentOffset, 20);
                graphics.drawImage(this.rightCap, rightCapX, contentOffset, 20);
                // The 1 px body tile is repeated between the caps to fill any row width.
                for (int tileX = 6 + this.leftCap.getWidth(); tileX < rightCapX; tileX++) {
                    graphics.drawImage(this.bodyFill, tileX, contentOffset, 20);
                }
                graphics.setColor(this.backgroundColor);
            }
            SoftKey softKey = (SoftKey) vector.elementAt(i);
            // contentTop is added back so the stored bounds are in screen coordinates for
            // findItemAt.
            softKey.setBounds(6, contentOffset + this.contentTop, rowWidth, rowHeight);
            // Text starts after the left cap and is centred vertically: a 58 px row and 20 px
            // glyphs give offset + 29 - 10.
            textRenderer.drawText(graphics, softKey.getLabel(), 6 + this.leftCap.getWidth(), (contentOffset + halfRowHeight) - halfGlyphHeight);
            contentOffset += rowHeight + 1;
        }
        graphics.translate(0, 0 + scrollY);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        this.scrollY = scrollY;
        // Undoes the contentTop translate so the Graphics leaves paint as it entered.
        graphics.translate(0, 0 - this.contentTop);
    }

    /**
     * Lets the scroll bar reach the display to vibrate on press.
     */
    public static Display getDisplay(ItemListCanvas canvas) {
        return canvas.display;
    }
}
