/*
 * Cuts one horizontal sprite sheet, /images/font.png, into a separate Image for each supported
 * character when the font is constructed, then answers per-character lookups and text-width
 * queries from that table. The constructor calls buildGlyphs once. That method fills a Vector of
 * CharInfo records and a parallel key String, where the character at position i names element i.
 * Every query method finds a record by alphabet.indexOf(c) and reads that Vector slot, so the two
 * collections must keep the same length and the same order. measureWidth sums the xAdvance values
 * of a string's glyphs, and getGlyph and getGlyphWidth return one record or its advance. mapDigits
 * rewrites an ASCII digit string into the code points U+1040 to U+1049, which are also keys in the
 * table.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Holds the glyph table for one sheet. Outside buildGlyphs no method writes glyphs or alphabet, so
 * the table does not change after the constructor returns. Each query runs a linear indexOf over
 * the key string, so a character registered later in buildGlyphs takes longer to find than one
 * registered early.
 */
public final class BitmapFont
{
    /**
     * Holds one CharInfo per key character in alphabet, in the same order. The constructor creates
     * it empty, and buildGlyphs replaces it as a whole in its last statement. If the sheet fails
     * to load it stays empty, and every later lookup of any character throws
     * ArrayIndexOutOfBoundsException from elementAt.
     */
    private Vector glyphs;

    /**
     * Lookup keys: the character at index i selects element i of glyphs. indexOf returns the first
     * match, so a key appended twice would leave the later record unreachable. A character that
     * was never appended gives -1, which elementAt rejects. Two keys differ from the character
     * held in their record: key U+1028 selects a record built for U+1029, and key U+1071 selects
     * one built for U+1091.
     */
    private String alphabet = "";

    /**
     * Height in pixels of every slice cut from the sheet; buildGlyphs copies it into sliceHeight.
     * The sheet must be at least this tall, or the region form of Image.createImage throws
     * IllegalArgumentException. The field is public and not final, but writing it after
     * construction does not resize slices that were already cut.
     */
    public int glyphHeight   = 35;
    /**
     * The width fields are base widths. Each slice width and advance in buildGlyphs is derived
     * from one of them by adding or subtracting a small offset. For example, mediumWidth + 1 gives
     * a 15-pixel slice and mediumWidth + 2 gives a 16-pixel advance. They are read only while
     * buildGlyphs runs.
     */
    private int mediumWidth = 14;
    /**
     * buildGlyphs reads wideWidth directly from the field; the other bases go through local
     * copies. Both routes give the same value, because nothing writes these fields during the
     * build.
     */
    private int wideWidth   = 27;
    private int narrowWidth = 4;
    private int maxWidth   = 31;
    private int smallWidth = 8;

    /**
     * Ten replacement characters indexed by ASCII digit value: index 0 holds U+1040 and index 9
     * holds U+1049. buildGlyphs also registers each of them as a key, so a string returned by
     * mapDigits can be measured and looked up with this font.
     */
    private char[] digitChars = new char[] { 
                                  '\u1040',
                                  '\u1041',
                                  '\u1042',
                                  '\u1043',
                                  '\u1044',
                                  '\u1045',
                                  '\u1046',
                                  '\u1047',
                                  '\u1048',
                                  '\u1049' 
                                };
                                

    /**
     * Each instance loads the sheet and cuts every slice itself, because no table is shared
     * between instances. Once the constructor returns, the font is ready for lookups with no
     * further setup call.
     */
    public BitmapFont ()
    {
        // Set before loading so that glyphs is never null, even when the try block below fails
        // before buildGlyphs assigns it.
        glyphs = new Vector();

        try
        {
            // Image.createImage(String) loads the path as an application resource. It throws
            // IOException if the resource is missing or cannot be decoded, and that is the only
            // exception the catch below handles. An IllegalArgumentException from a slice region
            // lying outside the sheet is unchecked and leaves the constructor.
            Image fontSheet = Image.createImage( "/images/font.png" );
            // buildGlyphs writes glyphs and alphabet only in its last two statements. An exception
            // raised partway through therefore leaves both fields in their initial state.
            buildGlyphs( fontSheet );
        } catch (IOException e)
        {
            // The error is only printed, and the constructor still returns normally with an empty
            // table. The failure then shows up later as an ArrayIndexOutOfBoundsException from the
            // first lookup or measurement of any character.
            e.printStackTrace();
        }
    }

    /**
     * Builds a string of the same length in which each character of text is parsed as a decimal
     * digit and replaced by digitChars at that value. For example, "205" becomes U+1042, U+1040,
     * U+1045. Null text throws NullPointerException. Any character that Integer.parseInt cannot
     * read as a lone digit, such as '-', '.' or a space, throws NumberFormatException, and no
     * partial result is returned.
     */
    public final String mapDigits(String text)
    {
        // Accumulates the result; each pass of the loop creates a new String holding everything so
        // far plus one replacement character.
        String output = "";

        for(int i = 0; i < text.length(); i++)
        {
            // Each character becomes a one-character String because Integer.parseInt takes a
            // String argument. The lone-character input is what keeps the parsed value inside a
            // single digit.
            String charAsString = String.valueOf(text.charAt(i));
            // parseInt on a single digit character yields 0 to 9, which is the index range of the
            // ten-entry digitChars array, so the lookup below cannot go out of bounds once parsing
            // succeeds.
            int index = Integer.parseInt(charAsString);
            String replacement = String.valueOf(digitChars[index]);
            output = output+replacement;
        }

        return output;
    }

