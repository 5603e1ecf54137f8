/*
 * Draws a rounded two-tone button with a centred label, and turns a drag between two points into
 * one of five strings from labels: one for each sign of vertical movement, one for each sign of
 * horizontal movement, and a neutral one for short drags.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SoftButton 
{
	public String[] labels;
	public int x;
	public int width;
	public boolean pressed;
	private int negativeVertical;
	private int positiveVertical;
	private int negativeHorizontal;
	private int positiveHorizontal;
	private int neutral;
	private int swipeThreshold;
	private String label;
	private boolean enabled;
	public static String KEY_MM1 = "mm1";
	public static String KEY_MM2 = "mm2";
	public static String KEY_OK1 = "ok1";
	public static String KEY_OTHER = "oth";
	public static String KEY_ABC = "abc";
	public static String KEY_TITLE_CASE = "Abc";
	public static String KEY_UPPER_CASE = "ABC";
	public static String KEY_LEFT = "left";
	public static String KEY_RIGHT = "right";
	public static String KEY_UP = "upp";
	public static String KEY_DOWN = "down";
	
	public SoftButton(int xpos, int w, String text, Image overlay, String[] lbl)
	{
		enabled = true;
		// These fields are indexes into labels, so labels needs at least five entries: 0 and 1 for
		// negative and positive vertical, 2 for neutral, 3 and 4 for negative and positive
		// horizontal.
		negativeVertical = 0;
		positiveVertical = 1;
		neutral = 2;
		negativeHorizontal = 3;
		positiveHorizontal = 4;
		swipeThreshold = 20;
		x = xpos;
		width = w;
		label = text;
		labels = lbl;
	}
	
	public final void draw(Graphics g, int xoffs, int y, int h)
	{
		int col = g.getColor();
		Font f = Font.getDefaultFont();
		int discard1 = 0x00070707;
		int discard2 = 0x00898989;
		
		// Centres the text: the button's left edge plus half its width, less half the string
		// width; ly centres it vertically the same way.
		int lx = width/2 + x + xoffs - f.stringWidth(label)/2;
		int ly = h/2 + y - f.getHeight()/2;
		
		// Pressed and enabled swaps the two colours, inverting the face and the text; a disabled
		// button always draws in the unpressed style.
		if(pressed && enabled)
		{
			DrawUtil.fillTwoToneRoundRect(g, discard1, discard2, x + xoffs, y, width, h, 20, 20);
			g.setColor(discard2);
		}
		
		else
		{
			DrawUtil.fillTwoToneRoundRect(g, discard2, discard1, x + xoffs, y, width, h, 20, 20);
			g.setColor(discard1);
		}
		
		g.drawString(label, lx, ly, 0);
		
		// Restores the caller's colour so drawing the button leaves the Graphics state unchanged.
		g.setColor(col);
	}
	
	public final void disable()
	{
		enabled = false;
	}
	
	public final String getCenterLabel()
	{
		return labels[neutral];
	}
	
	/**
	 * Takes a start point (a, b) and an end point (c, d). An axis counts only when its distance
	 * exceeds swipeThreshold, 20; when both axes count, the larger wins and a tie goes vertical.
	 * Example: from (10, 10) to (50, 30), dx is 40 and dy is 20, so only dx counts, and since it
	 * is positive the result is labels[4].
	 */
	public final String directionFor(int a, int b, int c, int d)
	{
		int x = c - a;
		int y = d - b;
		
		if(x < 0)
			x *= -1;
		
		if(y < 0)
			y *= -1;
		
		if(x > swipeThreshold && y > swipeThreshold)
		{
			if(x > y)
				return horizontalLabel(c - a);

			else
				return verticalLabel(d - b);
		}
		
		else if(x > swipeThreshold)
			return horizontalLabel(c - a);

		else if(y > swipeThreshold)
			return verticalLabel(d - b);
	
		return labels[neutral];
	}
	
	private String horizontalLabel(int v)
	{
		// From directionFor the value is never zero, because its magnitude has already passed the
		// threshold.
		if(v > 0)
			return labels[positiveHorizontal];

		return labels[negativeHorizontal];
	}
	
	private String verticalLabel(int v)
	{
		if(v > 0)
			return labels[positiveVertical];

		return labels[negativeVertical];
	}
}
