/*
 * Shows one page of a fixed character set as a scrollable grid inside a form, moves a highlighted
 * cell with the direction keys, and reports the character under it. The constructor sizes the grid
 * from the host form's width through updateLayout and then centres it with marginX. traverse moves
 * the cursor only onto cells that hold a character. paint scrolls so the cursor row stays in view,
 * then draws the highlight and the characters row by row. currentChar reads the same cell index,
 * cursorCol + cursorRow * cols.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class CharPickerItem extends CustomItem
{
    private TextRenderer renderer;
    private int page;
    private int rows;
    private int cols;
    private int cellWidth;
    private int cellHeight;
    private int cursorCol;
    private int cursorRow;
    private int marginX;
    private int scrollY;
    private int bgColor;
    private int fgColor;
    private SelectionForm host;
    /**
     * Each string is one page; the character at index i sits at row i / cols and column i % cols
     * of the grid.
     */
    private final String[] pages = 
    {
            "\u1023\u1024\u104C\u104D\u1071\u104E\u1067\u100B\u100D\u1020\u100E\u1027",
            "\u1069\u106C\u107D\u106E\u106A"
    };
    
    public CharPickerItem(String label, Display dsp, SelectionForm frm, Displayable parent, TextRenderer rndr)
    {
        super(label);
        page = 0;
        rows = 4;
        cols = 5;
        cellWidth = 35;
        cellHeight = 30;
        cursorCol = 0;
        cursorRow = 0;
        marginX = 10;
        scrollY = 0;
        host = frm;
        renderer = rndr;
        // This must run before the margin line, which uses the cols it computes; for example a
        // host 240 wide gives cols = 240 / 35 = 6 and marginX = (240 - 210) / 2 = 15.
        updateLayout();
        marginX = (frm.getWidth() - cols * cellWidth) / 2;
        bgColor = 0x00FFFFFF;
        fgColor = 0;
    }
    
    private void updateLayout()
    {
        cols = host.getWidth()/cellWidth;
        // Integer division plus one, so a 12-character page with 6 columns gets 3 rows, the last
        // one empty; traverse checks the page length, so the cursor never enters the empty cells.
        rows = pages[page].length() / cols + 1;
    }
    
    public final int getMinContentHeight()
    {
        // The item asks for the host height less 20 pixels, and paint scrolls when the grid is
        // taller than the space it gets.
        return host.getHeight() - 20;
    }
    
    public final int getMinContentWidth()
    {
        return host.getWidth();
    }
    
    public final int getPrefContentHeight(int w)
    {
        return host.getHeight() - 20;
    }
    
    public final int getPrefContentWidth(int h)
    {
        return host.getWidth();
    }
    
    /**
     * Each direction moves the cursor one cell, but only if the target index cursorCol + row *
     * cols is still inside the page string. Returning true keeps focus inside the item whether or
     * not the cursor moved.
     */
    public final boolean traverse(int d, int viewportWidth, int viewportHeight, int[] visRect_inout)
    {
        switch(d)
        {
            case Canvas.UP:
                if(cursorRow > 0 && pages[page].length() > cursorCol + (cursorRow - 1) * cols) cursorRow--;
                break;
            case Canvas.DOWN:
                if(cursorRow < rows - 1 && pages[page].length() > cursorCol + (cursorRow + 1) * cols) cursorRow++;
                break;
            case Canvas.LEFT:
                if(cursorCol > 0 && pages[page].length() > cursorCol - 1 + cursorRow * cols) cursorCol--;
                break;            
            case Canvas.RIGHT:
                if(cursorCol < cols - 1 && pages[page].length() > cursorCol + 1 + cursorRow * cols) cursorCol++;
                break;            
        }
        
        repaint();
        return true;
    }
    
    public final char currentChar()
    {
        return pages[page].charAt(cursorCol + cursorRow * cols);
    }
    
    public final void paint(Graphics g, int w, int h)
    {
        // Scrolls just enough to show the whole cursor row: if the row's bottom passes the
        // viewport, the bottom edges are aligned; if its top is above the viewport, the top edges
        // are aligned. Example: with cellHeight 30, h 80, scrollY 0 and cursorRow 3, y is 90 and
        // scrollY becomes 120 - 80 = 40.
        int y = cursorRow * cellHeight;
        
            if(y + cellHeight > scrollY + h)
                scrollY = y + cellHeight - h;
            
            else if(y < scrollY)
                scrollY = y;
        
        g.setColor(bgColor);
        g.fillRect(0, 0, w, h);
        g.setColor(fgColor);
        // Shifts drawing up by scrollY so the grid coordinates below can be written unscrolled.
        g.translate(0, 0-scrollY);
        TextRenderer.drawSelectionBox(g, marginX + cursorCol * cellWidth, cursorRow*cellHeight, cellWidth - 1, cellHeight - 1);

        int ptr = 0;
        String chr;
        
        try
        {        
            for(int r = 0; r < rows; r++)
            {
                for(int c = 0; c < cols; c++)
                {
                    // ptr walks the page string in row-major order, matching the index that
                    // currentChar and traverse use.
                    chr = pages[page].substring(ptr, ptr + 1);
                    
                    if(chr != null)
                    {
                        renderer.drawChar(g, chr.charAt(0), marginX + c*cellWidth, r*cellHeight);
                        ptr++;
                    }
                }
            }
            
            g.translate(0, 0-scrollY);
        }
        
        // the last grid row may run past the end of the page
        catch(StringIndexOutOfBoundsException e)
        {
        }
    }
}
