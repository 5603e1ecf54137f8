/*
 * Lays out a fixed set of special characters as a grid of 25-pixel cells, lets the user move a
 * cursor over it and reports the character under the cursor. The constructor derives the column
 * and row counts from the host's width, and traverse moves the cursor only onto cells that hold a
 * character. paint scrolls so the cursor row stays visible, and getSelectedChar reads the
 * character at cursorCol + cursorRow * columns.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 *         Представление таблицы спецсимволов.
 *         Выбираю один спецсимвол из таблицы и возвращаю выбранный
 *         спецсимвол.
 */
public final class CharPickerItem2 extends CustomItem {
	private int rows = 8;
	private int columns = 5;
	private int cellWidth = 25;
	private int cellHeight = 25;
	private int cursorCol = 0;
	private int cursorRow = 0;
	private int originX = 10;
	private TextRenderer glyphs;
	private SelectionForm host;
	private int scrollY = 0;
	private int bgColor;
	private int fgColor;

	public CharPickerItem2(final String label, Display display, SelectionForm toolbar,
			Displayable disp, TextRenderer tRender) {
		super(label); 
		this.host = toolbar;
		this.glyphs = tRender;
		// Cells are square, so dividing by cellHeight gives the column count; a 240-pixel host
		// gives 240 / 25 = 9 columns.
		columns = host.getWidth() / cellHeight;

		// The extra row covers a partly filled last row; if the set held 40 characters, 9 columns
		// would give 40 / 9 + 1 = 5 rows.
		rows = ("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107".length()
				/ columns) + 1;
		// Centres the grid horizontally; on a 240-pixel display with 9 columns, originX = (240 -
		// 225) / 2 = 7.
		originX = (disp.getWidth() - (columns * cellWidth)) / 2;
		bgColor = 0xffffff;
		fgColor = 0x000000;
	} // end CharPickerItem2

	public final int getMinContentHeight() {
		return host.getHeight() - 20;
	}

	public final int getMinContentWidth() {
		return host.getWidth();
	}

	public final int getPrefContentHeight(int height) {
		return host.getHeight() - 20;
	}

	public final int getPrefContentWidth(int width) {
		return host.getWidth();
	}

	/**
	 * Each move happens only if the target index is inside the character set, so the cursor never
	 * lands on an empty cell in the last row. Returning true keeps focus inside the item for every
	 * direction.
	 */
	public final boolean traverse(int dir, int viewportWidth, int viewportHeight,
			final int[] visRect_inout) {
		int rows = this.rows;
		int columns = this.columns;
		switch (dir) {
		case Canvas.LEFT:
			if (cursorCol > 0)
				if (("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107").length() > ((cursorCol - 1) + (cursorRow * columns)))
					cursorCol--;
			break;
		case Canvas.RIGHT:
			if (cursorCol < (columns - 1))
				if (("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107").length() > ((cursorCol + 1) + (cursorRow * columns)))
					cursorCol++;
			break;
		case Canvas.UP:
			if (cursorRow > 0)
				if (("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107").length() > (cursorCol + ((cursorRow - 1) * columns)))
					cursorRow--;
			break;
		case Canvas.DOWN:
			if (cursorRow < (rows - 1))
				if (("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107").length() > (cursorCol + ((cursorRow + 1) * columns)))
					cursorRow++;
			break;
		}
		repaint();
		return true;
	} // end traverse

	public final char getSelectedChar() {
		// traverse keeps this index in range, so charAt does not throw here.
		return ((("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107").charAt(cursorCol + cursorRow
				* columns)));
	}

	/**
	 * @param graphics
	 *            Таблица спецсимволов. Размеры таблицы и ячейки заданы,
	 *            например cellHeight = 25; etc Смещение таблицы в originX
	 */
	public final void paint(Graphics graphics, int width, int height) {
		// If the cursor row's bottom is below the viewport, the bottom is aligned with it; if its
		// top is above, the top is aligned. With row 6 and height 100, the bottom is 175, so
		// scrollY becomes 75.
		int locationPx = cursorRow * cellHeight;
		if (locationPx + cellHeight > scrollY + height) {
			scrollY = locationPx + cellHeight - height;
		} else if (locationPx < scrollY) {
			scrollY = locationPx;
		}
		graphics.setColor(bgColor);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(fgColor);
		graphics.translate(0, 0 - scrollY);
		TextRenderer.drawSelectionBox(graphics, (originX + cursorCol
				* cellWidth), cursorRow * cellHeight, cellWidth - 1,
				cellHeight - 1);

		int index = 0;
		// The loop visits rows × columns cells, so substring throws once the index passes the last
		// character, and the catch ends painting.
		try {
			for (int row = 0; row < rows; row++) {
				for (int col = 0; col < columns; col++) {
					String string = ("!:;'\"`?\u0105\u0100()[]{}\\/@#$&%_+-*=<>~^\u0102\u0104\u0106\u0103\u0101.,\u0108\u0107")
							.substring(index, index + 1);
					if (string != null) {
						glyphs.drawChar(graphics, string.charAt(0), originX
								+ (col * cellWidth), row * cellHeight);
						index++;
					}
				}
			}
			graphics.translate(0, 0 + scrollY);
		} catch (StringIndexOutOfBoundsException e) {
		}
	} // end paint
}
