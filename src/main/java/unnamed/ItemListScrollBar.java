/*
 * Sizes and positions the scroll bar thumb for ItemListCanvas. updateLength sizes the thumb from
 * the ratio of track to content; the canvas moves thumbY through the static accessors and reads
 * getContentOffset to shift its rows. drawScrollBar also sets thumbX and scrollable, which the
 * canvas uses for hit testing, so those values come from the last paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemListScrollBar {
    public int barWidth;
    private int itemSpan;
    private int totalLength;
    private int trackY;
    public int trackHeight;
    private int thumbY;
    private int trackThickness;
    private int padding;
    private int rightGap;
    private int maxScroll;
    private int scrollStep;
    private int thumbColor;
    private int thumbShadowColor;
    private int thumbX;
    private int thumbHeight;
    private int thumbWidth;
    public int trackWidth;
    private boolean pressed;
    private boolean scrollable;
    /**
     * Kept only to reach its display for vibration.
     */
    private final ItemListCanvas owner;

    public ItemListScrollBar(ItemListCanvas owner, int trackY, int trackHeight, int trackWidth, int itemSpan) {
        this.owner = owner;
        this.rightGap = 13;
        this.padding = 6;
        this.trackThickness = 3;
        this.thumbWidth = 17;
        this.thumbHeight = 0;
        this.thumbY = 0;
        this.thumbColor = 11315895;
        this.thumbShadowColor = 4930627;
        this.barWidth = this.padding + this.thumbWidth + this.padding;
        this.trackHeight = trackHeight;
        this.trackWidth = trackWidth;
        this.itemSpan = itemSpan;
        this.trackY = trackY;
    }

    public final void press() {
        ItemListCanvas.getDisplay(this.owner).vibrate(1);
        this.pressed = true;
    }

    public final void release() {
        this.pressed = false;
    }

    /**
     * Track 200, span 59, 10 items: totalLength 590, thumb 40000 / 590 = 67, scrollStep ceil(590 /
     * 200) = 3, maxScroll 133. With no items totalLength is 0 and the integer division throws
     * ArithmeticException.
     */
    public final void updateLength(int itemCount) {
        this.totalLength = this.itemSpan * itemCount;
        this.thumbHeight = (this.trackHeight * this.trackHeight) / this.totalLength;
        this.scrollStep = (int) Math.ceil((double) this.totalLength / this.trackHeight);
        this.maxScroll = this.trackHeight - this.thumbHeight;
    }

    public final int getContentOffset() {
        // Each thumb pixel moves the content by scrollStep pixels; at maxScroll 133 with step 3
        // the offset is -399.
        return this.thumbY * this.scrollStep * -1;
    }

    public final void drawScrollBar(Graphics graphics) {
        // thumbX is set here, so the canvas's thumb hit test uses the position from the last draw.
        this.thumbX = (this.trackWidth - this.padding) - this.thumbWidth;
        graphics.setColor(-3288865);
        graphics.fillRect((this.trackWidth - this.rightGap) - this.trackThickness, this.trackY, this.trackThickness, this.trackHeight);
        // A thumb that is positive and shorter than the track marks the bar scrollable; a pressed
        // thumb is drawn as a flat fill instead of two tones.
        if (this.thumbHeight < this.trackHeight) {
            if (this.thumbHeight > 0) {
                this.scrollable = true;
                if (this.pressed) {
                    graphics.setColor(-9738644);
                    graphics.fillRoundRect(this.thumbX, this.thumbY, this.thumbWidth, this.thumbHeight, 8, 8);
                    return;
                } else {
                    DrawUtil.fillTwoToneRoundRect(graphics, this.thumbColor, this.thumbShadowColor, this.thumbX, this.thumbY, this.thumbWidth, this.thumbHeight, 8, 8);
                    return;
                }
            }
            // A thumb height of 0 (content larger than track height squared) draws no thumb and
            // leaves scrollable unchanged.
            return;
        }
        // Content fits the track, so a full-height thumb is drawn and dragging is disabled.
        this.scrollable = false;
        DrawUtil.fillTwoToneRoundRect(graphics, this.thumbColor, this.thumbShadowColor, this.thumbX, this.thumbY, this.thumbWidth, this.trackHeight, 8, 8);
    }

    public static int getThumbX(ItemListScrollBar scrollBar) {
        return scrollBar.thumbX;
    }

    public static int getThumbWidth(ItemListScrollBar scrollBar) {
        return scrollBar.thumbWidth;
    }

    public static int getThumbY(ItemListScrollBar scrollBar) {
        return scrollBar.thumbY;
    }

    public static int getThumbHeight(ItemListScrollBar scrollBar) {
        return scrollBar.thumbHeight;
    }

    public static boolean isScrollable(ItemListScrollBar scrollBar) {
        return scrollBar.scrollable;
    }

    public static int getMaxScroll(ItemListScrollBar scrollBar) {
        return scrollBar.maxScroll;
    }

    public static int shiftThumb(ItemListScrollBar scrollBar, int delta) {
        // Subtracts, so a negative delta moves the thumb down.
        return scrollBar.thumbY -= delta;
    }

    /**
     * No clamping here; scrollBy clamps to [0, maxScroll] after shifting.
     */
    public static int setThumbY(ItemListScrollBar scrollBar, int thumbY) {
        scrollBar.thumbY = thumbY;
        return thumbY;
    }
}
