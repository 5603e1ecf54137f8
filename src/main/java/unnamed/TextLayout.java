package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Breaks a string into lines that fit the width and at each '\n'. Each line keeps an absolute
 * start offset and an exclusive end offset, and lastLine is the index of the final line.
 */
public final class TextLayout {
	public int width;
	private int margin;
	private int originY;
	private int[][] lines; //start and end offset of every line in text
	public int lastLine = 0;
	private BitmapFont font;
	public TextLayout(int width, int margin, int originY, BitmapFont font) {
		this.width = width;
		this.margin = margin;
		this.originY = originY;
		this.font = font;
	}

	/**
	 * Rebuilds the lines from string. An empty string returns at once and leaves the previous
	 * lines and lastLine as they were.
	 */
	public final void wrapText(String string) {
		int margin = this.margin;
		int lineStart = 0; //absolute start offset of a line
		int lineCount = 0; //if lineCount = 2 then we have 3 lines to draw
		int end = string.length();
		int maxWidth = width;
		Vector lines = new Vector(); //vector of lines
		BitmapFont font = this.font;
		if (end < 1)
			return;

		// Each step re-measures the text from lineStart through i, so a break is found at the
		// first character that overflows.
		for (int i = 0; i < end ; i++) {
			int lineWidth = font.measureWidth(string.substring(lineStart, i + 1));
			// The margin counts on both sides: with width 240 and margin 5, a line breaks once its
			// text measures 230 or more.
			if ((lineWidth + margin) >= (maxWidth - margin)) {
				int[] offsets = new int[2];
				offsets[0] = lineStart;
				// findLineEnd gives the index of the last character to keep, so the end is one
				// past it and the next line starts right there.
				offsets[1] = findLineEnd(string, lineStart, i) + 1;
				lines.addElement(offsets);
				lineCount++;
				lineStart = offsets[1];
			} else {
				if ((string.charAt(i)) == '\n') {
					int[] offsets = new int[2];
					offsets[0] = lineStart;
					// The '\n' belongs to neither line: this end stops before it and the next
					// start is after it.
					offsets[1] = i;
					lines.addElement(offsets);
					lineCount++;
					lineStart = i + 1;
				}
			}
		}
		// The rest of the text always forms the last line, which is empty when the string ends in
		// '\n'.
		int[] offsets = new int[2];
		offsets[0] = lineStart;
		offsets[1] = string.length();
		lines.addElement(offsets);
		int[][] cacheLines = new int[lines.size()][2];
		for (int i = 0; i <= lineCount; i++) {
			int[] offsetsFromVector = (int[]) lines.elementAt(i);
			cacheLines[i][0] = offsetsFromVector[0];
			cacheLines[i][1] = offsetsFromVector[1];
		}
		lastLine = lineCount;
		this.lines = cacheLines;
	}

	/**
	 * 
	 * @return
	 *         int array with width and height of a text page.
	 *         So information how much the text consumes on the screen.
	 */
	public final int[] measurePage(String string) {
		// Uses the lines of the last wrapText call, which must have been made on this string.
		// Width is that of the last line only; height for 3 lines with glyphHeight 12 is 36. An
		// empty string gives {0, 0}.
		int[] wh = new int[2];
		int end = string.length();
		int offsetY = 0;
		int maxWidth = 0;
		String lastline = "";
		if (end > 0) {
			int lastlineStart = lines[lastLine][0];
			int lastlineEnd = lines[lastLine][1];
			lastline = string.substring(lastlineStart, lastlineEnd);
			maxWidth = font.measureWidth(lastline);
			offsetY = (lastLine + 1) * font.glyphHeight;
			wh[0] = maxWidth;
			wh[1] = offsetY;
		}
		return wh;
	}

	/**
	 * 
	 * @param line
	 *            line number
	 * @return int[0] -absolute start offset, int[1] -absolute end offset
	 *         If this is 2nd line, 1st contains start of 2nd line(not zero!!),
	 *         2nd line contains end offset(absolute)
	 */
	public final int[] getLineRange(int line) {
		int range[] = new int[2];
		// An invalid line index, or no wrap yet, yields {0, 0}.
		try {
			range[0] = lines[line][0];
			range[1] = lines[line][1];
		} catch (Exception ex) {
			return range;
		}
		return range;
	}

