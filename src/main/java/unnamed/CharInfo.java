/*
 * Plain holder for one glyph's rendering data: its image plus integer anchor, horizontal offset,
 * advance, kind and keypad cursor, all public fields filled by the constructor.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class CharInfo {

    public Image image;
    public int xOffset;
    public int xAdvance;
    public int anchor;
    public int kind;
    public int keypadCursor;

    public CharInfo(Image image, char character, int anchor, int xAdvance, int xOffset, int kind, int keypadCursor) {
        this.anchor = anchor;
        this.image = image;
        this.xAdvance = xAdvance;
        this.xOffset = xOffset;
        this.kind = kind;
        this.keypadCursor = keypadCursor;
    }
}
