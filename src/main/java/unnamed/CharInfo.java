package unnamed;

import javax.microedition.lcdui.Image;

public final class CharInfo {

    public Image image;
    public int advance;
    public int frameY;
    public int frameX;
    public int kind;
    public int height;

    /**
     * The character argument is not stored. Only the source image and frame measurements are kept.
     */
    public CharInfo(Image row, char character, int x, int y, int width, int height, int advance) {
        this.frameX = x;
        this.image = row;
        this.frameY = y;
        this.advance = width;
        this.kind = height;
        this.height = advance;
    }
}