	/** 
	 * @return
	 *         int abslute offset of soft line end.
	 * Example:
	 * "Man is a single cell, the ancestor
	 * lines[0][0] = 5;
	 * lines[0][1] = 20;
	 * near 20th offset is a single space before word "the"
	 * we can locate line ending by this method.
	 */
	private int findLineEnd(String string, int lineStart, int lineEnd) {
		// lineEnd is the index that overflowed, so the search starts one character before it. The
		// result is the index of the last character to keep.
		int lineEndOffset = lineEnd - 1;
		char charAtoffset = string.charAt(lineEndOffset);
		// On an index error the unadjusted offset is returned.
		int charLimit = lineEndOffset;
		BitmapFont font = this.font;
		try {
			// Don't break in the middle of a punctuation sequence.
			if ((font.getGlyph(charAtoffset).kind == 3)
					&& (font.getGlyph(string.charAt(lineEndOffset + 1)).kind == 3)) {
				lineEndOffset -= 2;
			}
			// Don't let a punctuation character go at the end of line.
			charAtoffset = string.charAt(lineEndOffset);
			if ((font.getGlyph(charAtoffset).kind != 3)
					&& (font.getGlyph(charAtoffset).kind != 5)) {
				if (font.getGlyph(charAtoffset).kind == 2) {
					// If this is the start of a punctuation sequence, break just
					// before it.
					charAtoffset = string.charAt(lineEndOffset + 1);
					if (font.getGlyph(charAtoffset).kind == 3)
						--lineEndOffset;
					else if ((font.getGlyph(charAtoffset).kind == 1)
							&& (font.getGlyph(string.charAt(lineEndOffset + 2)).kind == 3))
						--lineEndOffset;
				}
				// Don't let a symbol go at the end.
				if (font.getGlyph(string.charAt(lineEndOffset)).kind == 4) {
					charAtoffset = string.charAt(lineEndOffset + 1);
					if ((font.getGlyph(charAtoffset).kind == 3)
							|| (font.getGlyph(charAtoffset).kind == 2)
							|| (font.getGlyph(charAtoffset).kind == 4)) {
						--lineEndOffset;
					} else if ((font.getGlyph(charAtoffset).kind == 1)
							&& (font.getGlyph(string.charAt(lineEndOffset + 2)).kind == 3)) {
						--lineEndOffset;
					}
					if (font.getGlyph(string.charAt(lineEndOffset)).kind == 4)
						--lineEndOffset;
				}
				// Don't let a letter or a number go at the end unless it is
				// breakable adjacent to it.
				if (font.getGlyph(string.charAt(lineEndOffset)).kind == 1) {
					charAtoffset = string.charAt(lineEndOffset + 1);
					if ((font.getGlyph(charAtoffset).kind == 2)
							|| (font.getGlyph(charAtoffset).kind == 3)
							|| (font.getGlyph(charAtoffset).kind == 4)) {
						--lineEndOffset;
					} else if ((font.getGlyph(charAtoffset).kind == 1)
							&& (font.getGlyph(string.charAt(lineEndOffset + 2)).kind == 3)) {
						--lineEndOffset;
					}
				}
				// Never put a line end in a word.
				if (font.getGlyph(string.charAt(lineEndOffset)).kind == 0) {
					// Steps back at most two characters, so a longer word is still split.
					--lineEndOffset;
					if (font.getGlyph(string.charAt(lineEndOffset)).kind == 0)
						--lineEndOffset;
				}
			} else if (font.getGlyph(charAtoffset).kind == 5) {
				// If this is the end of a punctuation sequence, break just
				// before it.
				for (int offset = lineEndOffset - 1; offset >= lineStart; --offset) {
					if (font.getGlyph(string.charAt(offset)).kind != 5) {
						lineEndOffset = offset;
						break;
					}
				}
			}
			charLimit = lineEndOffset;
		} catch (IndexOutOfBoundsException ex) {
		}
		return charLimit;
	}

	public final int getLineLength(int line) {
		// An excluded '\n' is not counted.
		return lines[line][1] - lines[line][0];
	}

	/**
	 * @return
	 *         Absolute offset from string offset.
	 */
	public final int toAbsoluteOffset(int line, int offset) {
		return lines[line][0] + offset;
	}

	public final int getLineEnd(int line) {
		return lines[line][1];
	}

	/**
	 * @param line
	 *            textlayout line
	 * @param offset
	 *            absolute offset
	 * @return
	 *         Relative string offset from two line offsets and screen offset
	 */
	public final int toRelativeOffset(int line, int offset) {
		return offset - lines[line][0];
	}

	/**
	 * Re-wraps string and treats cursor.originX as an absolute offset. Both ends match inclusively
	 * and the loop does not stop, so an offset on a boundary takes the later line. The line index
	 * goes in cursor.line, and offsetY is that index times lineHeight: line 2 at height 14 gives
	 * 28.
	 */
	public final void locateCursor(Cursor cursor, String string) {
		int lineHeight = cursor.lineHeight;
		int originX = cursor.originX;
		wrapText(string);
		int lastLine = this.lastLine;
		int[][] lines = this.lines;
		for (int i = 0; i <= lastLine; i++) {
			if (originX >= lines[i][0] && originX <= lines[i][1]) {
				cursor.line = i;
				cursor.offsetY = i * lineHeight;
			}
		}
	}

	public final void paint(String str, Graphics graphics,
			TextRenderer trenderer, Cursor cursor) {
		// Draws the lines of the last wrapText call, which must match str. Only cursor.offsetX is
		// set here; offsetY comes from locateCursor.
		String string = str;
		int y = originY;
		int x = margin;
		int lastLine = this.lastLine;
		int[][] lines = this.lines;
		int originX = 0;
		if (cursor != null)
			originX = cursor.originX;
		int lineHeight = font.glyphHeight;
		BitmapFont font = this.font;
		if (string.equals("") || string.equals(null))
			return;
		for (int i = 0; i <= lastLine; i++) {
			String line = string.substring(lines[i][0], lines[i][1]);
			trenderer.drawText(graphics, line, x, y);
			if (cursor != null && originX >= lines[i][0]
					&& originX <= lines[i][1]) {
				try {
					// When the cursor offset is also the start of the next line, the cursor is
					// drawn there instead, so it appears only once.
					if (originX != lines[i + 1][0]) {
						int localOriginX = originX;
						line = string.substring(lines[i][0], localOriginX);
						if (cursor != null) {
							// offsetX is the pixel width of the text from the line start up to the
							// cursor.
							int offsetX = font.measureWidth(line);
							cursor.offsetX = offsetX;
							cursor.paint(graphics);
						}
					}
				} catch (ArrayIndexOutOfBoundsException ex) {
					// last line: there is no following line to compare with
					int localOriginX = originX;
					line = string.substring(lines[i][0], localOriginX);
					if (cursor != null) {
						int offsetX = font.measureWidth(line);
						cursor.offsetX = offsetX;
						cursor.paint(graphics);
					}
				}
			}
			y += lineHeight;
		} // end for loop
	} // paint
}
