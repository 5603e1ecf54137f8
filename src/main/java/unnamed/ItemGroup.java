/*
 * Holds one horizontal row of SoftButtons that share a vertical offset and height within a
 * ScrollPanel. Hit testing looks only at x: it marks the hit button pressed and returns its index.
 * Callers then read that button's label or direction and later release it by index, and paint
 * draws every button at the row's offset.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemGroup {

    private Vector items = new Vector();
    public int offsetY;
    public int height;

    public final void addItem(SoftButton item) {
        items.addElement(item);
    }

    public final int findItemAt(int x) {
        return findHitIndex(x);
    }

    public final void releaseItem(int index) {
        ((SoftButton) items.elementAt(index)).pressed = false;
    }

    public final String readItem(int index, int x, int y, int w, int h) {
        return ((SoftButton) items.elementAt(index)).directionFor(x, y, w, h);
    }

    /**
     * Returns the first button whose span strictly contains x, or -1 if none does; for a button at
     * x 10 with width 20, only x 11 through 29 match, so either edge misses.
     */
    private int findHitIndex(int x) {
        int itemStart = 0, itemEnd = 0;
        int count = items.size();

        for (int i = 0; i < count; i++) {
            SoftButton item = ((SoftButton) items.elementAt(i));
            itemStart = item.x;
            itemEnd = itemStart + item.width;
            if (x > itemStart && x < itemEnd) {
                item.pressed = true;
                return i;
            }
        }
        return -1;
    }

    public final String getItemLabel(int index) {
        return ((SoftButton) items.elementAt(index)).getCenterLabel();
    }

    public final void setItemOptions(int index, String[] labels) {
        SoftButton item = ((SoftButton) items.elementAt(index));
        item.labels = labels;
    }

    public final void disableItem(int index) {
        ((SoftButton) items.elementAt(index)).disable();
    }

    public final void paint(Graphics g, int originX, int originY) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            SoftButton item = ((SoftButton) items.elementAt(i));
            item.draw(g, originX, originY + offsetY, height);
        }
    }
}
