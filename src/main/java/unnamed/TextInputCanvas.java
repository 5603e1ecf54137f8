/*
 * Implements an on-screen text editor: a StringBuffer with a caret, painted through a line layout,
 * plus a touch keyboard of 6 groups of 5 keys whose labels are reloaded for each input layout. A
 * press on the keyboard picks a key label, and the release hands it to the listener; onCommand
 * then either runs it as a command (caret moves, delete, layout switches) or passes it to
 * insertText. insertText filters and rewrites each char against its neighbours and stores it at
 * cursorPos, then processComposition reorders or merges it with nearby chars and advances the
 * caret through moveCursor. A layout change either reloads sm3.keyboard at once, or fills a second
 * panel and slides it in on a background thread that loads the same layout into sm3.keyboard when
 * the slide ends. The paint, pointer and insert code all share text, cursorPos, the composer state
 * and the pressed-key fields.
 */
package unnamed;

import com.sm3.sm3;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Abstract editor screen whose constructors start a repeating RepaintTask and load the first
 * layout, so the screen is live once built. It implements Runnable only for the keyboard slide,
 * which run performs on a thread started by startAnimation.
 */
public abstract class TextInputCanvas extends BaseScreen implements Runnable {
   /**
    * Edited in place by every insert and delete path; cursorPos is an index into it from 0 to its
    * length, and the constructors fill it with sm3.myMsg.body.
    */
   private StringBuffer text = new StringBuffer();
   /**
    * Caret object; paintContent stores the caret offset in originX, calls locateCursor, and then
    * reads line, offsetY and lineHeight for scrolling, while UP and DOWN read line.
    */
   private Cursor cursor;
   /**
    * Caret offset in text; inserts store the new char at this index, and processComposition moves
    * past it afterwards through moveCursor.
    */
   public int cursorPos = 0;
   private Timer timer = new Timer();
   /**
    * Set to System.currentTimeMillis on each keyboard press, drag and release.
    */
   public long lastPressTime;
   /**
    * Multi-tap state; processComposition reads and resets its pressCount, and moveCursor and
    * deleteChar feed it through advance and setState.
    */
   public MultiTapKeypad inputState;
   /**
    * Gesture flags: pressed on a keyboard press, dragged during a held-key drag, released on its
    * release; switchLayout clears all three.
    */
   public boolean released;
   public boolean pressed;
   public boolean dragged;
   /**
    * Set before a key release is dispatched and cleared by a successful insert or KEY_OK1;
    * insertText passes it to processComposition as updateState, so a char inserted during a
    * release dispatch can advance inputState.
    */
   public boolean dirty;
   private TextLayout lineLayout;
   /**
    * Its active flag makes deleteChar delete the char under the caret and blocks the DOWN command;
    * moveCursor clears it.
    */
   private ModeIcons composer;
   /**
    * The char being inserted; insertText and processComposition rewrite it as substitution rules
    * fire, and the final value is what gets stored or tested later.
    */
   public char currentChar;
   /**
    * Left offset in pixels for the cursor and line layout; the layout starts width - margin wide,
    * but paintContent resets it to the full width.
    */
   private int margin = 5;
   /**
    * Vertical scroll of the text in pixels, adjusted in paintContent to keep the cursor line in
    * view.
    */
   private int scrollY = 0;
   /**
    * Picks the next layout index through nextKey; its row and key decide what handleSoftKey loads.
    */
   public KeySequence mode;
   private boolean readOnly;
   /**
    * Inserts stop once text holds this many chars; the six-argument constructor keeps 500.
    */
   public int maxLength = 500;
   public static int defaultMaxLength = 100;
   /**
    * Char to the right of the caret, or ' ' at the end, used by the insert rules;
    * processComposition overwrites it with the char after the newly stored one.
    */
   private char nextChar;
   /**
    * True between a press on the soft-key strip and the release that dispatches its label.
    */
   private boolean softKeyTouched;
   /**
    * Press position, used as the start point when a drag re-reads the key label and to place the
    * preview bubble.
    */
   private int pointerX;
   private int pointerY;
   /**
    * True while a keyboard key with a non-null label is held; it gates the preview bubble and the
    * dispatch on release.
    */
   public boolean keyPressed;
   /**
    * Label of the key under the pointer, from the keyboard or the soft keys; cleared at the end of
    * each release.
    */
   private String pressedKey;
   /**
    * Scroll offset used by the last paint of non-empty text, so handleTap can turn screen y into
    * document y.
    */
   private int lastScroll;
   /**
    * Off-screen panel that receives the incoming layout during a slide; sm3.keyboard keeps the old
    * layout until run loads the new one into it.
    */
   private ScrollPanel keyboardGrid;
   /**
    * Set by startAnimation and cleared at the end of run; while set, pointer input is ignored and
    * paintContent draws both panels shifted by animOffset.
    */
   private boolean animating;
   /**
    * Pixels slid so far; run brings it to exactly keyboardWidth + animStep and then resets it to
    * 0.
    */
   private int animOffset;
   private int keyboardWidth;
   private int keyboardHeight;
   /**
    * Per-frame distance of the linear slide phase, keyboardWidth / animFrames, for example 360 / 8
    * = 45.
    */
   private int animStep;
   private static int animFrames = 8;
   /**
    * Sleep in milliseconds between slide frames.
    */
   private static int frameDelay = 1;
   /**
    * Layout index from 0 to 11, last returned by mode.nextKey; run loads it into sm3.keyboard when
    * a slide ends.
    */
   private int modeIndex;
   /**
    * Vibration length passed to Display.vibrate on each key or soft-key press, read once from
    * sm3.options.vibrate.
    */
   private int vibrateDuration;
   public boolean spaceInserted;

   /**
    * Same setup as the six-argument constructor below, except that it also sets maxLength, the
    * limit for inserts.
    */
   public TextInputCanvas(String title, Image image, Display display, ActionListener2 listener, TextRenderer renderer, boolean readOnly, int maxLength) {
      super(display, listener, renderer, title, image);
      this.maxLength = maxLength;
      this.readOnly = readOnly;
      int width = this.getWidth();
      this.inputState = new MultiTapKeypad();
      this.metrics = this.resources.glyphs;
      this.composer = new ModeIcons(width, renderer, readOnly);
      this.cursor = new Cursor(0, this.margin, 0, this.metrics);
      new SelectionForm(display, this, renderer);
      this.lineLayout = new TextLayout(width - this.margin, this.margin, 0, this.metrics);
      // Timer.schedule with a period runs RepaintTask every 300 ms after a first wait of 300 ms,
      // with a fixed delay between runs.
      this.timer.schedule(new RepaintTask(this), 300L, 300L);
      this.text.append(sm3.myMsg.body);
      this.updateRemaining();
      this.cursorPos = this.text.length();
      this.createSoftkeys();
      this.keyboardWidth = sm3.keyboard.clipWidth;
      this.keyboardHeight = sm3.keyboard.clipHeight;
      // Slide step; with keyboardWidth 360, this is 45 pixels per frame.
      this.animStep = this.keyboardWidth / animFrames;
      this.vibrateDuration = sm3.options.vibrate;
   }

   /**
    * Leaves maxLength at its default of 500.
    */
   public TextInputCanvas(String title, Image image, Display display, ActionListener2 listener, TextRenderer renderer, boolean readOnly) {
      super(display, listener, renderer, title, image);
      this.readOnly = readOnly;
      int width = this.getWidth();
      this.inputState = new MultiTapKeypad();
      // metrics must be set before Cursor and TextLayout, which are built with it; the text layout
      // is given width - margin and starts at x = margin.
      this.metrics = this.resources.glyphs;
      this.composer = new ModeIcons(width, renderer, readOnly);
      this.cursor = new Cursor(0, this.margin, 0, this.metrics);
      new SelectionForm(display, this, renderer);
      this.lineLayout = new TextLayout(width - this.margin, this.margin, 0, this.metrics);
      this.timer.schedule(new RepaintTask(this), 300L, 300L);
      // The text starts as sm3.myMsg.body, and the caret goes after it so typing appends.
      this.text.append(sm3.myMsg.body);
      this.updateRemaining();
      this.cursorPos = this.text.length();
      this.createSoftkeys();
      this.keyboardWidth = sm3.keyboard.clipWidth;
      this.keyboardHeight = sm3.keyboard.clipHeight;
      this.animStep = this.keyboardWidth / animFrames;
      this.vibrateDuration = sm3.options.vibrate;
   }

   /**
    * Starts a fresh KeySequence and loads its reset layout straight into sm3.keyboard, then builds
    * keyboardGrid. The grid must exist before any animated switch, because loadAndAnimate writes
    * into it; the first switch here is not animated, so it runs before the grid is built.
    */
   public final void createSoftkeys() {
      this.mode = new KeySequence();
      this.switchLayout(true, false, false);
      this.initLayout();
      this.buildKeyGrid();
      this.repaint();
   }

   /**
    * Builds the second panel used for slides, with the same 6 by 5 key shape the layout loaders
    * fill. Group g gets setGroupBounds values 5 + g * 58 and 58, so group 5 starts at 295. Each
    * group holds five buttons created with first arguments 5, 75, 145, 215 and 285, which are 70
    * apart. All labels start empty and are set by a loader before the panel is painted.
    */
   private void buildKeyGrid() {
      this.keyboardGrid = new ScrollPanel(6, 5, 5, null);

      for(int group = 0; group < 6; ++group) {
         this.keyboardGrid.setGroupBounds(group, 5 + group * 58, 58);
      }

      this.keyboardGrid.clipWidth = 360;
      this.keyboardGrid.clipHeight = 360;
      SoftButton[][] buttons = new SoftButton[][]{{new SoftButton(5, 70, "", null, null), new SoftButton(75, 70, "", null, null), new SoftButton(145, 70, "", null, null), new SoftButton(215, 70, "", null, null), new SoftButton(285, 70, "", null, null)}, {new SoftButton(5, 70, "", null, null), new SoftButton(75, 70, "", null, null), new SoftButton(145, 70, "", null, null), new SoftButton(215, 70, "", null, null), new SoftButton(285, 70, "", null, null)}, {new SoftButton(5, 70, "", null, null), new SoftButton(75, 70, "", null, null), new SoftButton(145, 70, "", null, null), new SoftButton(215, 70, "", null, null), new SoftButton(285, 70, "", null, null)}, {new SoftButton(5, 70, "", null, null), new SoftButton(75, 70, "", null, null), new SoftButton(145, 70, "", null, null), new SoftButton(215, 70, "", null, null), new SoftButton(285, 70, "", null, null)}, {new SoftButton(5, 70, "", null, null), new SoftButton(75, 70, "", null, null), new SoftButton(145, 70, "", null, null), new SoftButton(215, 70, "", null, null), new SoftButton(285, 70, "", null, null)}, {new SoftButton(5, 70, "", null, null), new SoftButton(75, 70, "", null, null), new SoftButton(145, 70, "", null, null), new SoftButton(215, 70, "", null, null), new SoftButton(285, 70, "", null, null)}};

      for(int group = 0; group < 6; ++group) {
         int count = buttons[group].length;

         for(int index = 0; index < count; ++index) {
            this.keyboardGrid.addItem(group, buttons[group][index]);
         }
      }

   }

