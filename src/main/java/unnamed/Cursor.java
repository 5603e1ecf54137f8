/*
 * Holds a text caret as an offset from a fixed base point and, while visible, draws it as a white
 * vertical line one font glyph tall.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Cursor 
{
	public int originX;
	public int line;
	public int offsetX;
	public int offsetY;
	public int lineHeight;
	private int baseX;
	private int baseY;
	public boolean visible;
	
	public Cursor(int x, int x_origin, int y_origin, BitmapFont font)
	{
		originX = 0;
		offsetX = 0;
		offsetY = 0;
		lineHeight = 0;
		originX = x;
		baseX = x_origin;
		baseY = y_origin;
		lineHeight = font.glyphHeight;
		offsetX = 0;
		offsetY = 0;
		visible = true;
	}
	
	public final void paint(Graphics g)
	{
		if(visible)
		{
			g.setColor(0x00FFFFFF);
			g.drawLine(baseX + offsetX, baseY + offsetY, baseX + offsetX, baseY + offsetY + lineHeight);
		}
	}
}
