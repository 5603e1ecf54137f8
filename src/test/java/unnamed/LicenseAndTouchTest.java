package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sm3.sm3;

import javax.bluetooth.LocalDevice;

import org.junit.Before;
import org.junit.Test;

/**
 * LicenseChecker's device key and its refusal of bad keys, SoftButton's swipes, a list's flick,
 * and one alert for a burst of messages.
 */
public class LicenseAndTouchTest
{
  @Before
  public void start() throws Exception
  {
    Phone.reset();
  }

  @Test
  public void theDeviceKeyComesFromTheRadioAddress() throws Exception
  {
    // byte pairs after the first: 0x10 = 16 gains its digit root (7), 0x00 gives "000"
    assertEquals("0B1000000000", LocalDevice.getLocalDevice().getBluetoothAddress());
    assertEquals("167000000000000", sm3.security.getKey());
  }

  /**
   * verifyKey clears valid before it checks; a malformed key throws, which SerialForm counts as
   * invalid.
   */
  private static boolean accepted(String key)
  {
    sm3.security.valid = true;
    try
    {
      sm3.security.verifyKey(key);
    }
    catch (RuntimeException e)
    {
    }
    return sm3.security.valid;
  }

  @Test
  public void wrongEmptyAndMalformedKeysAreRefusedAndClearAnEarlierSuccess()
  {
    assertFalse(accepted("1234567890123456789012345"));
    assertFalse(accepted("9999999999999999999999999999"));
    assertFalse(accepted(""));
    assertFalse(accepted("12345"));
    assertFalse(accepted("abcdefghijklmnopqrstuvwxyz"));
  }

  @Test
  public void aSwipeOverTwentyPixelsPicksItsDirectionAndShorterMovesTap()
  {
    SoftButton button = new SoftButton(0, 70, "", null, new String[] {"up", "down", "tap", "left", "right"});
    assertEquals("tap", button.directionFor(100, 100, 115, 85));
    assertEquals("right", button.directionFor(100, 100, 130, 75));
    assertEquals("left", button.directionFor(100, 100, 70, 100));
    assertEquals("up", button.directionFor(100, 100, 100, 70));
    assertEquals("down", button.directionFor(100, 100, 130, 130));
  }

  /**
   * Press and release can fall in the same millisecond: the fling speed then takes one.
   */
  @Test
  public void aFlickWithinOneMillisecondStillFlingsTheList() throws Exception
  {
    for (int i = 0; i < 6; i++)
      JobsTest.stored("rInbox", "555" + i, "text", "1");
    Phone.open(1, JobsTest.TOP, JobsTest.MENU_ROW);
    InboxScreen inbox = Phone.await(InboxScreen.class);
    Phone.paint();
    long now = System.currentTimeMillis();
    while (System.currentTimeMillis() == now)
      ;
    inbox.pointerPressed(100, 400);
    inbox.pointerReleased(100, 200);
    Object bar = Phone.field(inbox, "scrollBar");
    for (int i = 0; i < 300 && ScrollBar.getOffset((ScrollBar) bar) == 0; i++)
      Thread.sleep(10);
    assertTrue(ScrollBar.getOffset((ScrollBar) bar) < 0);
  }

  @Test
  public void aBurstOfMessagesGivesOneAlertWithTheirCount() throws Exception
  {
    MessageSender.send("one", "5550100");
    MessageSender.send("two", "5550100");
    MessageSender.send("note [i]", "5550100");
    AlertForm alert = Phone.await(AlertForm.class);
    assertEquals("You've got 3 new message", ((String[]) Phone.field(alert, "texts"))[1]);
    assertEquals(3, MessageStore.getInbox().size());
    assertEquals(0, sm3.receiver.pendingCount);
    JobsTest.back();
    Phone.await(MainMenu.class);
  }
}