    /**
     * Cuts every glyph out of fontSheet and records its key, the anchor value, its advance and
     * three layout values. Slices are taken in registration order, not sheet order. Most runs
     * climb left to right with each slice starting where the previous one ends, but some entries
     * jump, such as U+1092 at x 930 right after U+1000 at x 0. The rightmost slice, U+1022 at x
     * 2986 and 14 pixels wide, ends at x 3000, so the sheet must be at least 3000 pixels wide.
     */
    private void buildGlyphs (Image fontSheet)
    {
        // Filled locally and assigned to the glyphs field only at the end, so a lookup never sees
        // a half-built table.
        Vector gs = new Vector();
        int sliceWidth;
        // Every slice uses this 35-pixel height except the two entries with yOff = 2. Those
        // subtract 2, so their rows 2 through 34 stay inside the same band as all the others.
        int sliceHeight = glyphHeight;
        // Local copies of the width fields; wideWidth and glyphHeight are still read from the
        // fields. The values are identical either way during this call.
        int mediumWidth = this.mediumWidth;
        int narrowWidth = this.narrowWidth;
        int maxWidth = this.maxWidth;
        int smallWidth = this.smallWidth;

        // Receives one key right after each addElement call, so sb.length() equals gs.size() after
        // every pair of statements. A new glyph needs both its addElement and its append inserted
        // at the same point. Otherwise every later key would select the wrong record.
        StringBuffer sb = new StringBuffer();
        // Source image for every region copy below. The region form of createImage builds each
        // slice as a new immutable Image.
        Image fs = fontSheet;

        /*
         * Each glyph is cut from font.png at xOff, yOff with the size sliceWidth x sliceHeight
         * and registered with its character, an anchor, its advance width (xAdv)
         * and three further layout values (coupleOff, yNo, cN).
         * The order of appends to sb gives the lookup index of each glyph.
         */

        int xOff;
        int yOff;
        int xAdv;
        // coupleOff, yNo and cN are first assigned at the U+102B entry. The entries before it pass
        // literal values in these three argument positions, mostly 0, 1, 0.
        int coupleOff;
        int yNo;
        int cN;

        // 1000
        xOff = 0;
        yOff = 0;
        sliceWidth = wideWidth;
        // The advance is one pixel more than the slice, here 27 + 1 = 28. This leaves a one-pixel
        // gap after the glyph, and most spacing glyphs below follow the same slice-plus-one rule.
        xAdv = 1+wideWidth;
        // The literal 20 sits where some later entries pass 24 or 17. As MIDP Graphics constant
        // sums these are TOP|LEFT, TOP|RIGHT and TOP|HCENTER.
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1000', 20, xAdv, 0, 1, 0));
        sb.append('\u1000');
        
        // Registered second although its slice sits at x 930, far right of its neighbours. Its key
        // therefore lands at index 1 of alphabet, between U+1000 and U+1001.
        xOff = 930;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1092', 20, xAdv, 0, 1, 0));
        sb.append('\u1092');

        // The slices abut from here: U+1001 starts at x 27, where the 27-pixel U+1000 slice ends.
        // Each following offset up to U+1020 at x 604 is the previous offset plus the previous
        // slice width, for example 41 = 27 + 14 and 55 = 41 + 14.
        xOff = 27;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1001', 20, xAdv, 0, 1, 0));
        sb.append('\u1001');

        xOff = 41;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1002', 20, xAdv, 0, 1, 0));
        sb.append('\u1002');

        xOff = 55;
        yOff = 0;
        sliceWidth = wideWidth;
        xAdv = 1+wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1003', 20, xAdv, 0, 1, 0));
        sb.append('\u1003');

        xOff = 82;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1004', 20, xAdv, 0, 1, 0));
        sb.append('\u1004');

        xOff = 96;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1005', 20, xAdv, 0, 1, 0));
        sb.append('\u1005');

        // 1006
        xOff = 110;
        yOff = 0;
        // The slice is wideWidth - 1 = 26 wide and advances 27, which is still slice plus one. The
        // next entry starts at 136 = 110 + 26.
        sliceWidth = wideWidth-1;
        xAdv = 0+wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1006', 20, xAdv, 0, 1, 0));
        sb.append('\u1006');

        // 1007
        xOff = 136;
        yOff = 0;
        // mediumWidth + 1 gives a 15-pixel slice and a 16-pixel advance. The offset added to the
        // base width varies per glyph, but the gap after it stays one pixel.
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1007', 20, xAdv, 0, 1, 0));
        sb.append('\u1007');

        // 1008
        xOff = 151;
        yOff = 0;
        // An 18-pixel slice with advance 19. This wider slice is why the next entry starts at 169
        // = 151 + 18.
        sliceWidth = mediumWidth+4;
        xAdv = 5 + mediumWidth;

        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1008', 20, xAdv, 0, 1, 0));
        sb.append('\u1008');

        // 100A
        xOff = 169;
        yOff = 0;
        sliceWidth = wideWidth-1;
        xAdv = 0+wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u100a', 20, xAdv, 0, 1, 0));
        sb.append('\u100a');

        // 100B
        xOff = 195;
        yOff = 0;
        // A 16-pixel slice at x 195 with advance 17; the next entry follows at 211 = 195 + 16.
        sliceWidth = mediumWidth + 2;
        xAdv = 3+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u100b', 20, xAdv, 0, 1, 0));
        sb.append('\u100b');

        // 100C
        xOff = 211;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u100c', 20, xAdv, 0, 1, 0));
        sb.append('\u100c');

        // 100D
        xOff = 225;
        yOff = 0;
        // mediumWidth + 3 = 17 wide, advance 18; U+100E then starts at 242 = 225 + 17.
        sliceWidth = mediumWidth + 3;
        xAdv = 4+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u100d', 20, xAdv, 0, 1, 0));
        sb.append('\u100d');
        // 100E
        xOff = 242;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        // Written as mediumWidth + 2 instead of 2 + mediumWidth. The value, 16, is the same as for
        // the other 15-pixel slices.
        xAdv = mediumWidth + 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u100e', 20, xAdv, 0, 1, 0));
        sb.append('\u100e');

        // 100F
        xOff = 257;
        yOff = 0;
        // wideWidth + 2 = 29 pixels, the widest slice in this run, with advance 30. The following
        // entry starts at 286 = 257 + 29.
        sliceWidth = wideWidth + 2;
        xAdv = 3+wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u100f', 20, xAdv, 0, 1, 0));
        sb.append('\u100f');

        // 1010
        xOff = 286;
        yOff = 0;
        sliceWidth = wideWidth - 1;
        xAdv = 0 + wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1010', 20, xAdv, 0, 1, 0));
        sb.append('\u1010');

        // 1011
        xOff = 312;
        yOff = 0;
        // A full-width 27-pixel slice with advance 28; the next starts at 339 = 312 + 27.
        sliceWidth = wideWidth;
        xAdv = 1+wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1011', 20, xAdv, 0, 1, 0));
        sb.append('\u1011');

        // 1012
        xOff = 339;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1012', 20, xAdv, 0, 1, 0));
        sb.append('\u1012');

        // 1013
        xOff = 353;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1013', 20, xAdv, 0, 1, 0));
        sb.append('\u1013');

        // 1014
        xOff = 368;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1014', 20, xAdv, 0, 1, 0));
        sb.append('\u1014');

        // 1015
        xOff = 382;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1015', 20, xAdv, 0, 1, 0));
        sb.append('\u1015');

        // 1016
        xOff = 397;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1016', 20, xAdv, 0, 1, 0));
        sb.append('\u1016');

        // 1017
        xOff = 412;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1017', 20, xAdv, 0, 1, 0));
        sb.append('\u1017');

        // 1018
        xOff = 427;
        yOff = 0;
        // Another 26-pixel slice with a 27-pixel advance, matching U+1006, U+100A, U+1010 and
        // U+101A.
        sliceWidth = wideWidth - 1;
        xAdv = 0 + wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1018', 20, xAdv, 0, 1, 0));
        sb.append('\u1018');

        // 1019
        xOff = 453;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1019', 20, xAdv, 0, 1, 0));
        sb.append('\u1019');

        // 101A
        xOff = 468;
        yOff = 0;
        sliceWidth = wideWidth - 1;
        xAdv = 0 + wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u101a', 20, xAdv, 0, 1, 0));
        sb.append('\u101a');

        // 101B
        xOff = 494;
        yOff = 0;
        // 17 wide with advance 18; U+101C then starts at 511 = 494 + 17.
        sliceWidth = mediumWidth + 3;
        xAdv = 4+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u101b', 20, xAdv, 0, 1, 0));
        sb.append('\u101b');

        // 101C
        xOff = 511;
        yOff = 0;
        sliceWidth = wideWidth;
        xAdv = 1 + wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u101c', 20, xAdv, 0, 1, 0));
        sb.append('\u101c');

        // 101D
        xOff = 538;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1 + mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u101d', 20, xAdv, 0, 1, 0));
        sb.append('\u101d');

        // 101E
        xOff = 552;
        yOff = 0;
        sliceWidth = wideWidth - 1;
        xAdv = 0 + wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u101e', 20, xAdv, 0, 1, 0));
        sb.append('\u101e');

        // 101F
        xOff = 578;
        yOff = 0;
        sliceWidth = wideWidth - 1;
        xAdv = 0 + wideWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u101f', 20, xAdv, 0, 1, 0));
        sb.append('\u101f');

        // 1020
        xOff = 604;
        yOff = 0;
        // 13 wide with advance 14; this slice ends at x 617. The next slice starts at 618, one
        // column later, which ends the abutting run that began at x 27.
        sliceWidth = mediumWidth - 1;
        xAdv = 0 + mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1020', 20, xAdv, 0, 1, 0));
        sb.append('\u1020');

        // 1021
        xOff = 618;
        yOff = 0;
        // wideWidth - 2 = 25 wide and wideWidth - 1 = 26 advance, so the usual one-pixel gap
        // holds.
        sliceWidth = wideWidth - 2;
        xAdv = wideWidth-1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1021', 20, xAdv, 0, 1, 0));
        sb.append('\u1021');

        // 1022
        xOff = 2986;
        // Cut from x 2986, the rightmost slice, which starts where the U+0107 slice ends (2977 +
        // 9). Unlike its neighbours it passes -1, -1 as the last two values instead of 1, 0.
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1022', 20, xAdv, 0, -1, -1));
        sb.append('\u1022');

        // 1023
        xOff = 695;
        yOff = 0;
        sliceWidth = wideWidth - 1;
        xAdv = 0 + wideWidth;
        // Passes 0, -1, 0 for the last three values; U+1024 below does the same.
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1023', 20, xAdv, 0, -1, 0));
        sb.append('\u1023');

        // 1024
        xOff = 721;
        yOff = 0;
        // maxWidth gives a 31-pixel slice and a 32-pixel advance, the widest in this group.
        sliceWidth = maxWidth;
        xAdv = 1 + maxWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1024', 20, xAdv, 0, -1, 0));
        sb.append('\u1024');

        // 1025
        xOff = 643;
        // Jumps back to x 643, left of the two previous slices at 695 and 721, so registration
        // order and sheet order part here.
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1025', 20, xAdv, 0, 1, 0));
        sb.append('\u1025');

        // 1027
        xOff = 888;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1027', 20, xAdv, 0, 1, 0));
        sb.append('\u1027');

        // 1029, looked up as 1028
        xOff = 34;
        // The stored character and the key differ. A lookup of U+1029 finds no key and throws,
        // while a lookup of U+1028 returns a record holding U+1029. The slice is maxWidth - 1 = 30
        // wide at x 34, with advance 31.
        yOff = 0;
        sliceWidth = maxWidth - 1;
        xAdv = 0 + maxWidth;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1029', 20, xAdv, 0, 1, 0));
        sb.append('\u1028');

        // VOWEL SIGNS
        // 102B
        xOff = 972;
        // This is the first entry to set coupleOff, yNo and cN explicitly. Its advance, 7, is a
        // fixed number smaller than its 12-pixel slice, so measureWidth counts only 7 pixels for
        // it.
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = 7;
        coupleOff = -1;
        yNo = 2;
        cN = 1;
        // Passes 17 for the anchor value, which it shares with U+103A, U+106F and U+106A.
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u102B', 17, xAdv, coupleOff, yNo, cN));
        sb.append('\u102B');

        // 102C
        xOff = 958;
        yOff = 0;
        sliceWidth = mediumWidth;
        // The advance, mediumWidth - 1 = 13, is one pixel less than the 14-pixel slice. With
        // coupleOff -3, yNo 2 and cN 1 it shares the group values of U+102B.
        xAdv = mediumWidth-1;
        coupleOff = -3;
        yNo = 2;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u102C', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u102C');

