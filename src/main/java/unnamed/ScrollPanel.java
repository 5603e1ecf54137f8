/*
 * Panel of ItemGroup rows, each placed by its own vertical offset and height and holding
 * SoftButtons. paint records the canvas origin, and getItemLabel later subtracts it to turn a
 * screen point into panel coordinates, so a paint must come before hit testing. getItemLabel finds
 * the row by y and the button by x and remembers both. readSelectedText then works on that
 * remembered button, and clearSelection releases it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollPanel {

    private ItemGroup[] groups;
    private int groupCount = 1;
    public int originY;
    public int originX;
    public Image overlayImage;
    private int imageOffsetY;
    private int imageOffsetX;
    private int selectedGroup = -1,  selectedItem = -1;
    public int clipWidth;
    public int clipHeight;
    private boolean drawBackground = true;

    /**
     * Every group is created up front, so group indices run from 0 to count - 1.
     */
    private ScrollPanel(int count) {
        this.groupCount = count;
        groups = new ItemGroup[count];
        this.createGroups();
    }

    public ScrollPanel(int count, int imageOffsetX, int imageOffsetY, Image overlayImage) {
        this(count);
        this.imageOffsetX = imageOffsetX;
        this.imageOffsetY = imageOffsetY;
        this.overlayImage = overlayImage;
    }

    private void createGroups() {
        for (int i = 0; i < groupCount; i++) {
            groups[i] = new ItemGroup();
        }
    }

    public final void setGroupBounds(int groupIndex, int offsetY, int height) {
        groups[groupIndex].height = height;
        groups[groupIndex].offsetY = offsetY;
    }

    public final void setGroupLabels(int groupIndex, int itemIndex, String[] labels) {
        groups[groupIndex].setItemOptions(itemIndex, labels);
    }

    public final void disableItem(int groupIndex, int itemIndex) {
        groups[groupIndex].disableItem(itemIndex);
    }

    public final void addItem(int groupIndex, SoftButton item) {
        groups[groupIndex].addItem(item);
    }

    public final void clearSelection() {
        // Only a complete selection has a pressed button to release; both indices are reset either
        // way.
        if (selectedGroup > -1 && selectedItem > -1) {
            groups[selectedGroup].releaseItem(selectedItem);
        }
        this.selectedItem = -1;
        this.selectedGroup = -1;
    }

    public final String getItemLabel(int x, int y) {
        // The selection is overwritten even on a miss, so readSelectedText returns null after a
        // failed lookup; with originX 10, a tap at x 50 is tested as local x 40.
        selectedGroup = findGroupAt(y - originY);
        if (selectedGroup < 0) {
            return null;
        }

        selectedItem = groups[selectedGroup].findItemAt(x - originX);
        if (selectedItem < 0) {
            return null;
        }

        return groups[selectedGroup].getItemLabel(selectedItem);
    }

    public final String readSelectedText(int x, int y, int threshold, int freq) {
        if (selectedGroup < 0 || selectedItem < 0) {
            return null;
        }
        return groups[selectedGroup].readItem(selectedItem, x, y, threshold, freq);
    }

    /**
     * Bounds are strict: a group at offsetY 0 with height 40 matches local y 1 through 39, and the
     * first matching group wins.
     */
    private int findGroupAt(int y) {
        int offset = 0;
        int endY = 0;
        for (int i = 0; i < groupCount; i++) {
            offset = groups[i].offsetY;
            endY = offset + groups[i].height;
            if (y > offset && y < endY) {
                return i;
            }
        }
        return -1;
    }

    public final void disableBackground() {
        this.drawBackground = false;
    }

    public final void paint(Graphics g, int canvasOriginX, int canvasOriginY) {
        this.originX = canvasOriginX;
        this.originY = canvasOriginY;
        // The caller's colour is saved here and restored at the end so the grey fill does not leak
        // into later drawing.
        int color = g.getColor();

        if (drawBackground) {
            g.setColor(0x626262);
            g.fillRect(canvasOriginX, canvasOriginY, clipWidth, clipHeight);
        }

        int x = canvasOriginX;
        int y = canvasOriginY;
        // All groups get the same origin; each adds its own offsetY when painting, and that is
        // what stacks them.
        for (int i = 0; i < groupCount; i++) {
            groups[i].paint(g, x, y);
        }

        if (overlayImage != null) {
            g.drawImage(overlayImage, x + imageOffsetX, y + imageOffsetY, 0);
        }
        g.setColor(color);
    }
}
