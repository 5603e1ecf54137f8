/*
 * Slider handle dragged along a rounded track, laid out horizontally or vertically, that reports
 * when it reaches the far end. setScreenSize must come before draw, and draw must run before
 * touches, because draw sizes the track and drawHandle stores the hit rectangle that onPress
 * tests. A press inside that rectangle starts a drag. onDrag moves the handle with the finger and
 * returns true once it reaches the end, snapping it back, while onRelease snaps it back without
 * completing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SwipeItem {

    private int originY;
    private int originX;
    private int headerHeight;
    public int hitY;
    public int hitX;
    private int screenHeight;
    private int screenWidth;
    private boolean vertical;
    private int endY;
    private int endX;
    private int trackHeight;
    private int trackWidth;
    public int imageHeight;
    public int imageWidth;
    private Image[] images;
    private int touchY;
    private int touchX;
    private int offsetY;
    private int offsetX;
    private boolean dragging;

    /**
     * The handle size comes from images[0]; images[1], drawn while dragging when not null, must
     * exist as a slot once a drag starts, though it may hold null.
     */
    public SwipeItem(Image[] images) {
        this.images = images;
        this.imageWidth = images[0].getWidth();
        this.imageHeight = images[0].getHeight();
    }

    public final void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public final void draw(Graphics g, int originX, int originY, int headerHeight, boolean vertical) {
        this.originX = originX;
        this.originY = originY;
        this.headerHeight = headerHeight;

        // if vertical set changed reset everything
        if (this.vertical != vertical) {
            dragging = false;
            offsetY = offsetX = 0;
            // A vertical handle rests at the bottom: with screenHeight 320, headerHeight 40 and a
            // 50-pixel image, offsetY becomes 320 - 40 - 6 - 50 = 224.
            if (vertical) {
                this.offsetY = screenHeight - headerHeight - 6 - this.imageHeight;
            }
        }

        this.vertical = vertical;
        if (!vertical) {
            // The track leaves 6 pixels at each side, and endX is the handle x at which its right
            // edge meets the track end; screenWidth 240, originX 6 and a 60-pixel image give
            // trackWidth 228 and endX 174.
            this.trackWidth = screenWidth - 6 - 6;
            this.trackHeight = imageHeight;

            this.offsetY = originY;
            this.endX = originX + trackWidth - this.imageWidth;

            drawTrack(g);
            drawHandle(g);
            g.setColor(255, 0, 0);

        } else {
            this.trackWidth = imageWidth;
            this.trackHeight = screenHeight - headerHeight - 6;
            this.offsetX = originX;
            // The vertical goal is the top of the track, where the handle's drawn y equals
            // originY.
            this.endY = originY;

            drawTrack(g);
            drawHandle(g);
        }
    }

    private void drawHandle(Graphics g) {

        if (!vertical) {
            if (dragging) {
                if (images[1] != null) {
                    g.drawImage(images[1], offsetX + originX, offsetY, 0);
                } else {
                    g.drawImage(images[0], offsetX + originX, offsetY, 0);
                }
            } else {
                g.drawImage(images[0], offsetX + originX, offsetY, 0);
            }
            // hitY adds headerHeight to the drawn y, so onPress expects a touch y measured with
            // the header included.
            hitX = offsetX + originX;
            hitY = offsetY + headerHeight;
        } else {
            if (dragging) {
                if (images[1] != null) {
                    g.drawImage(images[1], offsetX, offsetY + originY, 0);
                } else {
                    g.drawImage(images[0], offsetX, offsetY + originY, 0);
                }
            } else {
                g.drawImage(images[0], offsetX, offsetY + originY, 0);
            }
            hitX = offsetX;
            hitY = offsetY + headerHeight + originY;
        }
    }

    private void drawTrack(Graphics g) {

        int color = g.getColor();
        int lightColor = 0x898989;
        int darkColor = 0x070707;

        if (vertical) {
            DrawUtil.fillTwoToneRoundRect(g, lightColor, darkColor, originX, originY, trackWidth, trackHeight,
                28, 28);
        } else {
            // The two colours are swapped between the orientations, and the caller's colour is
            // restored afterwards.
            DrawUtil.fillTwoToneRoundRect(g, darkColor, lightColor, originX, originY, trackWidth, trackHeight,
                28, 28);
        }
        g.setColor(color);
    }

    public final void onPress(int x, int y) {
        // Bounds are strict, so a touch exactly on the handle's edge does not start a drag.
        if (x > hitX && x < (hitX + imageWidth) && y > hitY && y < (hitY + imageHeight)) {
            this.touchX = x;
            this.touchY = y;
            dragging = true;
        }
    }

    public final boolean onDrag(int x, int y) {
        if (dragging) {
            if (!vertical) {
                int deltaX = 0;
                // The handle follows the finger exactly: with touchX 100 and x 130, deltaX is -30,
                // offsetX grows by 30 and touchX becomes 130. Clamping at 0 stops it going left of
                // the start.
                deltaX = touchX - x;
                touchX -= deltaX;
                offsetX -= deltaX;

                if (offsetX < 0) {
                    offsetX = 0;
                }

                // Reaching endX ends the drag and snaps the handle back before completion is
                // reported.
                if (offsetX + originX >= endX) {
                    dragging = false;
                    offsetX = 0;
                    return true;
                }

            } else {
                int deltaY = 0;
                deltaY = touchY - y;

                touchY -= deltaY;
                offsetY -= deltaY;

                // The handle cannot go below its resting position; completion comes when offsetY
                // reaches 0 or less, since endY equals originY.
                if (offsetY >= (screenHeight - headerHeight - 6 - imageHeight)) {
                    offsetY = (screenHeight - headerHeight - 6 - imageHeight);
                }

                if (offsetY + originY <= this.endY) {
                    dragging = false;
                    offsetY = (screenHeight - headerHeight - 6 - imageHeight);
                    return true;
                }
            }
        }
        return false;
    }

    public final void onRelease() {
        if (dragging) {
            dragging = false;

            if (!vertical) {
                offsetX = 0;
            } else {
                offsetY = (screenHeight - headerHeight - 6 - imageHeight);
            }
        }
    }
}
