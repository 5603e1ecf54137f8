package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {
    public BitmapFont glyphs = new BitmapFont();

    public final void drawChar(Graphics graphics, char c, int i, int i2) {
        Image glyph = this.glyphs.getGlyph(c).image;
        graphics.drawImage(glyph, i, i2, 20);
    }

    /**
     * Drawn 3 px left of x and one pixel shorter than the given height.
     */
    public static void drawSelectionBox(Graphics graphics, int i, int i2, int i3, int i4) {
        graphics.setColor(0, 0, 0);
        graphics.drawRect(i - 3, i2, i3, i4 - 1);
    }

    /**
     * Newlines are skipped without moving the pen; spaces move it but draw nothing. Each glyph is
     * drawn at pen + advance with frameX as anchor, then the pen moves by frameY.
     */
    public final void drawText(Graphics graphics, String str, int i, int i2) {
        int i3 = i;
        int length = str.length();
        for (int i4 = 0; i4 < length; i4++) {
            char charAt = str.charAt(i4);
            if (charAt != '\n') {
                CharInfo glyph = this.glyphs.getGlyph(charAt);
                if (charAt != ' ') {
                    graphics.drawImage(glyph.image, i3 + glyph.advance, i2, glyph.frameX);
                }
                i3 += glyph.frameY;
            }
        }
    }
}
