package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {
    public BitmapFont glyphs = new BitmapFont();

    public final void drawChar(Graphics graphics, char c, int x, int y) {
        Image glyph = this.glyphs.getGlyph(c).image;
        graphics.drawImage(glyph, x, y, 20);
    }

    /**
     * Drawn 3 px left of x and one pixel shorter than the given height.
     */
    public static void drawSelectionBox(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(0, 0, 0);
        graphics.drawRect(x - 3, y, width, height - 1);
    }

    /**
     * Newlines are skipped without moving the pen; spaces move it but draw nothing. Each glyph is
     * drawn at pen + xOffset with its anchor, then the pen moves by xAdvance.
     */
    public final void drawText(Graphics graphics, String str, int x, int y) {
        int pen = x;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (c != '\n') {
                CharInfo glyph = this.glyphs.getGlyph(c);
                if (c != ' ') {
                    graphics.drawImage(glyph.image, pen + glyph.xOffset, y, glyph.anchor);
                }
                pen += glyph.xAdvance;
            }
        }
    }
}
