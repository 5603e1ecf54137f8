package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DrawUtil {
    /**
     * Direction 0 draws horizontal lines top to bottom, any other value vertical lines left to
     * right. The weight of colour i falls from n to 0, so the first line is i and the last is i2.
     * n = 5 gives 5, 3, 2, 1, 0; a single line (n = 1) is i2.
     */
    public static void fillGradient(Graphics graphics, int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        int i8 = i7 == 0 ? i6 : i5;
        for (int i9 = 0; i9 < i8; i9++) {
            graphics.setColor(blendColor(i, i2, i8 * ((i8 - 1) - i9) / Math.max(1, i8 - 1), i8));
            if (i7 == 0) {
                graphics.drawLine(i3, i4 + i9, (i3 + i5) - 1, i4 + i9);
            } else {
                graphics.drawLine(i3 + i9, i4, i3 + i9, (i4 + i6) - 1);
            }
        }
    }

    /**
     * Top half in i, bottom half in i2, then a gradient over the middle. It is inset by half the
     * arc height, rounded up, so the rounded ends stay. Height 58, arc 20: halves of 29, gradient
     * from y + 10, 38 px tall. The caller's colour is restored.
     */
    public static void fillTwoToneRoundRect(Graphics graphics, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int color = graphics.getColor();
        int i9 = i6 / 2;
        int i10 = i8 % 2 == 0 ? i8 / 2 : (i8 / 2) + 1;
        if (i6 % 2 == 0) {
            graphics.setColor(i);
            graphics.fillRoundRect(i3, i4, i5, i9, i7, i8);
            graphics.setColor(i2);
            graphics.fillRoundRect(i3, i4 + i9, i5, i9, i7, i8);
        } else {
            graphics.setColor(i);
            graphics.fillRoundRect(i3, i4, i5, i9, i7, i8);
            graphics.setColor(i2);
            graphics.fillRoundRect(i3, i4 + i9 + 1, i5, i9, i7, i8);
        }
        fillGradient(graphics, i, i2, i3, i4 + i10, i5, (i6 - i10) - i10, 0);
        graphics.setColor(color);
    }

    /**
     * Per-channel weighted mean, (a*w + b*(n-w)) / n.
     */
    private static int blendColor(int i, int i2, int i3, int i4) {
        int i5 = ((((i >> 16) & 255) * i3) + (((i2 >> 16) & 255) * (i4 - i3))) / i4;
        int i6 = ((((i >> 8) & 255) * i3) + (((i2 >> 8) & 255) * (i4 - i3))) / i4;
        return (i5 << 16) | (i6 << 8) | (((((i >> 0) & 255) * i3) + (((i2 >> 0) & 255) * (i4 - i3))) / i4);
    }
}