        // 102D
        xOff = 1074;
        yOff = 0;
        sliceWidth = mediumWidth - 4;
        // Advance 0, so measureWidth adds nothing for this character. The same holds for every
        // later entry with xAdv = 0. Most of those entries also pass 24 as the anchor value, along
        // with a negative coupleOff.
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u102D', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u102D');

        // 102E
        xOff = 1113;
        yOff = 0;
        // An 11-pixel slice with advance 0, coupleOff -2, and the same yNo 4 and cN 1 as U+102D.
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        coupleOff = -2;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u102E', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u102E');

        // 102F
        xOff = 1193;
        yOff = 0;
        // narrowWidth + 2 gives a 6-pixel slice. It sits at x 1193, and U+1030 follows at 1199 =
        // 1193 + 6.
        sliceWidth = narrowWidth + 2;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u102F', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u102F');

        // 1030
        xOff = 1199;
        yOff = 0;
        sliceWidth = narrowWidth + 4;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1030', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1030');

        // 1031
        xOff = 944;
        yOff = 0;
        // Unlike the marks around it, this one advances a full 15 pixels and passes 0, 0, 1. It
        // keeps the slice-plus-one rule of the spacing glyphs.
        sliceWidth = mediumWidth;
        xAdv = 1+mediumWidth;
        coupleOff = 0;
        yNo = 0;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1031', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1031');

        // 1032
        xOff = 1139;
        yOff = 0;
        // A 13-pixel slice at x 1139 with advance 0, coupleOff -2 and anchor value 24, as with
        // U+102E.
        sliceWidth = mediumWidth - 1;
        xAdv = 0;
        coupleOff = -2;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1032', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1032');

        // 1033
        xOff = 1048;
        yOff = 0;
        // The narrowest base, 4 pixels, with advance 5. U+1034 starts at 1052 = 1048 + 4.
        sliceWidth = narrowWidth;
        xAdv = 1 + narrowWidth;
        coupleOff = 0;
        yNo = 2;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1033', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1033');

        // 1034
        xOff = 1052;
        yOff = 0;
        sliceWidth = narrowWidth + 4;
        // narrowWidth + 5 = 9 advance for an 8-pixel slice; U+103A follows at 1060 = 1052 + 8.
        xAdv = narrowWidth + 5;
        coupleOff = 0;
        yNo = 2;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1034', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1034');

        // 1035
        xOff = 1152;
        yOff = 0;
        // 11 wide but advancing only 10. The same 11-pixel region at x 1152 is cut again for
        // U+1039, which differs only in advance 0, coupleOff -2 and anchor value 24.
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth-4;
        coupleOff = 0;
        yNo = 3;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1035', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1035');

        // 1036
        xOff = 1084;
        yOff = 0;
        sliceWidth = narrowWidth + 3;
        xAdv = 0;
        coupleOff = -4;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1036', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1036');

        // 1037
        xOff = 1217;
        yOff = 0;
        sliceWidth = narrowWidth + 2;
        xAdv = 0;
        coupleOff = -4;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1037', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1037');

        // 1038
        xOff = 1068;
        yOff = 0;
        sliceWidth = narrowWidth + 2;
        // Written as 1 + narrowWidth + 3 = 8 for a 6-pixel slice, two pixels more than slice plus
        // one.
        xAdv = 1 + narrowWidth + 3;
        coupleOff = 0;
        yNo = 3;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1038', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1038');

        // 1039
        xOff = 1152;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        // A second record over the x 1152 region already used by U+1035, but with zero advance.
        // measureWidth therefore treats the two keys differently even though their images match.
        xAdv = 0;
        coupleOff = -2;
        yNo = 3;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1039', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1039');

        // 103A
        xOff = 1060;
        yOff = 0;
        sliceWidth = narrowWidth + 4;
        // The advance, narrowWidth = 4, is half the 8-pixel slice, and the entry passes anchor
        // value 17.
        xAdv = narrowWidth;
        coupleOff = -1;
        yNo = 2;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u103a', 17, xAdv, coupleOff, yNo, cN));
        sb.append('\u103a');

        // 103B
        xOff = 1000;
        yOff = 0;
        sliceWidth = mediumWidth + 4;
        // A fixed advance of 4 for an 18-pixel slice, with yNo 0 and cN 1 like U+1031.
        xAdv = 4;
        coupleOff = 0;
        yNo = 0;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u103b', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u103b');

        // 103C
        xOff = 1223;
        yOff = 0;
        sliceWidth = mediumWidth-2;
        xAdv = 0;
        coupleOff = -2;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u103c', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u103c');

        // 103D
        xOff = 1163;
        yOff = 0;
        sliceWidth = narrowWidth + 1;
        xAdv = 0;
        // coupleOff -7 is larger in magnitude than the -2 to -4 of most marks.
        coupleOff = -7;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u103d', 24, xAdv, coupleOff, yNo, cN));

        sb.append('\u103d');

        // 103E
        xOff = 1217;
        // Shares the x 1217, 6-pixel slice with U+1037 and U+103F. The three records differ only
        // in advance, coupleOff and anchor value: U+1037 has 0, -4, 24; U+103E has 0, -11, 24;
        // U+103F has 5, -2, 20.
        yOff = 0;
        sliceWidth = narrowWidth+2;
        xAdv = 0;
        coupleOff = -11;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u103e', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u103e');

        // 103F
        xOff = 1217;
        yOff = 0;
        sliceWidth = narrowWidth+2;
        xAdv = 5;
        coupleOff = -2;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u103f', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u103f');

        // 1040
        xOff = 1555;
        // The ten entries U+1040 to U+1049 are the targets of digitChars, and all pass yNo 5 and
        // cN 0. Their slices abut from x 1555 to 1700: 1555 + 15 = 1570, 1570 + 14 = 1584, and so
        // on, up to U+1049 ending where 'A' begins.
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1040', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1040');

        // 1041
        xOff = 1570;
        yOff = 0;
        sliceWidth = mediumWidth;
        // 14 wide with advance 15. The digit widths alternate between 14 and 15 as the offsets
        // show, so mapped numbers vary slightly in width per digit.
        xAdv = mediumWidth+1;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1041', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1041');

        // 1042
        xOff = 1584;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1042', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1042');
        // 1043
        xOff = 1599;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth+1;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1043', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1043');

        // 1044
        xOff = 1613;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth+1;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1044', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1044');
        // 1045
        xOff = 1627;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth+1;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1045', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1045');
        // 1046
        xOff = 1641;
        yOff = 0;
        sliceWidth = mediumWidth+1;
        xAdv = mediumWidth+2;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1046', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1046');
        // 1047
        xOff = 1656;
        yOff = 0;
        sliceWidth = mediumWidth+1;
        xAdv = mediumWidth+2;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1047', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1047');
        // 1048
        xOff = 1671;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth+1;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1048', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1048');
        // 1049
        xOff = 1685;
        yOff = 0;
        sliceWidth = mediumWidth+1;
        xAdv = mediumWidth+2;
        coupleOff = 0;
        yNo = 5;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1049', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1049');

        xOff = 1207;
        // U+104A and U+104B are the only entries that pass a positive coupleOff, 1. This one has a
        // 3-pixel slice and advances 4.
        yOff = 0;
        sliceWidth = narrowWidth-1;
        xAdv = 4;
        coupleOff = 1;
        yNo = -1;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u104a', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u104a');

        xOff = 1210;
        // A 7-pixel slice advancing 8, ending at 1217, where the shared U+1037/U+103E/U+103F slice
        // begins.
        yOff = 0;
        sliceWidth = narrowWidth+3;
        xAdv = narrowWidth+4;
        coupleOff = 1;
        yNo = -1;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u104b', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u104b');

        // PUNCTUATION
        xOff = 752;
        // Entries U+104C to U+104F pass yNo -1 and cN 0 and follow the slice-plus-one advance
        // rule, but their slices are scattered across the sheet at 752, 767, 815 and 658.
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2+mediumWidth;
        coupleOff = 0;
        yNo = -1;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u104c', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u104c');

        xOff = 767;
        yOff = 0;
        sliceWidth = mediumWidth + 4;
        xAdv = 5 + mediumWidth;
        coupleOff = 0;
        yNo = -1;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u104d', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u104d');

        xOff = 815;
        yOff = 0;
        // maxWidth + 4 = 35 wide, advance 36.
        sliceWidth = maxWidth + 4;
        xAdv = 5 + maxWidth;
        coupleOff = 0;
        yNo = -1;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u104e', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u104e');

        xOff = 658;
        yOff = 0;
        sliceWidth = wideWidth-5;
        xAdv = wideWidth-4;
        coupleOff = 0;
        yNo = -1;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u104f', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u104f');

        xOff = 984;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        // Fixed advance 8 for a 16-pixel slice, with anchor value 17 and cN 1, although it is
        // grouped with the punctuation.
        xAdv = 8;
        coupleOff = 0;
        yNo = -1;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u106f', 17, xAdv, coupleOff, yNo, cN));
        sb.append('\u106f');

        // 1060
        xOff = 1250;
        yOff = 0;
        // The only slice width written as a literal instead of being derived from a base width.
        // From here through U+107F most slices abut, for example 1250 + 20 = 1270 for U+1061 and
        // 1270 + 11 = 1281 for U+1062.
        sliceWidth = 20;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1060', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1060');

        // 1061
        xOff = 1270;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1061', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1061');

        // 1062
        xOff = 1281;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1062', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1062');

        // 1063
        xOff = 1292;
        yOff = 0;
        sliceWidth = wideWidth - 7;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1063', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1063');

        // 1064
        xOff = 1107;
        // Cut at x 1107, out of sheet order. Its coupleOff of -12 is the most negative in the
        // table, and it passes anchor value 20 even though its advance is 0.
        yOff = 0;
        sliceWidth = narrowWidth + 2;
        xAdv = 0;
        coupleOff = -12;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1064', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1064');

        // 1065
        xOff = 1312;
        yOff = 0;
        sliceWidth = mediumWidth-3;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1065', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1065');

        // 1066
        xOff = 1323;
        yOff = 0;
        sliceWidth = wideWidth - 7;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1066', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1066');

        // 1068
        xOff = 1343;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1068', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1068');

        // 106D
        xOff = 1354;
        yOff = 0;
        // wideWidth - 4 = 23 wide, so U+1070 starts at 1377 = 1354 + 23.
        sliceWidth = wideWidth - 4;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u106d', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u106d');

        // 1070
        xOff = 1377;
        yOff = 0;
        sliceWidth = wideWidth - 5;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1070', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1070');

        // 1072
        xOff = 1399;
        yOff = 0;
        sliceWidth = mediumWidth + 5;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1072', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1072');

        // 1074
        xOff = 1418;
        yOff = 0;
        sliceWidth = wideWidth - 7;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1074', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1074');

        // 1075
        xOff = 1438;
        yOff = 0;
        sliceWidth = mediumWidth - 4;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1075', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1075');

        // 1076
        xOff = 1448;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1076', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1076');

        // 1077
        xOff = 1460;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1077', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1077');

        // 1078
        xOff = 1471;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1078', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1078');

        // 1079
        xOff = 1482;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1079', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1079');

        // 107A
        xOff = 1493;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u107a', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u107a');

        // 107B
        xOff = 1504;
        yOff = 0;
        // mediumWidth + 5 = 19 wide, so U+107C starts at 1523 = 1504 + 19.
        sliceWidth = mediumWidth + 5;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u107b', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u107b');

        // 107C
        xOff = 1523;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u107c', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u107c');

        // 107E
        xOff = 1018;
        yOff = 0;
        // A 30-pixel slice with a fixed 4-pixel advance, so most of its width overlaps the
        // following glyph's advance.
        sliceWidth = maxWidth-1;
        xAdv = 4;
        coupleOff = 0;
        yNo = 0;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u107e', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u107e');

        // 1067
        xOff = 850;
        yOff = 0;
        // maxWidth + 7 = 38, the widest slice in the table, with advance 39.
        sliceWidth = maxWidth+7;
        xAdv = maxWidth+8;
        coupleOff = 0;
        yNo = 1;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1067', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u1067');

        // 1069
        xOff = 1168;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0;
        // Cut at x 1168, where the 5-pixel U+103D slice at 1163 ends. U+106C then follows at 1179
        // = 1168 + 11.
        coupleOff = -2;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1069', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u1069');

        // 106C
        xOff = 1179;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 0;
        coupleOff = -1;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u106c', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u106c');

        // 107D
        xOff = 1234;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        xAdv = 0;
        coupleOff = -3;
        // A zero-advance entry that passes yNo -1 instead of the 4 used by most marks.
        yNo = -1;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u107d', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u107d');

        // 106E
        xOff = 1124;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 0;
        // Advance 0 and anchor value 24 like the other marks, but coupleOff 0 and yNo 1.
        coupleOff = 0;
        yNo = 1;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u106e', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u106e');

        // 106A
        xOff = 1091;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        xAdv = 0;
        coupleOff = -4;
        yNo = 4;
        cN = 1;
        // A zero-advance entry with anchor value 17 instead of 24.
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u106a', 17, xAdv, coupleOff, yNo, cN));
        sb.append('\u106a');

        // 106B
        xOff = 680;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth+2;
        coupleOff = 0;
        yNo = 1;
        cN = 0;
        // The advance passed is xAdv - coupleOff. With coupleOff 0 that is still 16, but a nonzero
        // coupleOff here would change the advance as well.
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u106b', 20, xAdv-coupleOff, coupleOff, yNo, cN));
            sb.append('\u106b');

        // 1091, looked up as 1071
        xOff = 785;
        yOff = 0;
        // A 30-pixel slice with advance 31. The key appended below is U+1071, so a lookup of
        // U+1091 itself finds no key and throws.
        sliceWidth = maxWidth-1;
        xAdv = maxWidth;
        coupleOff = 0;
        yNo = -1;
        cN = 0;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u1091', 20, xAdv, coupleOff, yNo, cN));
                sb.append('\u1071');

        // 107F
        xOff = 1535;
        yOff = 0;
        // wideWidth - 7 = 20 wide at x 1535. It ends at 1555, where the U+1040 digit run starts.
        sliceWidth = wideWidth - 7;
        xAdv = 0;
        coupleOff = -3;
        yNo = 4;
        cN = 1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u107f', 24, xAdv, coupleOff, yNo, cN));
        sb.append('\u107f');

        // LATIN CAPITALS
        xOff = 1700;
        // A to Z all pass yNo 5 and cN 2 and abut from x 1700 to 2079, where the lower-case run
        // starts. For example, A is 17 wide, so B starts at 1717.
        yOff = 0;
        sliceWidth = mediumWidth + 3;
        xAdv = mediumWidth + 4;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'A', 20, xAdv, coupleOff, yNo, cN));
        sb.append('A');

        xOff = 1717;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = 0 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'B', 20, xAdv, coupleOff, yNo, cN));
        sb.append('B');

        xOff = 1730;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'C', 20, xAdv, coupleOff, yNo, cN));
        sb.append('C');

        xOff = 1745;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'D', 20, xAdv, coupleOff, yNo, cN));
        sb.append('D');

        xOff = 1760;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'E', 20, xAdv, coupleOff, yNo, cN));
        sb.append('E');

        xOff = 1772;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = 0 + mediumWidth - 2;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'F', 20, xAdv, coupleOff, yNo, cN));
        sb.append('F');

        xOff = 1783;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        xAdv = 3 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'G', 20, xAdv, coupleOff, yNo, cN));
        sb.append('G');

        xOff = 1799;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = 2 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'H', 20, xAdv, coupleOff, yNo, cN));
        sb.append('H');

        xOff = 1814;
        yOff = 0;
        // 8 pixels wide with advance 9, one of the narrowest capitals next to J, whose slice is 9
        // wide.
        sliceWidth = narrowWidth + 4;
        xAdv = 5 + narrowWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'I', 20, xAdv, coupleOff, yNo, cN));
        sb.append('I');

        xOff = 1822;
        yOff = 0;
        sliceWidth = narrowWidth + 5;
        xAdv = 6 + narrowWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'J', 20, xAdv, coupleOff, yNo, cN));
        sb.append('J');

        xOff = 1831;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth +2;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'K', 20, xAdv, coupleOff, yNo, cN));
        sb.append('K');

        xOff = 1846;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth - 2;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'L', 20, xAdv, coupleOff, yNo, cN));
        sb.append('L');

        xOff = 1857;
        yOff = 0;
        sliceWidth = mediumWidth+2;
        xAdv = 3 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'M', 20, xAdv, coupleOff, yNo, cN));
        sb.append('M');

        xOff = 1873;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'N', 20, xAdv, coupleOff, yNo, cN));
        sb.append('N');

        xOff = 1887;
        yOff = 0;
        sliceWidth = mediumWidth + 4;
        xAdv = 5 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'O', 20, xAdv, coupleOff, yNo, cN));
        sb.append('O');

        xOff = 1905;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'P', 20, xAdv, coupleOff, yNo, cN));
        sb.append('P');

        xOff = 1917;
        yOff = 0;
        sliceWidth = mediumWidth + 3;
        xAdv = mediumWidth + 4;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'Q', 20, xAdv, coupleOff, yNo, cN));
        sb.append('Q');

        xOff = 1934;
        yOff = 0;
        sliceWidth = mediumWidth+1;
        xAdv = 2 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'R', 20, xAdv, coupleOff, yNo, cN));
        sb.append('R');

        xOff = 1949;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = 1 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'S', 20, xAdv, coupleOff, yNo, cN));
        sb.append('S');

        xOff = 1963;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'T', 20, xAdv, coupleOff, yNo, cN));
        sb.append('T');

        xOff = 1978;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'U', 20, xAdv, coupleOff, yNo, cN));
        sb.append('U');

        xOff = 1993;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        xAdv = 3 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'V', 20, xAdv, coupleOff, yNo, cN));
        sb.append('V');

        xOff = 2009;
        yOff = 0;
        // wideWidth - 3 = 24 wide and the widest capital; X starts at 2033 = 2009 + 24.
        sliceWidth = wideWidth - 3;
        xAdv = wideWidth - 2;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'W', 20, xAdv, coupleOff, yNo, cN));
        sb.append('W');

        xOff = 2033;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        xAdv = 3 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'X', 20, xAdv, coupleOff, yNo, cN));
        sb.append('X');

        xOff = 2049;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        xAdv = 3 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'Y', 20, xAdv, coupleOff, yNo, cN));
        sb.append('Y');

        xOff = 2065;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth + 1;
        coupleOff = 0;
        yNo = 5;
        cN = 2;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'Z', 20, xAdv, coupleOff, yNo, cN));
        sb.append('Z');


        // LATIN SMALL LETTERS
        xOff = 2079;
        // a to z all pass yNo 5 and cN 3 and abut from x 2079 to 2378, where '!' starts. For
        // example, "ab" measures 13 + 13 = 26.
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'a', 20, xAdv, coupleOff, yNo, cN));
        sb.append('a');

        xOff = 2091;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'b', 20, xAdv, coupleOff, yNo, cN));
        sb.append('b');

        xOff = 2103;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'c', 20, xAdv, coupleOff, yNo, cN));
        sb.append('c');

        xOff = 2115;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'd', 20, xAdv, coupleOff, yNo, cN));
        sb.append('d');

        xOff = 2128;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'e', 20, xAdv, coupleOff, yNo, cN));
        sb.append('e');

        xOff = 2140;
        yOff = 0;
        sliceWidth = narrowWidth + 5;
        xAdv = narrowWidth + 6;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'f', 20, xAdv, coupleOff, yNo, cN));
        sb.append('f');

        xOff = 2149;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'g', 20, xAdv, coupleOff, yNo, cN));
        sb.append('g');

        xOff = 2161;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'h', 20, xAdv, coupleOff, yNo, cN));
        sb.append('h');

        xOff = 2173;
        yOff = 0;
        sliceWidth = narrowWidth;
        xAdv = narrowWidth + 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'i', 20, xAdv, coupleOff, yNo, cN));
        sb.append('i');

        xOff = 2177;
        yOff = 0;
        sliceWidth = narrowWidth + 3;
        xAdv = narrowWidth + 4;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'j', 20, xAdv, coupleOff, yNo, cN));
        sb.append('j');

        xOff = 2184;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'k', 20, xAdv, coupleOff, yNo, cN));
        sb.append('k');

        xOff = 2196;
        yOff = 0;
        // narrowWidth - 1 = 3 wide with advance 4, the narrowest lower-case letter.
        sliceWidth = narrowWidth - 1;
        xAdv = narrowWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'l', 20, xAdv, coupleOff, yNo, cN));
        sb.append('l');

        xOff = 2199;
        yOff = 0;
        // mediumWidth + 5 = 19 wide with advance 20; n starts at 2218 = 2199 + 19.
        sliceWidth = mediumWidth + 5;
        xAdv = 6 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'm', 20, xAdv, coupleOff, yNo, cN));
        sb.append('m');

        xOff = 2218;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'n', 20, xAdv, coupleOff, yNo, cN));
        sb.append('n');

        xOff = 2230;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth + 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'o', 20, xAdv, coupleOff, yNo, cN));
        sb.append('o');

        xOff = 2244;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'p', 20, xAdv, coupleOff, yNo, cN));
        sb.append('p');

        xOff = 2257;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'q', 20, xAdv, coupleOff, yNo, cN));
        sb.append('q');

        xOff = 2269;
        yOff = 0;
        sliceWidth = narrowWidth + 3;
        xAdv = narrowWidth + 4;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'r', 20, xAdv, coupleOff, yNo, cN));
        sb.append('r');

        xOff = 2276;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 's', 20, xAdv, coupleOff, yNo, cN));
        sb.append('s');

        xOff = 2288;
        yOff = 0;
        sliceWidth = narrowWidth + 5;
        xAdv = narrowWidth + 6;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 't', 20, xAdv, coupleOff, yNo, cN));
        sb.append('t');

        xOff = 2297;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'u', 20, xAdv, coupleOff, yNo, cN));
        sb.append('u');

        xOff = 2309;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'v', 20, xAdv, coupleOff, yNo, cN));
        sb.append('v');

        xOff = 2322;
        yOff = 0;
        sliceWidth = mediumWidth + 5;
        xAdv = 6 + mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'w', 20, xAdv, coupleOff, yNo, cN));
        sb.append('w');

        xOff = 2341;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'x', 20, xAdv, coupleOff, yNo, cN));
        sb.append('x');

        xOff = 2354;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'y', 20, xAdv, coupleOff, yNo, cN));
        sb.append('y');

        xOff = 2367;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth - 2;
        coupleOff = 0;
        yNo = 5;
        cN = 3;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), 'z', 20, xAdv, coupleOff, yNo, cN));
        sb.append('z');

        // SYMBOLS
        xOff = 2378;
        // Symbols, accented entries, period, comma and whitespace all pass yNo -1 and cN -1. Their
        // slices run nearly contiguously from 2378 to 2986.
        yOff = 0;
        sliceWidth = narrowWidth - 1;
        xAdv = narrowWidth;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '!', 20, xAdv, coupleOff, yNo, cN));
        sb.append('!');

        xOff = 2381;
        yOff = 0;
        sliceWidth = narrowWidth;
        xAdv = narrowWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), ':', 20, xAdv, coupleOff, yNo, cN));
        sb.append(':');

        xOff = 2385;
        yOff = 0;
        sliceWidth = narrowWidth + 2;
        xAdv = narrowWidth + 3;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), ';', 20, xAdv, coupleOff, yNo, cN));
        sb.append(';');

        xOff = 2391;
        yOff = 0;
        sliceWidth = narrowWidth;
        xAdv = narrowWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\'', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\'');

        xOff = 2395;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth - 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '"', 20, xAdv, coupleOff, yNo, cN));
        sb.append('"');

        xOff = 2406;
        yOff = 0;
        sliceWidth = narrowWidth + 2;
        xAdv = narrowWidth + 3;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '`', 20, xAdv, coupleOff, yNo, cN));
        sb.append('`');
        xOff = 2412;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth - 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '?', 20, xAdv, coupleOff, yNo, cN));
        sb.append('?');
        xOff = 2423;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth - 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u0105', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0105');
        xOff = 2434;
        yOff = 0;
        sliceWidth = narrowWidth - 1;
        xAdv = narrowWidth;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u0100', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0100');

        xOff = 2437;
        yOff = 0;
        // smallWidth, 8 pixels, is the base for the bracket, parenthesis, hyphen and slash widths.
        sliceWidth = smallWidth;
        xAdv = smallWidth+1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '(', 20, xAdv, coupleOff, yNo, cN));
        sb.append('(');

        xOff = 2445;
        yOff = 0;
        sliceWidth = smallWidth + 1;
        xAdv = smallWidth + 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), ')', 20, xAdv, coupleOff, yNo, cN));
        sb.append(')');

        xOff = 2454;
        yOff = 0;
        sliceWidth = smallWidth;
        xAdv = smallWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '[', 20, xAdv, coupleOff, yNo, cN));
        sb.append('[');

        xOff = 2462;
        yOff = 0;
        sliceWidth = smallWidth;
        xAdv = smallWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), ']', 20, xAdv, coupleOff, yNo, cN));
        sb.append(']');

        xOff = 2470;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth - 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '{', 20, xAdv, coupleOff, yNo, cN));
        sb.append('{');

        xOff = 2481;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth - 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '}', 20, xAdv, coupleOff, yNo, cN));
        sb.append('}');

        xOff = 2492;
        // After this 10-pixel slice ends at 2502, '@' starts at 2505, leaving three columns
        // unused.
        yOff = 0;
        sliceWidth = smallWidth + 2;
        xAdv = smallWidth + 3;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\\', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\\');

        xOff = 2505;
        yOff = 0;
        sliceWidth = wideWidth - 6;
        xAdv = wideWidth - 5;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '@', 20, xAdv, coupleOff, yNo, cN));
        sb.append('@');

        xOff = 2526;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '#', 20, xAdv, coupleOff, yNo, cN));
        sb.append('#');

        xOff = 2541;
        yOff = 0;
        sliceWidth = mediumWidth - 3;
        xAdv = mediumWidth - 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '$', 20, xAdv, coupleOff, yNo, cN));
        sb.append('$');

        xOff = 2552;
        yOff = 0;
        sliceWidth = mediumWidth + 4;
        xAdv = mediumWidth + 5;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '&', 20, xAdv, coupleOff, yNo, cN));
        sb.append('&');

        xOff = 2570;
        // 22 wide, ending at 2592; '_' starts one column later, at 2593.
        yOff = 0;
        sliceWidth = wideWidth - 5;
        xAdv = wideWidth - 4;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '%', 20, xAdv, coupleOff, yNo, cN));
        sb.append('%');

        xOff = 2593;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '_', 20, xAdv, coupleOff, yNo, cN));
        sb.append('_');

        xOff = 2608;
        yOff = 0;
        sliceWidth = mediumWidth + 1;
        xAdv = mediumWidth + 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '+', 20, xAdv, coupleOff, yNo, cN));
        sb.append('+');

        xOff = 2623;
        yOff = 0;
        sliceWidth = smallWidth;
        xAdv = smallWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '-', 20, xAdv, coupleOff, yNo, cN));
        sb.append('-');

        xOff = 2631;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '*', 20, xAdv, coupleOff, yNo, cN));
        sb.append('*');

        xOff = 2643;
        yOff = 0;
        sliceWidth = smallWidth + 2;
        xAdv = smallWidth + 3;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '/', 20, xAdv, coupleOff, yNo, cN));
        sb.append('/');

        xOff = 2653;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '=', 20, xAdv, coupleOff, yNo, cN));
        sb.append('=');

        xOff = 2667;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '<', 20, xAdv, coupleOff, yNo, cN));
        sb.append('<');

        xOff = 2681;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '>', 20, xAdv, coupleOff, yNo, cN));
        sb.append('>');

        // ~
        xOff = 2695;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        xAdv = mediumWidth + 3;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '~', 20, xAdv, coupleOff, yNo, cN));
        sb.append('~');

        // ^
        xOff = 2711;
        yOff = 0;
        sliceWidth = mediumWidth + 2;
        xAdv = mediumWidth + 3;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '^', 20, xAdv, coupleOff, yNo, cN));
        sb.append('^');

        xOff = 2727;
        // U+0102 and U+0104 abut at 2727 and 2740. The three entries after them are registered out
        // of sheet order: U+0106 at 2767, then U+0103 at 2779, then U+0101 at 2753.
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u0102', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0102');

        xOff = 2740;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u0104', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0104');

        xOff = 2767;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u0106', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0106');

        xOff = 2779;
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth + 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\u0103', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0103');

        xOff = 2753;
        // Registered last of this group although its 14-pixel slice lies between U+0104 and
        // U+0106. Its slice ends at 2767.
        yOff = 0;
        sliceWidth = mediumWidth;
        xAdv = mediumWidth+1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement( new CharInfo(Image.createImage(fs,xOff,yOff,sliceWidth,sliceHeight,Sprite.TRANS_NONE), '\u0101', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0101');

        xOff = 2977;
        // This entry and U+0108 start two rows down and cut sliceHeight - 2 = 33 rows, so the
        // region stays within the 35-row band.
        yOff = 2;
        sliceWidth = smallWidth + 1;
        xAdv = smallWidth + 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight - 2, Sprite.TRANS_NONE), '\u0107', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0107');

        xOff = 2968;
        yOff = 2;
        sliceWidth = smallWidth + 1;
        xAdv = smallWidth + 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight - 2, Sprite.TRANS_NONE), '\u0108', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\u0108');

        // Digits 0-9, period and comma
        xOff = 2793;
        // ASCII digits are registered separately from U+1040..U+1049, so a number measures
        // differently before and after mapDigits. "10" gives 11 + 13 = 24, while its mapped form
        // gives 15 + 16 = 31.
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '0', 20, xAdv, coupleOff, yNo, cN));
        sb.append('0');

        xOff = 2805;
        yOff = 0;
        sliceWidth = smallWidth + 2;
        xAdv = smallWidth + 3;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '1', 20, xAdv, coupleOff, yNo, cN));
        sb.append('1');

        xOff = 2815;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '2', 20, xAdv, coupleOff, yNo, cN));
        sb.append('2');

        xOff = 2828;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '3', 20, xAdv, coupleOff, yNo, cN));
        sb.append('3');

        xOff = 2841;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '4', 20, xAdv, coupleOff, yNo, cN));
        sb.append('4');

        xOff = 2854;
        yOff = 0;
        sliceWidth = mediumWidth - 2;
        xAdv = mediumWidth - 1;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '5', 20, xAdv, coupleOff, yNo, cN));
        sb.append('5');

        xOff = 2866;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '6', 20, xAdv, coupleOff, yNo, cN));
        sb.append('6');

        xOff = 2879;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '7', 20, xAdv, coupleOff, yNo, cN));
        sb.append('7');

        xOff = 2892;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '8', 20, xAdv, coupleOff, yNo, cN));
        sb.append('8');

        xOff = 2905;
        yOff = 0;
        sliceWidth = mediumWidth - 1;
        xAdv = mediumWidth;
        coupleOff = 0;
        yNo = 5;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '9', 20, xAdv, coupleOff, yNo, cN));
        sb.append('9');

        xOff = 2918;
        yOff = 0;
        // A 4-pixel slice advancing 6, two more than slice plus one.
        sliceWidth = narrowWidth;
        xAdv = narrowWidth + 2;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '.', 20, xAdv, coupleOff, yNo, cN));
        sb.append('.');

        xOff = 2922;
        yOff = 0;
        sliceWidth = smallWidth - 2;
        xAdv = smallWidth - 1;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), ',', 20, xAdv, coupleOff, yNo, cN));
        sb.append(',');

        // Space, tab, newline and backspace
        xOff = 2947;
        // Space and tab reuse the same 21-pixel slice at x 2947 with advance 22, so measureWidth
        // counts a tab as exactly one space.
        yOff = 0;
        sliceWidth = wideWidth - 6;
        xAdv = wideWidth - 5;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), ' ', 20, xAdv, coupleOff, yNo, cN));
        sb.append(' ');

        xOff = 2947;
        yOff = 0;
        sliceWidth = wideWidth - 6;
        xAdv = wideWidth - 5;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\t', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\t');

        xOff = 2928;
        // Newline gets a 19-pixel slice at x 2928 but advance 0. measureWidth skips it in any
        // case, and getGlyphWidth returns this 0.
        yOff = 0;
        sliceWidth = mediumWidth + 5;
        xAdv = 0;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\n', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\n');

        xOff = 2928;
        // Reuses the newline slice but advances 20, so backspace adds width in measureWidth
        // instead of removing any.
        yOff = 0;
        sliceWidth = mediumWidth + 5;
        xAdv = mediumWidth + 6;
        coupleOff = 0;
        yNo = -1;
        cN = -1;
        gs.addElement(new CharInfo(Image.createImage(fs, xOff, yOff, sliceWidth, sliceHeight, Sprite.TRANS_NONE), '\b', 20, xAdv, coupleOff, yNo, cN));
        sb.append('\b');

        // Published together with glyphs on the next line. Queries use both fields, so neither may
        // be replaced without the other.
        alphabet = sb.toString();
        glyphs = gs;
    }

    /**
     * Counts every character of s on a single running total, without kerning or line handling;
     * coupleOff and the other layout values are not used. A multi-line string is measured as one
     * line, so "ab\nab" gives 52, not 26. Any character without a key, including U+1029 and
     * U+1091, makes indexOf return -1, and elementAt then throws ArrayIndexOutOfBoundsException.
     */
    public final int measureWidth (String s)
    {
        // Returns the sum of the pixel advance (xAdvance) of every glyph in s. An empty string
        // returns 0, and a null string throws NullPointerException.
        int l = 0;
        int count = s.length();
        // The field values are copied into locals before the loop, so each iteration reads them
        // without further field access.
        Vector g = glyphs;
        String chars = alphabet;

        for (int i = 0; i < count; i++)
        {
            char c = s.charAt( i );

            // newlines take no width
            if ( c != '\n' )
            {
                // indexOf scans alphabet from the start for each character. Zero-advance marks add
                // 0 here, so a base glyph followed by its marks counts only the base's advance.
                l += ( (CharInfo) g.elementAt(chars.indexOf( c )) ).xAdvance;
            }
        }

        return l;
    }

    /**
     * Returns the record stored in glyphs itself, so repeated calls with the same key give the
     * same instance. Key U+1028 yields the record built for U+1029. A character with no key, or
     * any character if the sheet failed to load, throws ArrayIndexOutOfBoundsException.
     */
    public final CharInfo getGlyph (char c)
    {
        return (CharInfo) glyphs.elementAt(alphabet.indexOf( c ));
    }

    /**
     * Uses the same lookup as getGlyph but returns only xAdvance, for example 28 for U+1000, 22
     * for space and 0 for newline or a zero-advance mark.
     */
    public final int getGlyphWidth (char c)
    {
        return ((CharInfo) glyphs.elementAt(alphabet.indexOf( c ))).xAdvance;
    }
}