   public void run() {
      // Runs on its own thread, started by startAnimation. Pointer handlers ignore input while
      // animating is set.
      if(!this.animating) {
         return;
      }

      // The linear phase covers animFrames steps of animStep, and remaining is set so the whole
      // slide totals keyboardWidth + animStep. For keyboardWidth 100, animStep is 12 and remaining
      // is 100 - 7 * 12 = 16.
      int remaining = this.keyboardWidth - (animFrames - 1) * this.animStep;
      int steps = 1;

      for(int frame = 0; frame < animFrames; ++frame) {
         this.animOffset += this.animStep;
         this.repaint();

         try {
            Thread.sleep(frameDelay);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      // slow down at the end: largest n with n(n+1)/2 <= remaining
      while((steps + 1) * steps / 2 <= remaining) {
         ++steps;
      }

      --steps;
      // The loop stops one past the answer, hence the decrement. extra is what n(n+1)/2 leaves
      // over; it is at most n, so adding 1 to the extra smallest steps uses it up exactly. For
      // remaining 16, n is 5 (15) and extra is 1, so the steps are 5, 4, 3, 2, 2.
      int extra = remaining - (steps + 1) * steps / 2;

      for(int step = steps; step > 0; --step) {
         if(step <= extra) {
            this.animOffset += step + 1;
         } else {
            this.animOffset += step;
         }

         this.repaint();

         try {
            Thread.sleep(frameDelay);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      }

      // The panels only slide; the new layout is loaded into sm3.keyboard after the slide, so the
      // offset must return to 0 before animating is cleared and painting goes back to the static
      // position.
      this.animOffset = 0;
      this.animating = false;
      // Same index-to-layout table as switchLayout; it loads into sm3.keyboard now that the slide
      // has finished.
      switch(this.modeIndex) {
      case 0:
         loadConsonantLayout(sm3.keyboard);
         break;
      case 1:
         loadSpecialCharLayout(sm3.keyboard);
         break;
      case 2:
         loadMode1Layout(sm3.keyboard);
         break;
      case 3:
         loadMode2Layout(sm3.keyboard);
         break;
      case 4:
         this.loadEnglishUpperComboLayout(sm3.keyboard);
         break;
      case 5:
         this.loadEnglishLowerComboLayout(sm3.keyboard);
         break;
      case 6:
         this.loadEnglishUpperLayout(sm3.keyboard);
         break;
      case 7:
         this.loadEnglishSmallLayout(sm3.keyboard);
         break;
      case 8:
         this.loadEnglishLowerLayout(sm3.keyboard);
         break;
      case 9:
         this.loadEnglishAllUpperLayout(sm3.keyboard);
         break;
      case 10:
         loadNumberLayout(sm3.keyboard);
         break;
      case 11:
         loadSymbolLayout(sm3.keyboard);
         break;
      default:
         break;
      }

      this.repaint();
   }

   /**
    * animating is set before the thread starts, so run does not return at once and the pointer
    * handlers are already blocked. Each call starts a new thread.
    */
   private void startAnimation() {
      this.animating = true;
      Thread thread = new Thread(this);
      thread.start();
   }

   /**
    * Only mode.row is checked first. In row 0, any key loads the special-char layout as key 1. In
    * row 1, keys 4 and 5 swap with each other, as do 6 and 7, and mode.key becomes the index of
    * the layout loaded (4 loads layout 5, 7 loads layout 6). Other rows or keys only repaint. It
    * loads into sm3.keyboard without a slide and leaves modeIndex alone.
    */
   public final void handleSoftKey(int key) {
      int row = this.mode.row;
      if(row == 0) {
         this.mode.key = 1;
         loadSpecialCharLayout(sm3.keyboard);
      } else if(row == 1) {
         switch(key) {
         case 4:
            this.mode.key = 5;
            this.loadEnglishLowerComboLayout(sm3.keyboard);
            break;
         case 5:
            this.mode.key = 4;
            this.loadEnglishUpperComboLayout(sm3.keyboard);
            break;
         case 6:
            this.mode.key = 7;
            this.loadEnglishSmallLayout(sm3.keyboard);
            break;
         case 7:
            this.mode.key = 6;
            this.loadEnglishUpperLayout(sm3.keyboard);
            break;
         default:
            break;
         }
      }

      this.repaint();
   }

   /**
    * mode.nextKey turns the three flags into a layout index. Without animate, the layout loads
    * straight into sm3.keyboard; with animate, it goes into keyboardGrid and a slide thread later
    * loads it into sm3.keyboard. The gesture flags are cleared either way, so pressed, dragged and
    * released from before the switch do not carry over.
    */
   public final void switchLayout(boolean reset, boolean animate, boolean advance) {
      this.modeIndex = this.mode.nextKey(reset, animate, advance);
      if(animate) {
         this.loadAndAnimate(this.modeIndex);
      } else {
         // Index table: 0 consonant, 1 special char, 2 mode 1, 3 mode 2, 4 to 9 the English
         // layouts, 10 numbers, 11 symbols. The same mapping is repeated in run and
         // loadAndAnimate, and the three must be kept in step.
         switch(this.modeIndex) {
         case 0:
            loadConsonantLayout(sm3.keyboard);
            break;
         case 1:
            loadSpecialCharLayout(sm3.keyboard);
            break;
         case 2:
            loadMode1Layout(sm3.keyboard);
            break;
         case 3:
            loadMode2Layout(sm3.keyboard);
            break;
         case 4:
            this.loadEnglishUpperComboLayout(sm3.keyboard);
            break;
         case 5:
            this.loadEnglishLowerComboLayout(sm3.keyboard);
            break;
         case 6:
            this.loadEnglishUpperLayout(sm3.keyboard);
            break;
         case 7:
            this.loadEnglishSmallLayout(sm3.keyboard);
            break;
         case 8:
            this.loadEnglishLowerLayout(sm3.keyboard);
            break;
         case 9:
            this.loadEnglishAllUpperLayout(sm3.keyboard);
            break;
         case 10:
            loadNumberLayout(sm3.keyboard);
            break;
         case 11:
            loadSymbolLayout(sm3.keyboard);
            break;
         default:
            break;
         }
      }

      this.repaint();
      this.dragged = false;
      this.pressed = false;
      this.released = false;
   }

   /**
    * Fills keyboardGrid, not sm3.keyboard, with the layout for index and starts the slide. An
    * index outside 0 to 11 neither loads nor animates, so animating stays false.
    */
   private void loadAndAnimate(int index) {
      switch(index) {
      case 0:
         loadConsonantLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 1:
         loadSpecialCharLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 2:
         loadMode1Layout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 3:
         loadMode2Layout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 4:
         this.loadEnglishUpperComboLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 5:
         this.loadEnglishLowerComboLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 6:
         this.loadEnglishUpperLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 7:
         this.loadEnglishSmallLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 8:
         this.loadEnglishLowerLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 9:
         this.loadEnglishAllUpperLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 10:
         loadNumberLayout(this.keyboardGrid);
         this.startAnimation();
         return;
      case 11:
         loadSymbolLayout(this.keyboardGrid);
         this.startAnimation();
         break;
      default:
         break;
      }

   }

   /**
    * Does nothing for a read-only editor; otherwise it repaints the 25-pixel strip starting at y =
    * getHeight().
    */
   private void updateRemaining() {
      if(!this.readOnly) {
         StringBuffer buffer = new StringBuffer();
         buffer.append(this.maxLength - this.text.length());
         buffer.toString();
         this.repaint(0, this.getHeight(), this.getWidth(), 25);
      }
   }

   /**
    * Returns a snapshot; later edits to text do not change the returned string.
    */
   public final String getText() {
      return this.text.toString();
   }

   /**
    * Appends at the end whatever cursorPos is, with no length check, repaint or caret move.
    */
   public final void appendText(String value) {
      this.text.append(value);
   }

   /**
    * removeCharAt and insertChar are thin wrappers over the buffer that leave cursorPos alone, so
    * callers adjust the caret themselves when the change lies before it.
    */
   public final void removeCharAt(int index) {
      this.text.deleteCharAt(index);
   }

   public final void insertChar(int index, char ch) {
      this.text.insert(index, ch);
   }

   /**
    * Splits keys by label length. Labels of three or more chars are commands, except the four-char
    * label from the number layout; shorter labels are text for insertText. An unmatched command of
    * that length advances the layout through switchLayout(false, false, true). After either path,
    * the key label is set to the char before the caret, or to ' ' with width -1 at the start.
    */
   public final void onCommand(String command) {
      this.spaceInserted = false;
      int length = command.length();
      if(this.readOnly) {
         return;
      }

      // nextChar must hold the char right of the caret before insertText compares against it.
      this.updateNextChar();
      this.cursor.visible = true;

      try {
         if(length >= 3 && !command.equals("\u1000\u103a\u1015\u1039")) {
            if(command.equals("Del")) {
               this.deleteChar();
               this.dirty = true;
            } else if(command.equals(SoftButton.KEY_LEFT)) {
               // Left and right keep the caret between 0 and text.length().
               if(this.cursorPos > 0) {
                  --this.cursorPos;
               }
            } else if(command.equals(SoftButton.KEY_RIGHT)) {
               if(this.cursorPos < this.text.length()) {
                  ++this.cursorPos;
               }
            } else if(command.equals(SoftButton.KEY_UP)) {
               // cursor.line is filled in during paint, so vertical moves use the line layout from
               // the last paint. The column is kept through computeCursor, so column 7 moving onto
               // a 4-char line lands on that line's end.
               if(this.cursor.line > 0) {
                  int column = this.lineLayout.toRelativeOffset(this.cursor.line, this.cursorPos);
                  this.cursorPos = this.computeCursor(this.cursor.line - 1, column);
               }
            } else if(command.equals(SoftButton.KEY_DOWN)) {
               // Moving down is blocked while the composer is active.
               if(this.cursor.line < this.lineLayout.lastLine && !this.composer.active) {
                  int column = this.lineLayout.toRelativeOffset(this.cursor.line, this.cursorPos);
                  this.cursorPos = this.computeCursor(this.cursor.line + 1, column);
               }
            } else if(command.equals("ch_lang")) {
               // Every key carries ch_lang in slot 3, so this switch can come from any key; it
               // changes layout with a slide.
               this.switchLayout(false, true, false);
            } else if(command.equals("Special")) {
               // handleSoftKey(1) only loads the special-char layout when mode.row is 0.
               this.handleSoftKey(1);
               this.dirty = true;
            } else if(command.equals(SoftButton.KEY_OK1)) {
               // KEY_OK1 sits on the special-char layout; it switches without a slide and clears
               // dirty.
               this.switchLayout(false, false, false);
               this.dirty = false;
            } else {
               this.switchLayout(false, false, true);
            }
         } else {
            // A full buffer drops the text silently; the return also skips the label update and
            // both repaints below.
            if(this.text.length() >= this.maxLength) {
               return;
            }

            // insertText returns false when its rules refuse every char; then nothing here is
            // repainted and dirty is left as it was.
            if(this.insertText(command)) {
               if(command.equals(" ") || command.equals("\t")) {
                  this.spaceInserted = true;
               }

               this.dirty = false;
               this.repaint();
            }
         }

         if(this.cursorPos > 0) {
            char before = this.text.charAt(this.cursorPos - 1);
            this.setKeyLabel(String.valueOf(before), this.metrics.getGlyphWidth(before));
         } else {
            this.setKeyLabel(String.valueOf(' '), -1);
         }

         this.repaint();
      } catch (ArithmeticException e) {
      }

      // An ArithmeticException from the command is swallowed, and only this repaint follows.
      this.repaint();
   }

   /**
    * Returns false whenever FeatureFlags.getMode() is not 1, so every containsChar test in
    * insertText and processComposition fails outside that mode. In mode 1, it scans chars linearly
    * for ch.
    */
   public static boolean containsChar(char ch, String chars) {
      if(FeatureFlags.getMode() == 1) {
         new StringBuffer();
         int length = chars.length();

         for(int i = 0; i < length; ++i) {
            if(ch == chars.charAt(i)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Has two modes. With the composer active, it deletes the char under the caret, and moveCursor
    * then clears the composer. Otherwise it acts as backspace, stepping the caret back first and
    * doing nothing at offset 0. The third setState argument is false for the composer case and
    * true for backspace.
    */
   public final void deleteChar() {
      if(this.composer.active) {
         char ch = this.text.charAt(this.cursorPos);
         CharInfo glyph = this.metrics.getGlyph(ch);
         this.text.deleteCharAt(this.cursorPos);
         // A keypad cursor above -1 is passed back to inputState with the char being deleted.
         if(glyph.keypadCursor > -1) {
            this.inputState.setState(glyph.keypadCursor, true, false);
         }

         this.moveCursor(false, false, false);
      } else if(this.cursorPos > 0) {
         --this.cursorPos;
         char ch = this.text.charAt(this.cursorPos);
         CharInfo glyph = this.metrics.getGlyph(ch);
         this.text.deleteCharAt(this.cursorPos);
         if(glyph.keypadCursor > -1) {
            this.inputState.setState(glyph.keypadCursor, true, true);
         }

         // Only the backspace path refreshes the strip here; the composer path gets it from
         // moveCursor.
         this.updateRemaining();
      }

      this.repaint();
   }

   /**
    * Each char of input is tested against the chars before the caret and against nextChar. prev,
    * prev2 and prev3 are read once before the loop and are ' ' when the caret is too close to the
    * start. The char may then be substituted and is stored at cursorPos, after which
    * processComposition rewrites its surroundings and advances the caret. Returns true if any char
    * was stored, and false for null input.
    */
   public final boolean insertText(String input) {
      boolean inserted = false;
      if(input != null) {
         char prev = ' ';
         char prev2 = ' ';
         char prev3 = ' ';
         if(this.cursorPos > 2) {
            prev = this.text.charAt(this.cursorPos - 1);
            prev2 = this.text.charAt(this.cursorPos - 2);
            prev3 = this.text.charAt(this.cursorPos - 3);
         } else if(this.cursorPos > 1) {
            prev = this.text.charAt(this.cursorPos - 1);
            prev2 = this.text.charAt(this.cursorPos - 2);
         } else if(this.cursorPos == 1) {
            prev = this.text.charAt(this.cursorPos - 1);
         }

         int length = input.length();

         for(int i = 0; i < length; ++i) {
            char ch = input.charAt(i);
            char mapped;
            // mapped is used only for the rule tests. The stored char is currentChar, so a typed
            // space is stored here as ' ', while putChar and replaceChar store the mapped form.
            if(ch == '\n') {
               mapped = '\b';
            } else if(ch == ' ') {
               mapped = '\t';
            } else {
               mapped = ch;
            }

            this.currentChar = ch;
            // Only chars whose keypad cursor is 1 go through the duplicate check. Others are
            // inserted unconditionally.
            if(this.metrics.getGlyph(this.currentChar).keypadCursor == 1) {
               if(length > 1 || (prev != mapped && this.nextChar != mapped || this.nextChar == '\u1031')
                       && (prev != '\u1033' && this.nextChar != '\u1033' || mapped != '\u102f')
                       && (prev != '\u102b' && this.nextChar != '\u102b' || mapped != '\u102c')
                       && (prev != '\u1034' && this.nextChar != '\u1034' || mapped != '\u1030')
                       && (prev != '\u1030' && this.nextChar != '\u1034' || mapped != '\u1030')
                       || prev != '\u103b' && prev != '\u107e' && (this.nextChar == '\u103b' || this.nextChar == '\u107e') && mapped == '\u107e') {
                  inserted = true;
                  if(mapped == '\u1037') {
                     if(prev == '\u103d') {
                        this.currentChar = '\u103e';
                     } else if(containsChar(prev,
                             "\u101b\u1014\u100b\u100d\u1020\u1023\u1033\u1034\u102f\u1030\u103a\u103c\u107d\u106c\u1069\u103b\u107e\u107d")
                             || containsChar(prev2, "\u101b\u1014") || containsChar(prev2,
                             "\u101b\u1014\u100b\u100d\u1020\u1023\u1033\u1034\u102f\u1030\u103a\u103c\u107d\u106c\u1069\u103b\u107e\u107d")
                             && this.metrics.getGlyph(prev).keypadCursor == 1) {
                        this.currentChar = '\u103f';
                     }
                  } else if(mapped != '\u102f' && mapped != '\u1030') {
                     if(mapped == '\u102c' && containsChar(prev, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")
                             && !containsChar(prev2, "\u103b\u107e")) {
                        this.currentChar = '\u102b';
                     } else if(mapped == '\u107e' && sm3.options.iMode == 1) {
                        if(this.cursorPos > 0) {
                           if(this.metrics.measureWidth(String.valueOf(this.text.charAt(this.cursorPos - 1))) < 18) {
                              this.currentChar = '\u103b';
                           }
                        } else {
                           this.currentChar = '\u107e';
                        }
                     } else if(prev == '\u1014'
                             && containsChar(this.currentChar, "\u1030\u102f\u103b\u107e\u103a\u103c\u1069\u103d\u106c\u107d")) {
                        this.removeCharAt(this.cursorPos - 1);
                        this.insertChar(this.cursorPos - 1, '\u106b');
                     } else if(prev == '\u102b' && mapped == '\u106f') {
                        if(this.cursorPos != 0) {
                           this.removeCharAt(--this.cursorPos);
                        }
                     } else if(this.nextChar == '\u102c' && containsChar(mapped, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")) {
                        this.removeCharAt(this.cursorPos);
                        this.insertChar(this.cursorPos, '\u102b');
                     } else if(this.nextChar == '\u102b' && (!containsChar(this.currentChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")
                             || containsChar(this.currentChar, "\u103b\u107e\u103a\u1037\u103f\u103e"))) {
                        this.removeCharAt(this.cursorPos);
                        this.insertChar(this.cursorPos, '\u102c');
                     }
                  } else if(containsChar(prev,
                          "\u103a\u103c\u1078\u107a\u1079\u107c\u1063\u1061\u1066\u1075\u1065\u1076\u1072\u1074\u1077\u106d\u107b\u1062\u1068\u1060\u1070\u107f")
                          || containsChar(prev, "\u102d\u1036") && containsChar(prev3, "\u103b\u107e") && this.metrics.getGlyph(prev2).keypadCursor == 0
                          || containsChar(prev2, "\u107e\u103b") && this.metrics.getGlyph(prev).keypadCursor == 0 || containsChar(prev2, "\u103a\u103c") && this.metrics.getGlyph(prev).keypadCursor == 1) {
                     if(mapped == '\u102f') {
                        this.currentChar = '\u1033';
                     } else {
                        this.currentChar = '\u1034';
                     }
                  }

                  // The char is stored at cursorPos without moving the caret; processComposition
                  // relies on finding it there.
                  if(this.cursorPos == this.text.length()) {
                     this.text.append(this.currentChar);
                  } else {
                     this.text.insert(this.cursorPos, this.currentChar);
                  }

                  this.text.length();
                  this.processComposition(this.dirty);
               }
            } else {
               // Chars whose keypadCursor is not 1 skip every rule and are stored as typed.
               inserted = true;
               if(this.cursorPos == this.text.length()) {
                  this.text.append(this.currentChar);
               } else {
                  this.text.insert(this.cursorPos, this.currentChar);
               }

               // With iMode on, a char typed in layout 4 or 6 switches to layout 5 or 7 through
               // handleSoftKey, so the shift lasts one char. This only applies when mode.row is 1.
               int key = this.mode.key;
               if((key == 4 || key == 6) && sm3.options.iMode == 1) {
                  this.handleSoftKey(key);
                  this.repaint();
               }

               this.processComposition(this.dirty);
            }
         }
      }

      return inserted;
   }

   /**
    * Reads the char right of the caret, or ' ' when the caret is at the end.
    */
   private void updateNextChar() {
      if(this.text != null) {
         if(this.cursorPos < this.text.length()) {
            this.nextChar = this.text.charAt(this.cursorPos);
            return;
         }

         this.nextChar = ' ';
      }

   }

   /**
    * Stores ch at cursorPos, with ' ' as '\t' and '\n' as '\b', without moving the caret; it
    * appends when the caret is at the end.
    */
   public final void putChar(char ch) {
      this.currentChar = ch;
      char mapped;
      if(this.currentChar == '\n') {
         mapped = '\b';
      } else if(this.currentChar == ' ') {
         mapped = '\t';
      } else {
         mapped = this.currentChar;
      }

      if(this.cursorPos == this.text.length()) {
         this.text.append(mapped);
         return;
      }

      this.text.insert(this.cursorPos, mapped);
   }

   /**
    * Overwrites the char at cursorPos with the same mapping as putChar, so the caret must be below
    * text.length().
    */
   private void replaceChar(char ch) {
      this.currentChar = ch;
      char mapped;
      if(this.currentChar == '\n') {
         mapped = '\b';
      } else if(this.currentChar == ' ') {
         mapped = '\t';
      } else {
         mapped = this.currentChar;
      }

      this.text.setCharAt(this.cursorPos, mapped);
   }

   /**
    * Maps a column on a line to an absolute offset, clamped to the line end: column 7 on a 4-char
    * line gives getLineEnd(line).
    */
   private int computeCursor(int line, int column) {
      return column >= this.lineLayout.getLineLength(line)?this.lineLayout.getLineEnd(line):this.lineLayout.toAbsoluteOffset(line, column);
   }

   /**
    * Steps inputState and then refreshes the strip below the text.
    */
   public final void updateInputState(boolean first, boolean second) {
      this.inputState.advance(first, second);
      this.updateRemaining();
   }

   /**
    * Advances at most to the text length. The input state is updated only when its cursor is below
    * 2, updateState is set and iMode is 1. The composer is always deactivated.
    */
   public final void moveCursor(boolean advance, boolean updateState, boolean stateFlag) {
      if(this.cursorPos < this.text.length() && advance) {
         ++this.cursorPos;
      }

      this.updateRemaining();
      if(this.inputState.cursor < 2 && updateState && sm3.options.iMode == 1) {
         this.updateInputState(true, stateFlag);
      }

      this.composer.active = false;
      this.repaint();
   }

   /**
    * Runs right after insertText has stored currentChar at cursorPos. It reads prev and prev2
    * before the caret, and puts the char after the new one into nextChar. It then applies the
    * first matching rule, which may move, merge or rewrite chars around cursorPos, and finally
    * advances the caret with moveCursor. It returns 2 when a rule rewrote text, 1 when the last
    * branch takes a space or newline, and 0 otherwise; insertText ignores the result.
    */
   public final int processComposition(boolean updateState) {
      int result = 0;
      char prev = ' ';
      char prev2 = ' ';
      // following is the char after the newly stored one, not the new char itself.
      char following = ' ';
      if(this.text != null && this.cursorPos + 1 < this.text.length()) {
         following = this.text.charAt(this.cursorPos + 1);
      }

      this.nextChar = following;
      if(this.cursorPos > 1) {
         prev = this.text.charAt(this.cursorPos - 1);
         prev2 = this.text.charAt(this.cursorPos - 2);
      } else if(this.cursorPos > 0) {
         prev = this.text.charAt(this.cursorPos - 1);
      }

      if(this.currentChar == '\u1035') {
         this.removeCharAt(this.cursorPos);
         this.inputState.pressCount = 2;
         this.spaceInserted = true;
         this.moveCursor(false, true, false);
         return 0;
      }

      if(this.inputState.pressCount == 2) {
         this.replaceChar(this.currentChar);
         ++this.cursorPos;
         this.putChar('\u1039');
         this.inputState.pressCount = 0;
         result = 2;
      } else if(containsChar(this.currentChar, "\u103b\u107e\u1031") && this.cursorPos > 0 && this.currentChar != prev2) {
         char before = ' ';
         if(this.cursorPos > 0) {
            before = this.text.charAt(this.cursorPos - 1);
         }

         CharInfo glyph = this.metrics.getGlyph(before);
         // When the char before is a consonant (glyph kind 1), the new char is moved in front of it.
         // The text length stays the same.
         if(this.cursorPos != 0 && glyph.kind == 1) {
            this.removeCharAt(this.cursorPos);
            this.insertChar(this.cursorPos - 1, this.currentChar);
         }

         // following was read before the move above; after the move, the new char sits at
         // cursorPos - 1 and prev at cursorPos, so cursorPos + 1 still addresses following.
         if(FeatureFlags.getMode() == 1) {
            if(containsChar(following, "\u102b\u102f\u1030") && (this.currentChar == '\u103b' || this.currentChar == '\u107e')) {
               int replacement;
               if(following == '\u102b') {
                  // The replacement is given as a decimal char code chosen by following.
                  replacement = 4140;
               } else if(following == '\u102f') {
                  replacement = 4147;
               } else {
                  replacement = 4148;
               }

               this.removeCharAt(this.cursorPos + 1);
               this.insertChar(this.cursorPos + 1, (char)replacement);
            } else if(prev == '\u1014' && (this.currentChar == '\u103b' || this.currentChar == '\u107e')) {
               this.removeCharAt(this.cursorPos);
               this.insertChar(this.cursorPos, '\u106b');
            }
         }

         this.inputState.pressCount = 0;
         result = 2;
      } else if(FeatureFlags.getMode() == 1) {
         if(sm3.options.iMode == 1 && (this.currentChar == '\u103b' || this.currentChar == '\u107e')) {
            if(this.metrics.measureWidth(String.valueOf(this.nextChar)) < 18) {
               this.removeCharAt(this.cursorPos);
               this.currentChar = '\u103b';
               this.insertChar(this.cursorPos, '\u103b');
            } else {
               this.removeCharAt(this.cursorPos);
               this.currentChar = '\u107e';
               this.insertChar(this.cursorPos, '\u107e');
            }

            result = 2;
         } else if(containsChar(prev, "\u1037\u103f\u103e")
                 && containsChar(this.currentChar, "\u103c\u102f\u1030\u1033\u1034\u103a\u1069\u106c\u107d\u103d\u1067")) {
            if(this.currentChar == '\u103d') {
               this.removeCharAt(this.cursorPos - 1);
               this.currentChar = '\u103e';
               this.insertChar(this.cursorPos - 1, this.currentChar);
            } else {
               this.removeCharAt(this.cursorPos - 1);
               this.currentChar = '\u103f';
               this.insertChar(this.cursorPos, this.currentChar);
            }

            this.inputState.pressCount = 0;
            result = 2;
         } else if(prev2 == '\u1014' && this.metrics.getGlyph(prev).keypadCursor != 0 && (containsChar(this.currentChar,
                 "\u1066\u1065\u1072\u1074\u1075\u1076\u1077\u1078\u1079\u107a\u107b\u107c\u1085\u1060\u1061\u1070\u1062\u1063\u1068\u106d")
                 || containsChar(this.currentChar, "\u1030\u102f\u103b\u107e\u103a\u103c\u1069\u103d\u106c\u107d"))) {
            this.removeCharAt(this.cursorPos - 2);
            this.insertChar(this.cursorPos - 2, '\u106b');
            result = 2;
         } else if(containsChar(prev, "\u1030\u102f") && containsChar(this.currentChar, "\u103c\u107d")) {
            if(prev == '\u1030') {
               this.removeCharAt(this.cursorPos - 1);
               this.currentChar = '\u1034';
               this.insertChar(this.cursorPos, this.currentChar);
            } else {
               this.removeCharAt(this.cursorPos - 1);
               this.currentChar = '\u1033';
               this.insertChar(this.cursorPos, this.currentChar);
            }
         } else if(this.currentChar != '\u102c' || !containsChar(prev, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")
                 && (!containsChar(prev2, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062") || !containsChar(prev, "\u103f\u1037\u103e\u103c"))
                 || containsChar(prev2, "\u103b\u107e")) {
            if(containsChar(this.currentChar, "\u103c\u107d") && containsChar(this.nextChar, "\u102f\u1030")) {
               if(this.nextChar == '\u102f') {
                  this.removeCharAt(this.cursorPos + 1);
                  this.insertChar(this.cursorPos + 1, '\u1033');
               } else {
                  this.removeCharAt(this.cursorPos + 1);
                  this.insertChar(this.cursorPos + 1, '\u1034');
               }

               this.inputState.pressCount = 0;
               result = 2;
            } else if(this.currentChar == '\u102f' && prev2 == '\u103d' && containsChar(prev, "\u102d\u1036")) {
               this.removeCharAt(this.cursorPos);
               --this.cursorPos;
               this.removeCharAt(this.cursorPos - 1);
               this.insertChar(this.cursorPos, '\u1069');
               this.inputState.pressCount = 0;
               result = 2;
            } else if(prev == '\u1014' && (containsChar(this.currentChar,
                    "\u1066\u1065\u1072\u1074\u1075\u1076\u1077\u1078\u1079\u107a\u107b\u107c\u1085\u1060\u1061\u1070\u1062\u1063\u1068\u106d")
                    || containsChar(this.currentChar, "\u1030\u102f\u103b\u107e\u103a\u103c\u1069\u103d\u106c\u107d"))) {
               this.removeCharAt(this.cursorPos - 1);
               this.insertChar(this.cursorPos - 1, '\u106b');
               result = 2;
            } else if(this.currentChar == '\u102b' && (this.metrics.getGlyph(prev).keypadCursor == 0
                    && !containsChar(prev, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062") || prev == '\u103a'
                    || containsChar(prev2, "\u103b\u107e") || !containsChar(prev2, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")
                    && containsChar(prev, "\u103f\u1037\u103e\u103c"))) {
               this.currentChar = '\u102c';
               this.removeCharAt(this.cursorPos);
               this.insertChar(this.cursorPos, this.currentChar);
               result = 2;
            } else if(containsChar(prev, "\u103b\u107e") && this.metrics.getGlyph(this.currentChar).keypadCursor == 0) {
               if(this.metrics.measureWidth(String.valueOf(this.currentChar)) < 18) {
                  this.removeCharAt(this.cursorPos - 1);
                  this.insertChar(this.cursorPos - 1, '\u103b');
               } else {
                  this.removeCharAt(this.cursorPos - 1);
                  this.insertChar(this.cursorPos - 1, '\u107e');
               }

               result = 2;
            } else if(prev == '\u102b' && this.currentChar == '\u106f') {
               if(this.cursorPos != 0) {
                  this.removeCharAt(this.cursorPos - 1);
                  this.inputState.pressCount = 0;
                  result = 2;
               }
            } else if(prev == '\u103d' && this.currentChar == '\u102f') {
               if(this.cursorPos != 0) {
                  this.removeCharAt(this.cursorPos);
                  --this.cursorPos;
                  this.removeCharAt(this.cursorPos);
                  this.insertChar(this.cursorPos, '\u1069');
                  this.inputState.pressCount = 0;
                  result = 2;
               }
            } else if(prev == '\u103d' && this.currentChar == '\u1030') {
               if(this.cursorPos > 0) {
                  this.removeCharAt(this.cursorPos);
                  --this.cursorPos;
                  this.removeCharAt(this.cursorPos);
                  this.insertChar(this.cursorPos, '\u106c');
                  this.inputState.pressCount = 0;
                  result = 2;
               }
            } else if(prev == '\u103d' && this.currentChar == '\u103c' || prev == '\u103c' && this.currentChar == '\u103d') {
               if(this.cursorPos > 0) {
                  this.removeCharAt(this.cursorPos);
                  --this.cursorPos;
                  this.removeCharAt(this.cursorPos);
                  this.insertChar(this.cursorPos, '\u107d');
                  this.inputState.pressCount = 0;
                  result = 2;
               }
            } else if(prev == '\u1064' && this.currentChar == '\u102e' || prev == '\u102e' && this.currentChar == '\u1064') {
               if(this.cursorPos > 0) {
                  this.removeCharAt(this.cursorPos);
                  --this.cursorPos;
                  this.removeCharAt(this.cursorPos);
                  this.insertChar(this.cursorPos, '\u106e');
                  this.inputState.pressCount = 0;
                  result = 2;
               }
            } else if(prev == '\u102d' && this.currentChar == '\u1036' || prev == '\u1036' && this.currentChar == '\u102d') {
               if(this.cursorPos > 0) {
                  this.removeCharAt(this.cursorPos);
                  --this.cursorPos;
                  this.removeCharAt(this.cursorPos);
                  this.insertChar(this.cursorPos, '\u106a');
                  this.inputState.pressCount = 0;
                  result = 2;
               }
            } else if(this.nextChar == '\u102c' && containsChar(this.currentChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")) {
               this.removeCharAt(this.cursorPos + 1);
               this.insertChar(this.cursorPos + 1, '\u102b');
               this.inputState.pressCount = 0;
               result = 2;
            } else if(this.nextChar != '\u102b' || containsChar(this.currentChar, "\u1001\u101d\u1040\u1012\u1015\u1002\u1004\u1062")
                    && !containsChar(this.currentChar, "\u103b\u107e\u103a\u1037\u103f\u103e")) {
               this.removeCharAt(this.cursorPos);
               if(this.currentChar == '\u1073') {
                  this.insertChar(this.cursorPos, '\u102c');
                  ++this.cursorPos;
                  this.insertChar(this.cursorPos, '\u1038');
               } else {
                  this.insertChar(this.cursorPos, this.currentChar);
               }

               this.inputState.pressCount = 0;
               result = 2;
            } else {
               this.removeCharAt(this.cursorPos + 1);
               this.insertChar(this.cursorPos + 1, '\u102c');
               this.inputState.pressCount = 0;
               result = 2;
            }
         } else {
            this.currentChar = '\u102b';
            this.removeCharAt(this.cursorPos);
            this.insertChar(this.cursorPos, this.currentChar);
            this.inputState.pressCount = 0;
            result = 2;
         }
      } else {
         this.removeCharAt(this.cursorPos);
         if(this.currentChar == '\u1073') {
            this.insertChar(this.cursorPos, '\u102c');
            ++this.cursorPos;
            this.insertChar(this.cursorPos, '\u1038');
         } else {
            this.insertChar(this.cursorPos, this.currentChar);
         }

         this.inputState.pressCount = 0;
         result = 2;
      }

      // With iMode on, a space after '.' or '?' calls handleSoftKey(5) or (7), which loads
      // layout 4 or 6. This only happens when mode.row is 1; keyboardSetting picks which.
      if(this.currentChar == ' ' && (prev == '.' || prev == '?') && sm3.options.iMode == 1) {
         if(sm3.options.keyboardSetting == 0) {
            this.handleSoftKey(5);
         } else {
            this.handleSoftKey(7);
         }

         this.moveCursor(true, false, false);
         this.repaint();
      } else if(this.currentChar != '\n' && this.currentChar != ' ' || this.metrics.getGlyph(this.currentChar).keypadCursor != 1) {
         if(this.currentChar != '\n' && this.currentChar != ' ') {
            this.moveCursor(true, updateState, false);
         } else {
            this.moveCursor(true, false, false);
         }
      } else {
         this.moveCursor(true, updateState, false);
         result = 1;
      }

      this.repaint();
      return result;
   }

   /**
    * Paints the text, scrolled so the caret line stays visible, then the keyboard in its fixed
    * place or mid-slide, then the key preview. The caret offset goes into cursor.originX, and
    * locateCursor is called before the scroll reads cursor.offsetY and lineHeight.
    */
   public final void paintContent(Graphics g) {
      int height = this.getHeight();
      int caret = this.cursorPos;
      int width = this.getWidth();
      int viewHeight = this.getHeight();
      int scroll = this.scrollY;
      // The layout width is reset to the full canvas width on every paint.
      this.lineLayout.width = width;
      Cursor cursor = this.cursor;
      StringBuffer text = this.text;
      TextLayout lineLayout = this.lineLayout;
      ModeIcons composer = this.composer;
      MultiTapKeypad inputState = this.inputState;
      cursor.originX = caret;
      // With the composer idle, the key label ends up as the char before the caret with its glyph
      // width, or ' ' at offset 0. Empty text clears the label unless inputState.pressCount is 3.
      if(!composer.active && text.length() > 0) {
         char ch;
         if(caret <= 0) {
            ch = ' ';
            this.setKeyLabel(String.valueOf(' '), this.metrics.getGlyphWidth(' '));
         } else {
            ch = text.charAt(caret - 1);
            this.setKeyLabel(String.valueOf(ch), -1);
         }

         composer.label = String.valueOf(ch);
         composer.label = String.valueOf(ch);
         this.setKeyLabel(String.valueOf(ch), this.metrics.getGlyphWidth(ch));
      } else if(text.length() == 0 && inputState.pressCount != 3) {
         composer.label = "";
         this.setKeyLabel("", 0);
      }

      if(!text.toString().equals("")) {
         lineLayout.locateCursor(cursor, text.toString());
         // Scrolls down when the cursor's bottom passes the view bottom and its top is below
         // scrollY, aligning the bottoms; it scrolls up to the cursor top when the cursor is
         // above. For view 200, scrollY 0, offsetY 190 and lineHeight 20, scroll becomes 10.
         if(cursor.offsetY + cursor.lineHeight > this.scrollY + viewHeight && cursor.offsetY > this.scrollY) {
            scroll = cursor.offsetY + cursor.lineHeight - viewHeight;
         } else if(cursor.offsetY < this.scrollY) {
            scroll = cursor.offsetY;
         }

         int clipX = g.getClipX();
         int clipY = g.getClipY();
         int clipWidth = g.getClipWidth();
         int clipHeight = g.getClipHeight();
         // Clips to the text area and shifts by -scroll while painting; both are undone
         // afterwards, so the keyboard paints in unshifted coordinates.
         g.setClip(0, 0, width, viewHeight);
         g.translate(0, 0 - scroll);
         lineLayout.paint(text.toString(), g, this.resources, cursor);
         g.translate(0, 0 + scroll);
         // Kept for handleTap, which needs the offset the text was drawn with.
         this.lastScroll = scroll;
         g.setClip(clipX, clipY, clipWidth, clipHeight);
      } else {
         // For empty text, only the cursor is drawn, at the origin; scrollY is left as it was.
         g.translate(0, 0 - scroll);
         cursor.originX = 0;
         cursor.offsetY = 0;
         cursor.paint(g);
         g.translate(0, 0 + scroll);
      }

      this.cursor = cursor;
      this.scrollY = scroll;
      this.text = text;
      // The keyboard is not drawn for a read-only editor or while it is hidden.
      if(!this.readOnly && this.keyboardVisible) {
         // During a slide, the old layout in sm3.keyboard moves left by animOffset, and
         // keyboardGrid follows keyboardWidth + animStep behind it. When run ends at animOffset =
         // keyboardWidth + animStep, the grid sits exactly where the keyboard is drawn. Landscape
         // puts the keyboard right of the text at x = width and clips to its rectangle over a
         // black fill; portrait draws it below at y = height without a clip.
         if(this.animating) {
            if(this.isLandscape()) {
               int color = g.getColor();
               int clipX = g.getClipX();
               int clipY = g.getClipY();
               int clipWidth = g.getClipWidth();
               int clipHeight = g.getClipHeight();
               g.setClip(width, 0 - this.headerHeight, this.keyboardWidth, this.keyboardHeight);
               g.setColor(0, 0, 0);
               g.fillRect(width, 0 - this.headerHeight, this.keyboardWidth, this.keyboardHeight);
               g.setColor(color);
               sm3.keyboard.paint(g, width - this.animOffset, 0 - this.headerHeight);
               this.keyboardGrid.paint(g, width + this.keyboardWidth + this.animStep - this.animOffset, 0 - this.headerHeight);
               g.setClip(clipX, clipY, clipWidth, clipHeight);
            } else {
               sm3.keyboard.paint(g, 0 - this.animOffset, height);
               this.keyboardGrid.paint(g, 0 + this.keyboardWidth + this.animStep - this.animOffset, height);
            }
         } else if(this.isLandscape()) {
            sm3.keyboard.paint(g, width, 0 - this.headerHeight);
         } else {
            sm3.keyboard.paint(g, 0, height);
         }
      }

      // The preview appears only while a keyboard key is held and the idDisplay option is 1.
      if(this.keyPressed && sm3.options.idDisplay == 1) {
         this.paintHeader(g);
      }
   }

   /**
    * Draws the preview only for labels that onCommand would insert as text: those shorter than
    * three chars, or the four-char number-layout label. In portrait, the 58-pixel bubble is
    * centred on the pointer's x and sits headerHeight plus 133 (58 + 50 + 25) pixels above it. In
    * landscape, it sits 133 pixels to the left, centred on the pointer's y.
    */
   private void paintHeader(Graphics g) {
      g.setColor(53, 243, 120);
      if(this.pressedKey != null && !this.pressedKey.equals("")) {
         String preview = this.getPreviewText();
         if(this.pressedKey.length() < 3 || preview.equals("\u1000\u103a\u1015\u1039")) {
            if(!this.isLandscape()) {
               this.paintPreviewBubble(g, preview, this.pointerX - 29, this.pointerY - this.headerHeight - 58 - 50 - 25, 58);
               return;
            }

            this.paintPreviewBubble(g, preview, this.pointerX - 58 - 50 - 25, this.pointerY - this.headerHeight - 29, 58);
         }
      }
   }

   /**
    * Shows space and newline with the same substitutions putChar applies, '\t' and '\b'.
    */
   private String getPreviewText() {
      if(this.pressedKey.equals(" ")) {
         return "\t";
      }

      if(this.pressedKey.equals("\n")) {
         return "\b";
      }

      return this.pressedKey;
   }

   /**
    * Fills a rounded square and centres the label on x + 29, half of the size 58 that both callers
    * pass, 10 pixels below the top; the previous colour is restored.
    */
   private void paintPreviewBubble(Graphics g, String label, int x, int y, int size) {
      int color = g.getColor();
      g.setColor(8116727);
      g.fillRoundRect(x, y, size, size, 20, 20);
      int labelWidth = this.metrics.measureWidth(label);
      if(labelWidth > 0) {
         this.resources.drawText(g, label, x + 29 - labelWidth / 2, y + 10);
      } else {
         this.resources.drawText(g, label, x + 29 + labelWidth / 2, y + 10);
      }

      g.setColor(color);
   }

   /**
    * Tests regions in order, and only the first match acts. First comes a visible keyboard, tested
    * with y shifted up by headerHeight and strict bounds, so edge pixels miss. Then the area below
    * the content when the keyboard is hidden, then the text area below the header, and last the
    * soft-key strip once the base screen is ready. A keyboard press with no label under it leaves
    * keyPressed false, so its release dispatches nothing.
    */
   public void pointerPressed(int x, int y) {
      if(this.animating) {
         return;
      }

      int kbWidth = sm3.keyboard.clipWidth;
      int kbHeight = sm3.keyboard.clipHeight;
      int kbLeft = sm3.keyboard.originX;
      int kbTop = sm3.keyboard.originY;
      this.pointerX = x;
      this.pointerY = y;
      if(this.keyboardVisible && x > kbLeft && x < kbLeft + kbWidth && y - this.headerHeight > kbTop && y - this.headerHeight < kbTop + kbHeight) {
         this.lastPressTime = System.currentTimeMillis();
         this.pressed = true;
         this.pressedKey = sm3.keyboard.getItemLabel(x, y - this.headerHeight);
         if(this.pressedKey != null) {
            this.keyPressed = true;
            this.display.vibrate(this.vibrateDuration);
         }
      } else if(!this.keyboardVisible && y > this.getHeight() + this.headerHeight) {
         this.onPointerPressed(x, y);
      } else if(y > this.headerHeight) {
         // Text taps are passed on with the header height removed from y.
         this.handleTap(x, y - this.headerHeight);
      } else if(super.ready && x > this.softkeys.originX && x < this.softkeys.originX + this.softkeys.clipWidth && y > this.softkeys.originY && y < this.softkeys.originY + this.softkeys.clipHeight) {
         this.display.vibrate(this.vibrateDuration);
         this.softKeyTouched = true;
         this.pressedKey = this.softkeys.getItemLabel(x, y);
      }

      // Every pointer handler refreshes the key label to the char before the caret, or to ' ' with
      // width -1 at offset 0.
      if(this.cursorPos > 0) {
         char before = this.text.charAt(this.cursorPos - 1);
         this.setKeyLabel(String.valueOf(before), this.metrics.getGlyphWidth(before));
      } else {
         this.setKeyLabel(String.valueOf(' '), -1);
      }

      this.repaint();
   }

   /**
    * Turns a tap in the text area into a caret position. A tap inside the painted text picks a
    * line from (y + lastScroll) / glyphHeight and an offset from findBreakPoint. A tap beyond the
    * text moves the caret to the end, and with the caret already at the end, it toggles the
    * keyboard through closeMenu.
    */
   private void handleTap(int x, int y) {
      if(this.cursorPos > 0) {
         char before = this.text.charAt(this.cursorPos - 1);
         this.setKeyLabel(String.valueOf(before), this.metrics.getGlyphWidth(before));
      } else {
         this.setKeyLabel(String.valueOf(' '), -1);
      }

      int lineHeight = this.metrics.glyphHeight;
      int[] extent = this.lineLayout.measurePage(this.text.toString());
      int lastX = extent[0];
      int bottom = extent[1];
      // Inside means at or above the text bottom, and either x within extent[0] or at least one
      // line above the bottom. For glyphHeight 20, lastScroll 10 and tap y 35, the line is 45 / 20
      // = 2.
      if(bottom >= y + this.lastScroll && (lastX >= x || bottom - this.metrics.glyphHeight >= y + this.lastScroll)) {
         this.cursorPos = this.findBreakPoint((y + this.lastScroll) / lineHeight, this.text.toString(), x);
      } else if(this.cursorPos < this.text.length()) {
         this.cursorPos = this.text.length();
      } else {
         this.closeMenu();
      }

      this.repaint();
   }

   /**
    * Toggles keyboard visibility both ways, and never changes it for a read-only editor.
    */
   public final void closeMenu() {
      if(!this.readOnly) {
         this.keyboardVisible = !this.keyboardVisible;
      }
   }

   /**
    * Returns the offset in value nearest x on the given line. That is the line end when the whole
    * line is narrower than x, the line start when its first char is wider, and otherwise the
    * offset before the first char whose prefix width exceeds x. For 10-pixel chars and x 25, the
    * prefix widths are 10, 20, 30, so the result is start + 2. Any exception gives 0.
    */
   public final int findBreakPoint(int line, String value, int x) {
      try {
         int length = value.length();
         BitmapFont font = this.metrics;
         int[] range = this.lineLayout.getLineRange(line);
         int start = range[0];
         int end = range[1];
         String lineText = value.substring(start, end);
         if(font.measureWidth(lineText) < x) {
            return end;
         }

         if(font.measureWidth(value.substring(start, start + 1)) > x) {
            return start;
         }

         for(int i = 0; i < length; ++i) {
            if(font.measureWidth(lineText.substring(0, i + 1)) > x) {
               return start;
            }

            ++start;
         }

         return start;
      } catch (Exception e) {
         return 0;
      }
   }

   /**
    * While a key is held, the label is read again from the press point to the current point, so it
    * can change as the pointer moves; a held soft key is read the same way.
    */
   public void pointerDragged(int x, int y) {
      if(this.animating) {
         return;
      }

      if(this.keyPressed) {
         this.lastPressTime = System.currentTimeMillis();
         this.pressedKey = sm3.keyboard.readSelectedText(this.pointerX, this.pointerY, x, y);
         this.dragged = true;
      }

      if(this.softKeyTouched) {
         this.pressedKey = this.softkeys.readSelectedText(this.pointerX, this.pointerY, x, y);
      }

      if(this.cursorPos > 0) {
         char before = this.text.charAt(this.cursorPos - 1);
         this.setKeyLabel(String.valueOf(before), this.metrics.getGlyphWidth(before));
      } else {
         this.setKeyLabel(String.valueOf(' '), -1);
      }

      this.repaint();
   }

   /**
    * dispatchPending runs first, and both selections are cleared before dispatch. dirty is set
    * before the label goes to the listener; if that call reaches onCommand and insertText,
    * processComposition gets updateState true, and a successful insert clears dirty afterwards.
    * pressedKey is cleared at the end whatever was dispatched.
    */
   public void pointerReleased(int x, int y) {
      if(this.animating) {
         return;
      }

      this.dispatchPending();
      sm3.keyboard.clearSelection();
      this.softkeys.clearSelection();
      if(this.keyPressed) {
         this.lastPressTime = System.currentTimeMillis();
         this.released = true;
         this.dragged = false;
         this.keyPressed = false;
         this.dirty = true;
         if(this.pressedKey != null) {
            this.listener.onCommand(this.pressedKey);
         } else {
            this.dirty = true;
         }

         this.repaint();
      }

      // Soft keys dispatch the same way but leave the gesture flags alone.
      if(this.softKeyTouched) {
         this.softKeyTouched = false;
         this.dirty = true;
         if(this.pressedKey != null) {
            this.listener.onCommand(this.pressedKey);
         } else {
            this.dirty = true;
         }
      }

      this.pressedKey = null;
      this.repaint();
   }

   private static void loadConsonantLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/1-9-MM-Combo.png");
      } catch (Exception e) {
      }

      panel.setGroupLabels(0, 0, new String[]{"\u1000\u1039", "\u1060", "\u1000", "ch_lang", ""});
      panel.setGroupLabels(0, 1, new String[]{"\u1001\u1039", "\u1061", "\u1001", "ch_lang", "\u1064"});
      panel.setGroupLabels(0, 2, new String[]{"\u1002\u1039", "\u1062", "\u1002", "ch_lang", "\u1036"});
      panel.setGroupLabels(0, 3, new String[]{"\u1003\u1039", "\u1063", "\u1003", "ch_lang", ""});
      panel.setGroupLabels(0, 4, new String[]{"\u1004\u1039", "", "\u1004", "ch_lang", "\u1032"});
      panel.setGroupLabels(1, 0, new String[]{"\u1005\u1039", "\u1065", "\u1005", "ch_lang", ""});
      panel.setGroupLabels(1, 1, new String[]{"\u1006\u1039", "\u1066", "\u1006", "ch_lang", "\u102e"});
      panel.setGroupLabels(1, 2, new String[]{"\u1007\u1039", "\u1068", "\u1007", "ch_lang", "\u102d"});
      panel.setGroupLabels(1, 3, new String[]{"\u100a\u1039", "", "\u100a", "ch_lang", "\u1039"});
      panel.setGroupLabels(1, 4, new String[]{"\u100f\u1039", "\u1070", "\u100f", "ch_lang", "\u106f"});
      panel.setGroupLabels(2, 0, new String[]{"\u1010\u1039", "\u1072", "\u1010", "ch_lang", "\u1031"});
      panel.setGroupLabels(2, 1, new String[]{"\u1011\u1039", "\u1074", "\u1011", "ch_lang", "\u107e"});
      panel.setGroupLabels(2, 2, new String[]{"\u1012\u1039", "\u1075", "\u1012", "ch_lang", ""});
      panel.setGroupLabels(2, 3, new String[]{"\u1013\u1039", "\u1076", "\u1013", "ch_lang", "\u102c"});
      panel.setGroupLabels(2, 4, new String[]{"\u1014\u1039", "\u1077", "\u1014", "ch_lang", "\u1038"});
      panel.setGroupLabels(3, 0, new String[]{"\u1015\u1039", "\u1078", "\u1015", "ch_lang", "\u103d"});
      panel.setGroupLabels(3, 1, new String[]{"\u1016\u1039", "\u1079", "\u1016", "ch_lang", "\u103c"});
      panel.setGroupLabels(3, 2, new String[]{"\u1017\u1039", "\u107a", "\u1017", "ch_lang", "\u102f"});
      panel.setGroupLabels(3, 3, new String[]{"\u1018\u1039", "\u107b", "\u1018", "ch_lang", "\u1030"});
      panel.setGroupLabels(3, 4, new String[]{"\u1019\u1039", "\u107c", "\u1019", "ch_lang", "\u103a"});
      panel.setGroupLabels(4, 0, new String[]{"\u101a\u1039", "", "\u101a", "ch_lang", "?"});
      panel.setGroupLabels(4, 1, new String[]{"\u101b\u1039", "", "\u101b", "ch_lang", ""});
      panel.setGroupLabels(4, 2, new String[]{"\u101c\u1039", "\u1085", "\u101c", "ch_lang", "\u1037"});
      panel.setGroupLabels(4, 3, new String[]{"\u101d\u1039", "", "\u101d", "ch_lang", "\u104a"});
      panel.setGroupLabels(4, 4, new String[]{"\u101e\u1039", "", "\u101e", "ch_lang", "\u104b"});
      panel.setGroupLabels(5, 0, new String[]{"", "\n", " ", "ch_lang", ""});
      panel.setGroupLabels(5, 1, new String[]{"", "", "Special", "ch_lang", ""});
      panel.setGroupLabels(5, 2, new String[]{"\u101f\u1039", "", "\u101f", "ch_lang", "("});
      panel.setGroupLabels(5, 3, new String[]{"\u1021\u1039", "", "\u1021", "ch_lang", ")"});
      panel.setGroupLabels(5, 4, new String[]{"", "", "Del", "ch_lang", ""});
   }

   /**
    * On the letter keys, slots 1 and 2 match the consonant layout while slots 0 and 4 are empty.
    * Special moves to slot 0 of key (5,0), and key (5,1) carries SoftButton.KEY_MM2.
    */
   private static void loadMode1Layout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/1-1-MM-mode-1.png");
      } catch (Exception e) {
      }

      panel.setGroupLabels(0, 0, new String[]{"", "\u1060", "\u1000", "ch_lang", ""});
      panel.setGroupLabels(0, 1, new String[]{"", "\u1061", "\u1001", "ch_lang", ""});
      panel.setGroupLabels(0, 2, new String[]{"", "\u1062", "\u1002", "ch_lang", ""});
      panel.setGroupLabels(0, 3, new String[]{"", "\u1063", "\u1003", "ch_lang", ""});
      panel.setGroupLabels(0, 4, new String[]{"", "", "\u1004", "ch_lang", ""});
      panel.setGroupLabels(1, 0, new String[]{"", "\u1065", "\u1005", "ch_lang", ""});
      panel.setGroupLabels(1, 1, new String[]{"", "\u1066", "\u1006", "ch_lang", ""});
      panel.setGroupLabels(1, 2, new String[]{"", "\u1068", "\u1007", "ch_lang", ""});
      panel.setGroupLabels(1, 3, new String[]{"", "", "\u100a", "ch_lang", ""});
      panel.setGroupLabels(1, 4, new String[]{"", "\u1070", "\u100f", "ch_lang", ""});
      panel.setGroupLabels(2, 0, new String[]{"", "\u1072", "\u1010", "ch_lang", ""});
      panel.setGroupLabels(2, 1, new String[]{"", "\u1074", "\u1011", "ch_lang", ""});
      panel.setGroupLabels(2, 2, new String[]{"", "\u1075", "\u1012", "ch_lang", ""});
      panel.setGroupLabels(2, 3, new String[]{"", "\u1076", "\u1013", "ch_lang", ""});
      panel.setGroupLabels(2, 4, new String[]{"", "\u1077", "\u1014", "ch_lang", ""});
      panel.setGroupLabels(3, 0, new String[]{"", "\u1078", "\u1015", "ch_lang", ""});
      panel.setGroupLabels(3, 1, new String[]{"", "\u1079", "\u1016", "ch_lang", ""});
      panel.setGroupLabels(3, 2, new String[]{"", "\u107a", "\u1017", "ch_lang", ""});
      panel.setGroupLabels(3, 3, new String[]{"", "\u107b", "\u1018", "ch_lang", ""});
      panel.setGroupLabels(3, 4, new String[]{"", "\u107c", "\u1019", "ch_lang", ""});
      panel.setGroupLabels(4, 0, new String[]{"", "", "\u101a", "ch_lang", ""});
      panel.setGroupLabels(4, 1, new String[]{"", "", "\u101b", "ch_lang", ""});
      panel.setGroupLabels(4, 2, new String[]{"", "\u1085", "\u101c", "ch_lang", ""});
      panel.setGroupLabels(4, 3, new String[]{"", "", "\u101d", "ch_lang", ""});
      panel.setGroupLabels(4, 4, new String[]{"", "", "\u101e", "ch_lang", ""});
      panel.setGroupLabels(5, 0, new String[]{"Special", "\n", " ", "ch_lang", ""});
      panel.setGroupLabels(5, 1, new String[]{"", "", SoftButton.KEY_MM2, "ch_lang", ""});
      panel.setGroupLabels(5, 2, new String[]{"", "", "\u101f", "ch_lang", ""});
      panel.setGroupLabels(5, 3, new String[]{"", "", "\u1021", "ch_lang", ""});
      panel.setGroupLabels(5, 4, new String[]{"", "", "Del", "ch_lang", ""});
   }

   private static void loadMode2Layout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/1-2-MM-mode-2.png");
      } catch (Exception e) {
      }

      panel.setGroupLabels(0, 0, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(0, 1, new String[]{"", "", "\u1064", "ch_lang", ""});
      panel.setGroupLabels(0, 2, new String[]{"", "", "\u1036", "ch_lang", ""});
      panel.setGroupLabels(0, 3, new String[]{"", "", "\u1035", "ch_lang", ""});
      panel.setGroupLabels(0, 4, new String[]{"", "", "\u1032", "ch_lang", ""});
      panel.setGroupLabels(1, 0, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(1, 1, new String[]{"", "", "\u102e", "ch_lang", ""});
      panel.setGroupLabels(1, 2, new String[]{"", "", "\u102d", "ch_lang", ""});
      panel.setGroupLabels(1, 3, new String[]{"", "", "\u1039", "ch_lang", ""});
      panel.setGroupLabels(1, 4, new String[]{"", "", "\u106f", "ch_lang", ""});
      panel.setGroupLabels(2, 0, new String[]{"", "", "\u1031", "ch_lang", ""});
      panel.setGroupLabels(2, 1, new String[]{"", "", "\u107e", "ch_lang", ""});
      panel.setGroupLabels(2, 2, new String[]{"", "", SoftButton.KEY_MM1, "ch_lang", ""});
      panel.setGroupLabels(2, 3, new String[]{"", "", "\u102c", "ch_lang", ""});
      panel.setGroupLabels(2, 4, new String[]{"", "", "\u1038", "ch_lang", ""});
      panel.setGroupLabels(3, 0, new String[]{"", "", "\u103d", "ch_lang", ""});
      panel.setGroupLabels(3, 1, new String[]{"", "", "\u103c", "ch_lang", ""});
      panel.setGroupLabels(3, 2, new String[]{"", "", "\u102f", "ch_lang", ""});
      panel.setGroupLabels(3, 3, new String[]{"", "", "\u1030", "ch_lang", ""});
      panel.setGroupLabels(3, 4, new String[]{"", "", "\u103a", "ch_lang", ""});
      panel.setGroupLabels(4, 0, new String[]{"", "", "?", "ch_lang", ""});
      panel.setGroupLabels(4, 1, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(4, 2, new String[]{"", "", "\u1037", "ch_lang", ""});
      panel.setGroupLabels(4, 3, new String[]{"", "", "\u104a", "ch_lang", ""});
      panel.setGroupLabels(4, 4, new String[]{"", "", "\u104b", "ch_lang", ""});
      panel.setGroupLabels(5, 0, new String[]{"Special", "\n", " ", "ch_lang", ""});
      panel.setGroupLabels(5, 1, new String[]{"", "", SoftButton.KEY_MM1, "ch_lang", ""});
      panel.setGroupLabels(5, 2, new String[]{"", "", "(", "ch_lang", ""});
      panel.setGroupLabels(5, 3, new String[]{"", "", ")", "ch_lang", ""});
      panel.setGroupLabels(5, 4, new String[]{"", "", "Del", "ch_lang", ""});
   }

   /**
    * Single chars in slot 2 only; key (5,0) carries SoftButton.KEY_OK1, which onCommand answers
    * with a switch without a slide.
    */
   private static void loadSpecialCharLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/1-3-MM-special-char.png");
      } catch (Exception e) {
      }

      panel.setGroupLabels(0, 0, new String[]{"", "", "\u1008", "ch_lang", ""});
      panel.setGroupLabels(0, 1, new String[]{"", "", "\u100b", "ch_lang", ""});
      panel.setGroupLabels(0, 2, new String[]{"", "", "\u100c", "ch_lang", ""});
      panel.setGroupLabels(0, 3, new String[]{"", "", "\u100d", "ch_lang", ""});
      panel.setGroupLabels(0, 4, new String[]{"", "", "\u100e", "ch_lang", ""});
      panel.setGroupLabels(1, 0, new String[]{"", "", "\u1020", "ch_lang", ""});
      panel.setGroupLabels(1, 1, new String[]{"", "", "\u1025", "ch_lang", ""});
      panel.setGroupLabels(1, 2, new String[]{"", "", "\u1092", "ch_lang", ""});
      panel.setGroupLabels(1, 3, new String[]{"", "", "\u1027", "ch_lang", ""});
      panel.setGroupLabels(1, 4, new String[]{"", "", "\u1067", "ch_lang", ""});
      panel.setGroupLabels(2, 0, new String[]{"", "", "\u1023", "ch_lang", ""});
      panel.setGroupLabels(2, 1, new String[]{"", "", "\u104c", "ch_lang", ""});
      panel.setGroupLabels(2, 2, new String[]{"", "", "\u104d", "ch_lang", ""});
      panel.setGroupLabels(2, 3, new String[]{"", "", "\u104e", "ch_lang", ""});
      panel.setGroupLabels(2, 4, new String[]{"", "", "\u1071", "ch_lang", ""});
      panel.setGroupLabels(3, 0, new String[]{"", "", "\u104f", "ch_lang", ""});
      panel.setGroupLabels(3, 1, new String[]{"", "", "\u1024", "ch_lang", ""});
      panel.setGroupLabels(3, 2, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(3, 3, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(3, 4, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(4, 0, new String[]{"", "", "\u1069", "ch_lang", ""});
      panel.setGroupLabels(4, 1, new String[]{"", "", "\u106c", "ch_lang", ""});
      panel.setGroupLabels(4, 2, new String[]{"", "", "\u107d", "ch_lang", ""});
      panel.setGroupLabels(4, 3, new String[]{"", "", "\u106e", "ch_lang", ""});
      panel.setGroupLabels(4, 4, new String[]{"", "", "\u106a", "ch_lang", ""});
      panel.setGroupLabels(5, 0, new String[]{"", "", SoftButton.KEY_OK1, "ch_lang", ""});
      panel.setGroupLabels(5, 1, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(5, 2, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(5, 3, new String[]{"", "", "", "ch_lang", ""});
      panel.setGroupLabels(5, 4, new String[]{"", "", "Del", "ch_lang", ""});
   }

   /**
    * Key (4,0) carries the four-char label that onCommand and paintHeader treat as text despite
    * its length; key (5,0) carries SoftButton.KEY_OTHER.
    */
   private static void loadNumberLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/3-1-num-sym.png");
      } catch (Exception e) {
      }

      panel.setGroupLabels(0, 0, new String[]{"", "", "1", "ch_lang", ""});
      panel.setGroupLabels(0, 1, new String[]{"", "", "2", "ch_lang", ""});
      panel.setGroupLabels(0, 2, new String[]{"", "", "3", "ch_lang", ""});
      panel.setGroupLabels(0, 3, new String[]{"", "", "4", "ch_lang", ""});
      panel.setGroupLabels(0, 4, new String[]{"", "", "5", "ch_lang", ""});
      panel.setGroupLabels(1, 0, new String[]{"", "", "6", "ch_lang", ""});
      panel.setGroupLabels(1, 1, new String[]{"", "", "7", "ch_lang", ""});
      panel.setGroupLabels(1, 2, new String[]{"", "", "8", "ch_lang", ""});
      panel.setGroupLabels(1, 3, new String[]{"", "", "9", "ch_lang", ""});
      panel.setGroupLabels(1, 4, new String[]{"", "", "0", "ch_lang", ""});
      panel.setGroupLabels(2, 0, new String[]{"", "", "\u1041", "ch_lang", ""});
      panel.setGroupLabels(2, 1, new String[]{"", "", "\u1042", "ch_lang", ""});
      panel.setGroupLabels(2, 2, new String[]{"", "", "\u1043", "ch_lang", ""});
      panel.setGroupLabels(2, 3, new String[]{"", "", "\u1044", "ch_lang", ""});
      panel.setGroupLabels(2, 4, new String[]{"", "", "\u1045", "ch_lang", ""});
      panel.setGroupLabels(3, 0, new String[]{"", "", "\u1046", "ch_lang", ""});
      panel.setGroupLabels(3, 1, new String[]{"", "", "\u1047", "ch_lang", ""});
      panel.setGroupLabels(3, 2, new String[]{"", "", "\u1048", "ch_lang", ""});
      panel.setGroupLabels(3, 3, new String[]{"", "", "\u1049", "ch_lang", ""});
      panel.setGroupLabels(3, 4, new String[]{"", "", "\u1040", "ch_lang", ""});
      panel.setGroupLabels(4, 0, new String[]{"", "", "\u1000\u103a\u1015\u1039", "ch_lang", ""});
      panel.setGroupLabels(4, 1, new String[]{"", "", "$", "ch_lang", ""});
      panel.setGroupLabels(4, 2, new String[]{"", "", "\u0101", "ch_lang", ""});
      panel.setGroupLabels(4, 3, new String[]{"", "", "\u0102", "ch_lang", ""});
      panel.setGroupLabels(4, 4, new String[]{"", "", "%", "ch_lang", ""});
      panel.setGroupLabels(5, 0, new String[]{"", "", SoftButton.KEY_OTHER, "ch_lang", ""});
      panel.setGroupLabels(5, 1, new String[]{"", "", "\u0108", "ch_lang", ""});
      panel.setGroupLabels(5, 2, new String[]{"", "", "\u0107", "ch_lang", ""});
      panel.setGroupLabels(5, 3, new String[]{"", "", ".", "ch_lang", ""});
      panel.setGroupLabels(5, 4, new String[]{"", "", "Del", "ch_lang", ""});
   }

   /**
    * Punctuation in slot 2 only; as in the number layout, key (5,0) carries SoftButton.KEY_OTHER.
    */
   private static void loadSymbolLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/3-2-num-sym.png");
      } catch (Exception e) {
      }

      panel.setGroupLabels(0, 0, new String[]{"", "", "[", "ch_lang", ""});
      panel.setGroupLabels(0, 1, new String[]{"", "", "]", "ch_lang", ""});
      panel.setGroupLabels(0, 2, new String[]{"", "", "^", "ch_lang", ""});
      panel.setGroupLabels(0, 3, new String[]{"", "", "<", "ch_lang", ""});
      panel.setGroupLabels(0, 4, new String[]{"", "", ">", "ch_lang", ""});
      panel.setGroupLabels(1, 0, new String[]{"", "", "{", "ch_lang", ""});
      panel.setGroupLabels(1, 1, new String[]{"", "", "}", "ch_lang", ""});
      panel.setGroupLabels(1, 2, new String[]{"", "", "_", "ch_lang", ""});
      panel.setGroupLabels(1, 3, new String[]{"", "", "\\", "ch_lang", ""});
      panel.setGroupLabels(1, 4, new String[]{"", "", "~", "ch_lang", ""});
      panel.setGroupLabels(2, 0, new String[]{"", "", "(", "ch_lang", ""});
      panel.setGroupLabels(2, 1, new String[]{"", "", ")", "ch_lang", ""});
      panel.setGroupLabels(2, 2, new String[]{"", "", "+", "ch_lang", ""});
      panel.setGroupLabels(2, 3, new String[]{"", "", "*", "ch_lang", ""});
      panel.setGroupLabels(2, 4, new String[]{"", "", "=", "ch_lang", ""});
      panel.setGroupLabels(3, 0, new String[]{"", "", "&", "ch_lang", ""});
      panel.setGroupLabels(3, 1, new String[]{"", "", "#", "ch_lang", ""});
      panel.setGroupLabels(3, 2, new String[]{"", "", "-", "ch_lang", ""});
      panel.setGroupLabels(3, 3, new String[]{"", "", "/", "ch_lang", ""});
      panel.setGroupLabels(3, 4, new String[]{"", "", "%", "ch_lang", ""});
      panel.setGroupLabels(4, 0, new String[]{"", "", "\"", "ch_lang", ""});
      panel.setGroupLabels(4, 1, new String[]{"", "", "?", "ch_lang", ""});
      panel.setGroupLabels(4, 2, new String[]{"", "", "!", "ch_lang", ""});
      panel.setGroupLabels(4, 3, new String[]{"", "", ";", "ch_lang", ""});
      panel.setGroupLabels(4, 4, new String[]{"", "", ":", "ch_lang", ""});
      panel.setGroupLabels(5, 0, new String[]{"", "", SoftButton.KEY_OTHER, "ch_lang", ""});
      panel.setGroupLabels(5, 1, new String[]{"", "", "'", "ch_lang", ""});
      panel.setGroupLabels(5, 2, new String[]{"", "", "@", "ch_lang", ""});
      panel.setGroupLabels(5, 3, new String[]{"", "", ",", "ch_lang", ""});
      panel.setGroupLabels(5, 4, new String[]{"", "", "Del", "ch_lang", ""});
   }

   /**
    * Built from the uppercase grid, which covers 26 keys, plus key (5,1) and the three keys from
    * loadCommonKeys, together all 30 keys. Layouts 6 and 7 both put SoftButton.KEY_ABC on (5,1),
    * while layouts 8 and 9 use the case keys there.
    */
   private void loadEnglishUpperLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/2-1-EN-Abc-CAP.png");
      } catch (Exception e) {
      }

      loadUpperAlphaGrid(panel);
      panel.setGroupLabels(5, 1, new String[]{"", "", SoftButton.KEY_ABC, "ch_lang", ""});
      loadCommonKeys(panel);
   }

   private void loadEnglishSmallLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/2-2-EN-Abc-small.png");
      } catch (Exception e) {
      }

      loadLowerAlphaGrid(panel);
      panel.setGroupLabels(5, 1, new String[]{"", "", SoftButton.KEY_ABC, "ch_lang", ""});
      loadCommonKeys(panel);
   }

   /**
    * Same lowercase grid as loadEnglishSmallLayout; only the overlay and key (5,1),
    * SoftButton.KEY_UPPER_CASE, differ.
    */
   private void loadEnglishLowerLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/2-3-EN-abc.png");
      } catch (Exception e) {
      }

      loadLowerAlphaGrid(panel);
      panel.setGroupLabels(5, 1, new String[]{"", "", SoftButton.KEY_UPPER_CASE, "ch_lang", ""});
      loadCommonKeys(panel);
   }

   /**
    * Uppercase grid again, differing from loadEnglishUpperLayout only in the overlay and key
    * (5,1), SoftButton.KEY_TITLE_CASE.
    */
   private void loadEnglishAllUpperLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/2-4-EN-ABC.png");
      } catch (Exception e) {
      }

      loadUpperAlphaGrid(panel);
      panel.setGroupLabels(5, 1, new String[]{"", "", SoftButton.KEY_TITLE_CASE, "ch_lang", ""});
      loadCommonKeys(panel);
   }

   /**
    * Each letter key offers the lowercase letter in slot 1, the capital in slot 2, and a digit or
    * symbol in slot 4; key (5,1) has only '`' in slot 4.
    */
   private void loadEnglishUpperComboLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/2-91-EN-Abc-CAP-combo.png");
      } catch (Exception e) {
      }

      panel.setGroupLabels(0, 0, new String[]{"", "a", "A", "ch_lang", "1"});
      panel.setGroupLabels(0, 1, new String[]{"", "b", "B", "ch_lang", "2"});
      panel.setGroupLabels(0, 2, new String[]{"", "c", "C", "ch_lang", "3"});
      panel.setGroupLabels(0, 3, new String[]{"", "d", "D", "ch_lang", "4"});
      panel.setGroupLabels(0, 4, new String[]{"", "e", "E", "ch_lang", "5"});
      panel.setGroupLabels(1, 0, new String[]{"", "f", "F", "ch_lang", "6"});
      panel.setGroupLabels(1, 1, new String[]{"", "g", "G", "ch_lang", "7"});
      panel.setGroupLabels(1, 2, new String[]{"", "h", "H", "ch_lang", "8"});
      panel.setGroupLabels(1, 3, new String[]{"", "i", "I", "ch_lang", "9"});
      panel.setGroupLabels(1, 4, new String[]{"", "j", "J", "ch_lang", "0"});
      panel.setGroupLabels(2, 0, new String[]{"", "k", "K", "ch_lang", "("});
      panel.setGroupLabels(2, 1, new String[]{"", "l", "L", "ch_lang", ")"});
      panel.setGroupLabels(2, 2, new String[]{"", "m", "M", "ch_lang", "+"});
      panel.setGroupLabels(2, 3, new String[]{"", "n", "N", "ch_lang", "*"});
      panel.setGroupLabels(2, 4, new String[]{"", "o", "O", "ch_lang", "="});
      panel.setGroupLabels(3, 0, new String[]{"", "p", "P", "ch_lang", "&"});
      panel.setGroupLabels(3, 1, new String[]{"", "q", "Q", "ch_lang", "#"});
      panel.setGroupLabels(3, 2, new String[]{"", "r", "R", "ch_lang", "-"});
      panel.setGroupLabels(3, 3, new String[]{"", "s", "S", "ch_lang", "/"});
      panel.setGroupLabels(3, 4, new String[]{"", "t", "T", "ch_lang", "%"});
      panel.setGroupLabels(4, 0, new String[]{"", "u", "U", "ch_lang", "\""});
      panel.setGroupLabels(4, 1, new String[]{"", "v", "V", "ch_lang", "?"});
      panel.setGroupLabels(4, 2, new String[]{"", "w", "W", "ch_lang", "!"});
      panel.setGroupLabels(4, 3, new String[]{"", "x", "X", "ch_lang", ";"});
      panel.setGroupLabels(4, 4, new String[]{"", "y", "Y", "ch_lang", ":"});
      panel.setGroupLabels(5, 1, new String[]{"", "", "", "ch_lang", "`"});
      panel.setGroupLabels(5, 2, new String[]{"", "z", "Z", "ch_lang", "@"});
      loadCommonKeys(panel);
   }

   /**
    * Mirror of the upper combo layout: the capital moves to slot 0, and the lowercase letter sits
    * in slot 2.
    */
   private void loadEnglishLowerComboLayout(ScrollPanel panel) {
      try {
         panel.overlayImage = Image.createImage("/images/2-92-EN-Abc-small-combo.png");
      } catch (Exception e) {
      }

      panel.setGroupLabels(0, 0, new String[]{"A", "", "a", "ch_lang", "1"});
      panel.setGroupLabels(0, 1, new String[]{"B", "", "b", "ch_lang", "2"});
      panel.setGroupLabels(0, 2, new String[]{"C", "", "c", "ch_lang", "3"});
      panel.setGroupLabels(0, 3, new String[]{"D", "", "d", "ch_lang", "4"});
      panel.setGroupLabels(0, 4, new String[]{"E", "", "e", "ch_lang", "5"});
      panel.setGroupLabels(1, 0, new String[]{"F", "", "f", "ch_lang", "6"});
      panel.setGroupLabels(1, 1, new String[]{"G", "", "g", "ch_lang", "7"});
      panel.setGroupLabels(1, 2, new String[]{"H", "", "h", "ch_lang", "8"});
      panel.setGroupLabels(1, 3, new String[]{"I", "", "i", "ch_lang", "9"});
      panel.setGroupLabels(1, 4, new String[]{"J", "", "j", "ch_lang", "0"});
      panel.setGroupLabels(2, 0, new String[]{"K", "", "k", "ch_lang", "("});
      panel.setGroupLabels(2, 1, new String[]{"L", "", "l", "ch_lang", ")"});
      panel.setGroupLabels(2, 2, new String[]{"M", "", "m", "ch_lang", "+"});
      panel.setGroupLabels(2, 3, new String[]{"N", "", "n", "ch_lang", "*"});
      panel.setGroupLabels(2, 4, new String[]{"O", "", "o", "ch_lang", "="});
      panel.setGroupLabels(3, 0, new String[]{"P", "", "p", "ch_lang", "&"});
      panel.setGroupLabels(3, 1, new String[]{"Q", "", "q", "ch_lang", "#"});
      panel.setGroupLabels(3, 2, new String[]{"R", "", "r", "ch_lang", "-"});
      panel.setGroupLabels(3, 3, new String[]{"S", "", "s", "ch_lang", "/"});
      panel.setGroupLabels(3, 4, new String[]{"T", "", "t", "ch_lang", "%"});
      panel.setGroupLabels(4, 0, new String[]{"U", "", "u", "ch_lang", "\""});
      panel.setGroupLabels(4, 1, new String[]{"V", "", "v", "ch_lang", "?"});
      panel.setGroupLabels(4, 2, new String[]{"W", "", "w", "ch_lang", "!"});
      panel.setGroupLabels(4, 3, new String[]{"X", "", "x", "ch_lang", ";"});
      panel.setGroupLabels(4, 4, new String[]{"Y", "", "y", "ch_lang", ":"});
      panel.setGroupLabels(5, 1, new String[]{"", "", "", "ch_lang", "`"});
      panel.setGroupLabels(5, 2, new String[]{"Z", "", "z", "ch_lang", "@"});
      loadCommonKeys(panel);
   }

   /**
    * Writes A to Y on groups 0 to 4 and Z on key (5,2); callers must fill keys (5,0), (5,1), (5,3)
    * and (5,4).
    */
   public static void loadUpperAlphaGrid(ScrollPanel panel) {
      panel.setGroupLabels(0, 0, new String[]{"", "", "A", "ch_lang", ""});
      panel.setGroupLabels(0, 1, new String[]{"", "", "B", "ch_lang", ""});
      panel.setGroupLabels(0, 2, new String[]{"", "", "C", "ch_lang", ""});
      panel.setGroupLabels(0, 3, new String[]{"", "", "D", "ch_lang", ""});
      panel.setGroupLabels(0, 4, new String[]{"", "", "E", "ch_lang", ""});
      panel.setGroupLabels(1, 0, new String[]{"", "", "F", "ch_lang", ""});
      panel.setGroupLabels(1, 1, new String[]{"", "", "G", "ch_lang", ""});
      panel.setGroupLabels(1, 2, new String[]{"", "", "H", "ch_lang", ""});
      panel.setGroupLabels(1, 3, new String[]{"", "", "I", "ch_lang", ""});
      panel.setGroupLabels(1, 4, new String[]{"", "", "J", "ch_lang", ""});
      panel.setGroupLabels(2, 0, new String[]{"", "", "K", "ch_lang", ""});
      panel.setGroupLabels(2, 1, new String[]{"", "", "L", "ch_lang", ""});
      panel.setGroupLabels(2, 2, new String[]{"", "", "M", "ch_lang", ""});
      panel.setGroupLabels(2, 3, new String[]{"", "", "N", "ch_lang", ""});
      panel.setGroupLabels(2, 4, new String[]{"", "", "O", "ch_lang", ""});
      panel.setGroupLabels(3, 0, new String[]{"", "", "P", "ch_lang", ""});
      panel.setGroupLabels(3, 1, new String[]{"", "", "Q", "ch_lang", ""});
      panel.setGroupLabels(3, 2, new String[]{"", "", "R", "ch_lang", ""});
      panel.setGroupLabels(3, 3, new String[]{"", "", "S", "ch_lang", ""});
      panel.setGroupLabels(3, 4, new String[]{"", "", "T", "ch_lang", ""});
      panel.setGroupLabels(4, 0, new String[]{"", "", "U", "ch_lang", ""});
      panel.setGroupLabels(4, 1, new String[]{"", "", "V", "ch_lang", ""});
      panel.setGroupLabels(4, 2, new String[]{"", "", "W", "ch_lang", ""});
      panel.setGroupLabels(4, 3, new String[]{"", "", "X", "ch_lang", ""});
      panel.setGroupLabels(4, 4, new String[]{"", "", "Y", "ch_lang", ""});
      panel.setGroupLabels(5, 2, new String[]{"", "", "Z", "ch_lang", ""});
   }

   /**
    * Lowercase twin of loadUpperAlphaGrid, covering the same 26 keys.
    */
   public static void loadLowerAlphaGrid(ScrollPanel panel) {
      panel.setGroupLabels(0, 0, new String[]{"", "", "a", "ch_lang", ""});
      panel.setGroupLabels(0, 1, new String[]{"", "", "b", "ch_lang", ""});
      panel.setGroupLabels(0, 2, new String[]{"", "", "c", "ch_lang", ""});
      panel.setGroupLabels(0, 3, new String[]{"", "", "d", "ch_lang", ""});
      panel.setGroupLabels(0, 4, new String[]{"", "", "e", "ch_lang", ""});
      panel.setGroupLabels(1, 0, new String[]{"", "", "f", "ch_lang", ""});
      panel.setGroupLabels(1, 1, new String[]{"", "", "g", "ch_lang", ""});
      panel.setGroupLabels(1, 2, new String[]{"", "", "h", "ch_lang", ""});
      panel.setGroupLabels(1, 3, new String[]{"", "", "i", "ch_lang", ""});
      panel.setGroupLabels(1, 4, new String[]{"", "", "j", "ch_lang", ""});
      panel.setGroupLabels(2, 0, new String[]{"", "", "k", "ch_lang", ""});
      panel.setGroupLabels(2, 1, new String[]{"", "", "l", "ch_lang", ""});
      panel.setGroupLabels(2, 2, new String[]{"", "", "m", "ch_lang", ""});
      panel.setGroupLabels(2, 3, new String[]{"", "", "n", "ch_lang", ""});
      panel.setGroupLabels(2, 4, new String[]{"", "", "o", "ch_lang", ""});
      panel.setGroupLabels(3, 0, new String[]{"", "", "p", "ch_lang", ""});
      panel.setGroupLabels(3, 1, new String[]{"", "", "q", "ch_lang", ""});
      panel.setGroupLabels(3, 2, new String[]{"", "", "r", "ch_lang", ""});
      panel.setGroupLabels(3, 3, new String[]{"", "", "s", "ch_lang", ""});
      panel.setGroupLabels(3, 4, new String[]{"", "", "t", "ch_lang", ""});
      panel.setGroupLabels(4, 0, new String[]{"", "", "u", "ch_lang", ""});
      panel.setGroupLabels(4, 1, new String[]{"", "", "v", "ch_lang", ""});
      panel.setGroupLabels(4, 2, new String[]{"", "", "w", "ch_lang", ""});
      panel.setGroupLabels(4, 3, new String[]{"", "", "x", "ch_lang", ""});
      panel.setGroupLabels(4, 4, new String[]{"", "", "y", "ch_lang", ""});
      panel.setGroupLabels(5, 2, new String[]{"", "", "z", "ch_lang", ""});
   }

   /**
    * Space and newline on (5,0), '.' with '\'' in slot 4 on (5,3), and Del on (5,4), shared by
    * every English layout.
    */
   public static void loadCommonKeys(ScrollPanel panel) {
      panel.setGroupLabels(5, 0, new String[]{"", "\n", " ", "ch_lang", ""});
      panel.setGroupLabels(5, 3, new String[]{"", "", ".", "ch_lang", "'"});
      panel.setGroupLabels(5, 4, new String[]{"", "", "Del", "ch_lang", ""});
   }
}
