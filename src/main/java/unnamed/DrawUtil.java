package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DrawUtil {
    /**
     * Direction 0 draws horizontal lines top to bottom, any other value vertical lines left to
     * right. The weight of startColor falls from n to 0, so the first line is startColor and the
     * last is endColor. n = 5 gives 5, 3, 2, 1, 0; a single line (n = 1) is endColor.
     */
    public static void fillGradient(Graphics graphics, int startColor, int endColor, int x, int y, int width, int height, int direction) {
        int lineCount = direction == 0 ? height : width;
        for (int line = 0; line < lineCount; line++) {
            graphics.setColor(blendColor(startColor, endColor, lineCount * ((lineCount - 1) - line) / Math.max(1, lineCount - 1), lineCount));
            if (direction == 0) {
                graphics.drawLine(x, y + line, (x + width) - 1, y + line);
            } else {
                graphics.drawLine(x + line, y, x + line, (y + height) - 1);
            }
        }
    }

    /**
     * Top half in topColor, bottom half in bottomColor, then a gradient over the middle. It is
     * inset by half the arc height, rounded up, so the rounded ends stay. Height 58, arc 20: halves
     * of 29, gradient from y + 10, 38 px tall. The caller's colour is restored.
     */
    public static void fillTwoToneRoundRect(Graphics graphics, int topColor, int bottomColor, int x, int y, int width, int height, int arcWidth, int arcHeight) {
        int color = graphics.getColor();
        int halfHeight = height / 2;
        int inset = arcHeight % 2 == 0 ? arcHeight / 2 : (arcHeight / 2) + 1;
        if (height % 2 == 0) {
            graphics.setColor(topColor);
            graphics.fillRoundRect(x, y, width, halfHeight, arcWidth, arcHeight);
            graphics.setColor(bottomColor);
            graphics.fillRoundRect(x, y + halfHeight, width, halfHeight, arcWidth, arcHeight);
        } else {
            graphics.setColor(topColor);
            graphics.fillRoundRect(x, y, width, halfHeight, arcWidth, arcHeight);
            graphics.setColor(bottomColor);
            graphics.fillRoundRect(x, y + halfHeight + 1, width, halfHeight, arcWidth, arcHeight);
        }
        fillGradient(graphics, topColor, bottomColor, x, y + inset, width, (height - inset) - inset, 0);
        graphics.setColor(color);
    }

    /**
     * Per-channel weighted mean, (a*w + b*(n-w)) / n.
     */
    private static int blendColor(int color1, int color2, int weight, int total) {
        int red = ((((color1 >> 16) & 255) * weight) + (((color2 >> 16) & 255) * (total - weight))) / total;
        int green = ((((color1 >> 8) & 255) * weight) + (((color2 >> 8) & 255) * (total - weight))) / total;
        return (red << 16) | (green << 8) | (((((color1 >> 0) & 255) * weight) + (((color2 >> 0) & 255) * (total - weight))) / total);
    }
}
