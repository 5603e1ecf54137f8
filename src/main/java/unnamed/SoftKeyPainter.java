package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints the soft key band below the screen's getHeight() and records each key's bounds.
 */
public final class SoftKeyPainter {
	private int colorDark = 0x898989;
	private int colorLight = 0x070707;
	public int bandHeight = 70;
	public int columnWidth = 128;
	public int mode; 
	// 0 -2 soft keys at button
	// 1 -2 tabs at button, box style
	// 3 - 1 soft key at right-top
	public SoftKeyPainter() {
		mode = 0;
	}

	/**
	 * @param graphics 
	 * @param screen Draw at bottom of this screen
	 * @param leftKey Left soft key
	 * @param rightKey Right soft key
	 * @param doFillGradient In mode 3, fill the right column with a reversed gradient
	 */
	public final void paintSoftKeys(Graphics graphics, BaseScreen screen,
			SoftKey leftKey, SoftKey rightKey, boolean doFillGradient) {
		int headerHeight = screen.headerHeight;
		int screenHeight = screen.getHeight();
		int screenWidth = screen.getWidth();
		// In mode 3 with doFillGradient the colors are reversed and the gradient fills a
		// right-hand column. Otherwise the band starts at screenHeight.
		if (mode == 3 && doFillGradient) {
			DrawUtil.fillGradient(graphics, colorLight, colorDark, screenWidth
					- columnWidth, 0, columnWidth, screenHeight, 0);
		} else {
			DrawUtil.fillGradient(graphics, colorDark, colorLight, 0,
					screenHeight, screenWidth, bandHeight, 0);
		}

		if (mode == 0) {
			// A null key, or a key whose image is null, skips only that key through the caught
			// NullPointerException.
			try {
				graphics.drawImage(leftKey.getImage(), 6, screenHeight + 6,
						Graphics.LEFT | Graphics.TOP);
				// Bounds are recorded headerHeight lower than where the image is drawn.
				leftKey.setBounds(6,
						screenHeight + 6 + headerHeight, leftKey.getImage()
								.getWidth(), leftKey.getImage().getHeight());
			} catch (NullPointerException npe) {
			}

			try {
				graphics.drawImage(rightKey.getImage(), screenWidth - 6,
						screenHeight + 6, Graphics.RIGHT | Graphics.TOP);
				int width = rightKey.getImage().getWidth();
				rightKey.setBounds(screenWidth - 6 - width, screenHeight + 6
						+ headerHeight, width, rightKey.getImage().getHeight());
			} catch (NullPointerException npe) {
			}
		} else if (mode == 1) {
			Image menuEdgeImg = null;
			Image menuEdgeFillImg = null;
			Image menuEdgeFillPressedImg = null;
			// Two bars with 6-pixel gaps at the left, middle and right. On a 240-pixel screen each
			// bar is 111 wide and the second one starts at 123.
			int width = (screenWidth - 3 * 6) / 2;
			int x = 6;
			int y = screenHeight + 6;
			int height = 0;
			int textx = x + width / 2;
			int texty = y;
			BitmapFont font = new BitmapFont();

			try {
				Image mediumImg = Image.createImage("/images/1line_box.png");

				// The sheet is cut into a 12-pixel left edge, a 1-pixel fill column and a 12-pixel
				// right piece, all 58 high.
				menuEdgeImg = Image.createImage(mediumImg, 0, 0, 12, 58, 0);
				menuEdgeFillImg = Image.createImage(mediumImg, 12, 0, 1, 58, 0);
				menuEdgeFillPressedImg = Image.createImage(mediumImg, 13, 0,
						12, 58, 0);
				height = menuEdgeFillImg.getHeight();
			} catch (Exception e) {
			}

			// Centers the label vertically in the 58-pixel bar.
			texty += menuEdgeFillImg.getHeight() / 2 - font.glyphHeight / 2;

			try {
				int textWidth = font.measureWidth(leftKey.getLabel());
				paintBar(graphics, menuEdgeImg, menuEdgeFillImg,
						menuEdgeFillPressedImg, x, y, width, height, leftKey.pressed);
				screen.resources.drawText(graphics, leftKey.getLabel(),
						 textx - (textWidth / 2), texty);
				leftKey.setBounds(x, y + headerHeight, width, height);
			} catch (NullPointerException npe) {
			}

			x += width + 6;

			try {
				int textWidth = font.measureWidth(rightKey.getLabel());
				paintBar(graphics, menuEdgeImg, menuEdgeFillImg,
						menuEdgeFillPressedImg, x, y, width, height, rightKey.pressed);
				screen.resources.drawText(graphics, rightKey.getLabel(),
						x + (width / 2) - (textWidth / 2), texty);
				rightKey.setBounds(x, y + headerHeight, width, height);
			} catch (NullPointerException npe) {
			}
		}
	}

	/**
	 * @param graphics
	 *            Add toolbar backgrounds
	 * @param menuEdgeImg
	 *            Left rounded edge
	 * @param menuEdgeFillImg
	 *            Fill between right and left edge
	 * @param menuEdgeFillPressedImg
	 *            Right rounded edge
	 * @param x
	 *            x
	 * @param y
	 *            y
	 * @param width
	 *            width of a bar
	 * @param height
	 *            Height of a bar
	 * @param engaged
	 *            Put gradient to distinguish engaged toolbars
	 */
	private void paintBar(Graphics graphics, Image menuEdgeImg,
			Image menuEdgeFillImg, Image menuEdgeFillPressedImg, int x, int y,
			int width, int height, boolean engaged) {
		int originalColor = graphics.getColor();
		// The right piece sits flush with the bar's right end, and the 1-pixel fill is tiled
		// column by column between the two edges.
		int _x = x + width - menuEdgeFillPressedImg.getWidth();
		int anchor = Graphics.LEFT | Graphics.TOP;

		// An engaged bar swaps the two colors.
		if (engaged)
			DrawUtil.fillTwoToneRoundRect(graphics, colorLight, colorDark, x,
					y, width, height, 20, 20);
		else
			DrawUtil.fillTwoToneRoundRect(graphics, colorDark, colorLight, x,
					y, width, height, 20, 20);

		graphics.drawImage(menuEdgeImg, x, y, anchor);
		graphics.drawImage(menuEdgeFillPressedImg, _x, y, anchor);
		for (int i = (x + menuEdgeImg.getWidth()); i < _x; i++)
			graphics.drawImage(menuEdgeFillImg, i, y, anchor);
		// Restores the color that was set on entry.
		graphics.setColor(originalColor);
	} // end paintBar

}
