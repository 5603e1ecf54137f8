/*
 * Checks the typing rules by sending key names to the compose screen and comparing the screen's
 * whole resulting text. Each test opens a fresh compose screen first. Text typed by earlier calls
 * within one test stays in place, so later assertions repeat it as a prefix. The layout and
 * multi-tap tests skip the screen and drive KeySequence and MultiTapKeypad objects directly,
 * asserting the numbers they return.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sm3.sm3;

import org.junit.Before;
import org.junit.Test;

/**
 * The smart Myanmar rules, multi-tap and layout cycling that typing rests on. Keys go to
 * ComposeScreen.onCommand, the call a key's release makes.
 */
public class TextInputRulesTest
{
  /**
   * Set anew before each test by openCompose; type and the assertions all act on this one screen.
   */
  private ComposeScreen compose;

  @Before
  public void openCompose() throws Exception
  {
    Phone.reset();
    Phone.open(0, JobsTest.TOP, JobsTest.MENU_ROW);
    compose = Phone.await(ComposeScreen.class);
  }

  /**
   * Sends every key inside a single Runnable handed to Phone.onUi, then returns the screen's full
   * text, not only what these keys added.
   */
  private String type(final String... keys) throws InterruptedException
  {
    Phone.onUi(new Runnable()
    {
      public void run()
      {
        for (int i = 0; i < keys.length; i++)
          compose.onCommand(keys[i]);
      }
    });
    return compose.getText();
  }

  @Test
  public void vowelsAndMedialsWrittenBeforeTheConsonantMoveInFrontOfIt() throws Exception
  {
    assertEquals("\u1031\u1000", type("\u1000", "\u1031"));
    // medial ra takes its narrow form before a narrow consonant and its wide form otherwise
    assertEquals("\u1031\u1000\u103b\u1001", type("\u1001", "\u107e"));
    // The expected text starts with the result of the previous line, since the screen is not
    // cleared between calls.
    assertEquals("\u1031\u1000\u103b\u1001\u107e\u1000", type("\u1000", "\u107e"));
  }

  @Test
  public void signsMergeAndNaTakesItsShortFormOverALowerSign() throws Exception
  {
    assertEquals("\u1000\u1069", type("\u1000", "\u103d", "\u102f"));
    assertEquals("\u1000\u1069\u1001\u106a", type("\u1001", "\u102d", "\u1036"));
    // As above, the first four characters are the text left by the two earlier assertions.
    assertEquals("\u1000\u1069\u1001\u106a\u106b\u102f", type("\u1014", "\u102f"));
  }

  @Test
  public void aRepeatedSignIsTypedOnce() throws Exception
  {
    assertEquals("\u1000\u102d", type("\u1000", "\u102d", "\u102d"));
  }

  @Test
  public void aaTurnsTallAfterARoundConsonantTypedBeforeItAndGivesWayToTheTallAsatSign() throws Exception
  {
    assertEquals("\u1000\u1062\u102b", type("\u1000", "\u102c", SoftButton.KEY_LEFT, "\u1062"));
    // Setting the cursor to 0 directly makes the next keys go in front of the earlier text, which
    // is why the expected string ends with the previous result.
    compose.cursorPos = 0;
    assertEquals("\u1001\u106f\u1000\u1062\u102b", type("\u1001", "\u102c", "\u106f"));
  }

  @Test
  public void theStackingKeyPutsAViramaAfterTheNextConsonant() throws Exception
  {
    assertEquals("\u1000\u1001\u1039", type("\u1000", "\u1035", "\u1001"));
  }

  @Test
  public void iModeShiftsOneLetterAndCapitalisesAfterAFullStop() throws Exception
  {
    type("ch_lang");
    assertEquals(4, compose.mode.key);
    type("A");
    assertEquals(5, compose.mode.key);
    type("b", ".", " ");
    assertEquals(4, compose.mode.key);
    assertEquals("Ab. ", compose.getText());
  }

  @Test
  public void textKeysStopAtTheMaximumLengthButDelStillWorks() throws Exception
  {
    // Five keys past the limit are sent, and the length must stop at exactly defaultMaxLength.
    for (int i = 0; i < TextInputCanvas.defaultMaxLength + 5; i++)
      type("\u1000");
    assertEquals(TextInputCanvas.defaultMaxLength, compose.getText().length());
    type("Del");
    assertEquals(TextInputCanvas.defaultMaxLength - 1, compose.getText().length());
  }

  @Test
  public void aLeftSwipeCyclesTheRowsAndLayoutKeysTheLayoutsOfARow()
  {
    sm3.options.keyboardSetting = 0;
    KeySequence combo = new KeySequence();
    // With setting 0, a true first argument gives 0; a true second argument steps 0 to 4, then 10,
    // then back to 0; and a true third argument toggles between 4 and 5.
    assertEquals(0, combo.nextKey(true, false, false));
    assertEquals(4, combo.nextKey(false, true, false));
    assertEquals(5, combo.nextKey(false, false, true));
    assertEquals(4, combo.nextKey(false, false, true));
    assertEquals(10, combo.nextKey(false, true, false));
    assertEquals(0, combo.nextKey(false, true, false));
    sm3.options.keyboardSetting = 1;
    KeySequence normal = new KeySequence();
    // With setting 1 the numbers differ: the first argument gives 2, the second 6, the third 7,
    // and a true first argument from 7 returns to 6.
    assertEquals(2, normal.nextKey(true, false, false));
    assertEquals(6, normal.nextKey(false, true, false));
    assertEquals(7, normal.nextKey(false, false, true));
    assertEquals(6, normal.nextKey(true, false, false));
  }

  @Test
  public void multiTapCursorStepsBackOnOddPositionsOnlyWithCapsLock()
  {
    MultiTapKeypad keypad = new MultiTapKeypad();
    // Starting from a press count of 2, four plain advances leave the cursor at 4; an advance with
    // true as its second argument resets both the cursor and the press count to 0.
    keypad.pressCount = 2;
    for (int i = 0; i < 4; i++)
      keypad.advance(false, false);
    assertEquals(4, keypad.cursor);
    keypad.advance(false, true);
    assertEquals(0, keypad.cursor);
    assertEquals(0, keypad.pressCount);
    // After setState(3, true, false), one advance moves the cursor back from 3 to 2, and the next
    // moves it on to 3.
    keypad.setState(3, true, false);
    keypad.advance(false, false);
    assertEquals(2, keypad.cursor);
    keypad.advance(false, false);
    assertEquals(3, keypad.cursor);
  }
}
