/*
 * Checks BitmapFont's pixel widths and digit mapping, and TextLayout's line ranges, page size and
 * cursor placement, all on the main menu's font.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BitmapFont's pixel widths and digits, and TextLayout's line breaks.
 */
public class LayoutAndFontTest
{
  private static BitmapFont font;

  @BeforeClass
  public static void start() throws Exception
  {
    Phone.start();
    // BeforeClass starts the MIDlet once and borrows the main menu's font. No stores are touched,
    // so no reset is needed.
    font = Phone.menu.metrics;
  }

  @Test
  public void widthsAreThePixelAdvancesAndNewlinesTakeNone()
  {
    assertEquals(28, font.getGlyphWidth('\u1000'));
    assertEquals(15, font.getGlyphWidth('\u1001'));
    assertEquals(0, font.getGlyphWidth('\u102d'));
    // The newline adds 0 and 'a' adds 13 px to the two glyph widths.
    assertEquals(28 + 15 + 13, font.measureWidth("\u1000\u1001\na"));
  }

  @Test
  public void digitsMapToMyanmarDigits()
  {
    assertEquals("\u1042\u1040\u1042\u1046", font.mapDigits("2026"));
  }

  @Test
  public void linesBreakAtNewlinesAndMeasureTheLastLine()
  {
    TextLayout layout = new TextLayout(300, 5, 0, font);
    layout.wrapText("ab\ncd");
    assertEquals(1, layout.lastLine);
    assertArrayEquals(new int[] {0, 2}, layout.getLineRange(0));
    assertArrayEquals(new int[] {3, 5}, layout.getLineRange(1));
    // The page size is the last line's width by the height of two lines.
    assertArrayEquals(new int[] {font.measureWidth("cd"), 2 * font.glyphHeight}, layout.measurePage("ab\ncd"));
  }

  @Test
  public void anEnglishWordMovesWholeToTheNextLine()
  {
    TextLayout layout = new TextLayout(100, 5, 0, font);
    layout.wrapText("aaaa aaaa aaaa");
    assertArrayEquals(new int[] {0, 5}, layout.getLineRange(0));
    assertEquals(5, layout.getLineRange(1)[0]);
  }

  @Test
  public void aVowelWrittenBeforeItsConsonantMovesWithIt()
  {
    TextLayout layout = new TextLayout(100, 5, 0, font);
    layout.wrapText("\u1001\u1001\u1001\u1001\u1031\u1001\u1001");
    assertArrayEquals(new int[] {0, 4}, layout.getLineRange(0));
    assertArrayEquals(new int[] {4, 7}, layout.getLineRange(1));
  }

  @Test
  public void theCursorLineIsTheLaterOneOnABoundary()
  {
    TextLayout layout = new TextLayout(300, 5, 0, font);
    Cursor cursor = new Cursor(3, 5, 0, font);
    layout.locateCursor(cursor, "ab\ncd");
    assertEquals(1, cursor.line);
    assertEquals(font.glyphHeight, cursor.offsetY);
  }
}
