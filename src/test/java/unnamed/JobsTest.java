/*
 * Drives the started MIDlet end to end through Phone, one test per user job, each starting from
 * Phone.reset's emptied stores, default options and main menu. Taps, swipes, soft-key menu rows
 * and form commands move between screens, and the test checks MessageStore boxes and sm3's static
 * state. Helpers turn a keyboard row and column into a screen point, wait for a layout's key
 * label, fill the send-to form and accept the new-message alert. Records are written straight into
 * a box with rising times, so list order is known in advance. Most steps await a screen class
 * before the next tap, since pointer events land on whatever screen is current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sm3.sm3;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, driven through the started MIDlet by taps, swipes and commands.
 */
public class JobsTest
{
  /**
   * Pixel geometry passed to Phone.open, which taps y = top + row * rowHeight + 10: the main
   * menu's row height, a box list's row height, and the y where list rows begin. Main-menu row 3
   * is tapped at 84 + 3 * 59 + 10 = 271.
   */
  static final int MENU_ROW = 59;
  static final int BOX_ROW = 91;
  static final int TOP = 84;

  @Before
  public void start() throws Exception
  {
    Phone.reset();
  }

  // helpers

  static void key(int row, int col) throws InterruptedException
  {
    // Uses the same key-centre offsets that label adds to the keyboard origin, with the origin
    // taken as (0, 280). key(2, 3) taps (250, 430).
    Phone.tap(40 + 70 * col, 280 + 34 + 58 * row);
  }

  /**
   * The centre label of a key of the shown keyboard, read through the keyboard's hit test.
   */
  static String label(int row, int col)
  {
    // clearSelection runs after each probe, so reading a label leaves no selection behind on the
    // keyboard.
    String label = sm3.keyboard.getItemLabel(sm3.keyboard.originX + 40 + 70 * col, sm3.keyboard.originY + 34 + 58 * row);
    sm3.keyboard.clearSelection();
    return label;
  }

  static void awaitLabel(int row, int col, String label) throws InterruptedException
  {
    // Polls up to 300 times 10 ms, about 3 s, because the new layout appears only after the slide
    // ends. The final assert then reports the last label seen.
    for (int i = 0; i < 300 && !label.equals(label(row, col)); i++)
      Thread.sleep(10);
    assertEquals(label, label(row, col));
  }

  /**
   * A left swipe on a key gives its "ch_lang" slot; the new layout loads when the slide ends.
   */
  static void switchLayout(String firstKey) throws InterruptedException
  {
    // The drag starts at the centre of key (0, 0) and moves 40 px left, more than the 20 px a
    // SoftButton needs before a move counts as a swipe.
    Phone.swipe(40, 314, 0, 314);
    awaitLabel(0, 0, firstKey);
  }

  /**
   * Taps below the text until the keyboard hides and the soft key band shows.
   */
  static void hideKeyboard(TextInputCanvas screen) throws InterruptedException
  {
    // Taps at y 270, just above the keyboard's assumed top at 280. At most two taps are made
    // before the assert.
    for (int i = 0; i < 2 && screen.keyboardVisible; i++)
      Phone.tap(300, 270);
    assertFalse(screen.keyboardVisible);
  }

  static void sendTo(String number) throws Exception
  {
    // Row 0 of the compose screen's menu opens the number form. Its first item must be the text
    // field the number is written into.
    Phone.menuAction(0);
    Form form = Phone.await(Form.class);
    assertTrue(form.get(0) instanceof TextField);
    ((TextField) form.get(0)).setString(number);
    Phone.command("OK");
  }

  /**
   * The "New Message" alert, then its OK, which returns to the screen that was showing.
   */
  static void acceptAlert() throws Exception
  {
    // The OK sits on the bottom-right soft key, the same point back taps.
    Phone.await(AlertForm.class);
    Phone.tap(270, 605);
  }

  /**
   * Shared by every test in the JVM and never reset. Only the order within a test matters, so the
   * offsets just need to keep rising.
   */
  private static long stamp;

  /**
   * Stores a message directly; each one is a second newer than the one before.
   */
  static SmsRecord stored(String box, String sender, String body, String status) throws Exception
  {
    SmsRecord record = new SmsRecord(sender, body);
    record.status = status;
    // With stamp at 0, the first call stores now + 1000 ms and the second now + 2000 ms, so the
    // later call always sorts as newer. Both times lie in the future, ahead of any record the app
    // stamps while the test runs.
    record.time = System.currentTimeMillis() + ++stamp * 1000;
    // Only the three named boxes are checked by name. Any other name, such as "rOutBox", goes to
    // the outbox. The returned record id is kept in type, which readMessage and deleteRecord take
    // as the id.
    record.type = box.equals("rInbox") ? MessageStore.addToInbox(record) : box.equals("rService") ? MessageStore.addToService(record)
        : box.equals("rSentBox") ? MessageStore.addToSentBox(record) : MessageStore.addToOutbox(record);
    return record;
  }

  static String title(ListView list, int row) throws Exception
  {
    // Reads the list's private items Vector by reflection. row is an index into it, so row 1 is
    // the second item.
    return ((ListItem) ((Vector) Phone.field(list, "items")).elementAt(row)).title;
  }

  static void back() throws Exception
  {
    Phone.tap(270, 605);
  }

  // J1
  @Test
  public void startShowsTheMainMenuWithItsTenItemsAndUnreadCounts() throws Exception
  {
    // Two unread inbox messages and one queued outbox message.
    stored("rInbox", "5551", "one", "0");
    stored("rInbox", "5552", "two", "0");
    stored("rOutBox", "5553", "three", "0");
    Phone.onUi(() -> Phone.menu.show());
    assertEquals(10, ((Vector) Phone.field(Phone.menu, "items")).size());
    assertEquals(sm3.mText[10], title(Phone.menu, 9));
    // The inbox row shows its count of 2 in the digit form that mapDigits gives for "2" in
    // LayoutAndFontTest.
    assertEquals(sm3.mText[2] + " (\u1042)", title(Phone.menu, 1));
    // The outbox counts its one queued message whatever its status.
    assertEquals(sm3.mText[6] + " (\u1041)", title(Phone.menu, 5));
    // A service row with no unread messages shows no count.
    assertEquals(sm3.mText[3], title(Phone.menu, 2));
    assertEquals(15, sm3.security.getKey().length());
    // port 50000 is open: a delivery to this phone arrives
    MessageSender.send("ping", "5550100");
    acceptAlert();
    Phone.await(MainMenu.class);
  }

  // J2
  @Test
  public void composeOnTheKeyboardAndSendLandsInSentItems() throws Exception
  {
    Phone.open(0, TOP, MENU_ROW);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    assertTrue(compose.keyboardVisible);
    // The four keys give, in order, one character from the starting layout, 'H' and 'i' from the
    // layout whose first key is "A", and '2' from the one whose first key is "1".
    key(2, 3);
    switchLayout("A");
    key(1, 2);
    key(1, 3);
    switchLayout("1");
    key(0, 1);
    assertEquals("\u1013Hi2", compose.getText());
    hideKeyboard(compose);
    sendTo("5550100");
    Vector sent = MessageStore.getSentBox();
    assertEquals(1, sent.size());
    assertEquals("\u1013Hi2", ((SmsRecord) sent.elementAt(0)).body);
    assertEquals("5550100", ((SmsRecord) sent.elementAt(0)).sender);
    // t_count rises by one for the single send.
    assertEquals(1, sm3.t_count);
    // Sending to 5550100 reaches this phone, as in J1, so the new-message alert follows.
    acceptAlert();
    Phone.await(MainMenu.class);
  }

  // J2, the trial
  @Test
  public void unregisteredSendingStopsAtTheTrialLimit() throws Exception
  {
    // Starts one send below the limit. The first send reaches the limit and the second is refused
    // with an Alert.
    sm3.t_count = sm3.max_t_count - 1;
    Phone.open(0, TOP, MENU_ROW);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    key(2, 3);
    hideKeyboard(compose);
    sendTo("5550100");
    assertEquals(sm3.max_t_count, sm3.t_count);
    acceptAlert();
    Phone.open(0, TOP, MENU_ROW);
    compose = Phone.await(ComposeScreen.class);
    key(2, 3);
    hideKeyboard(compose);
    sendTo("5550100");
    Phone.await(Alert.class);
    // The refused send adds nothing to the sent box, and neither the count nor the stored count
    // passes the limit.
    assertEquals(1, MessageStore.getSentBox().size());
    assertEquals(sm3.max_t_count, sm3.t_count);
    assertEquals(sm3.max_t_count, MessageStore.loadTrialCount());
  }

  // J3
  @Test
  public void aSavedDraftIsEditedInPlaceAndSent() throws Exception
  {
    Phone.open(0, TOP, MENU_ROW);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    // key(0, 0) types the single character later read back from the draft.
    key(0, 0);
    hideKeyboard(compose);
    // Menu row 1 saves the text as a draft and returns to the main menu.
    Phone.menuAction(1);
    Phone.await(MainMenu.class);
    assertEquals(1, MessageStore.getDrafts().size());
    Phone.open(3, TOP, MENU_ROW);
    Phone.await(DraftScreen.class);
    Phone.menuAction(0);
    compose = Phone.await(ComposeScreen.class);
    assertEquals("\u1000", compose.getText());
    key(0, 1);
    hideKeyboard(compose);
    // Saving an opened draft updates it in place, so the box still holds one record.
    Phone.menuAction(1);
    Phone.await(DraftScreen.class);
    Vector drafts = MessageStore.getDrafts();
    assertEquals(1, drafts.size());
    assertEquals("\u1000\u1001", ((SmsRecord) drafts.elementAt(0)).body);
    Phone.menuAction(0);
    compose = Phone.await(ComposeScreen.class);
    hideKeyboard(compose);
    sendTo("5550100");
    // A draft that is sent leaves the drafts box and returns to the draft list.
    Phone.await(DraftScreen.class);
    assertEquals(0, MessageStore.getDrafts().size());
    assertEquals("\u1000\u1001", ((SmsRecord) MessageStore.getSentBox().elementAt(0)).body);
    acceptAlert();
  }

  // J4
  @Test
  public void aReceivedMessageIsFiledUnreadAndAnnounced() throws Exception
  {
    MessageSender.send("hello", "5550100");
    acceptAlert();
    Phone.await(MainMenu.class);
    SmsRecord received = (SmsRecord) MessageStore.getInbox().elementAt(0);
    assertEquals("5550100", received.sender);
    assertEquals("hello", received.body);
    assertEquals("0", received.status);
    assertEquals(sm3.mText[2] + " (\u1041)", title(Phone.menu, 1));
    // A body starting with "[i]" is filed in the service box instead of the inbox. The burst test
    // shows that "note [i]" still lands in the inbox.
    MessageSender.send("[i] offer", "5550100");
    acceptAlert();
    assertEquals("[i] offer", ((SmsRecord) MessageStore.getService().elementAt(0)).body);
    assertEquals(1, MessageStore.getInbox().size());
    assertEquals(sm3.mText[3] + " (\u1041)", title(Phone.menu, 2));
  }

  // J5
  @Test
  public void inboxViewMarksReadAndDetailAndDeleteAct() throws Exception
  {
    // The later-stored "new" message lists first, so row 0, which menu row 0 views, is the unread
    // one.
    stored("rInbox", "5551", "old", "1");
    stored("rInbox", "5552", "new", "0");
    Phone.open(1, TOP, MENU_ROW);
    InboxScreen inbox = Phone.await(InboxScreen.class);
    Phone.menuAction(0);
    NotificationScreen view = Phone.await(NotificationScreen.class);
    assertEquals("new", view.getText());
    assertEquals(0, MessageStore.countUnreadInbox());
    back();
    Phone.await(InboxScreen.class);
    Phone.menuAction(4);
    Alert detail = Phone.await(MessageDetailAlert.class);
    assertTrue(detail.getString().startsWith("From : new"));
    Phone.dismiss();
    Phone.await(InboxScreen.class);
    // Taps box row 1, at y 84 + 91 + 10 = 185, which selects the older "old" message for menu row
    // 3 to delete.
    Phone.tap(100, TOP + BOX_ROW + 10);
    Phone.menuAction(3);
    Phone.await(InboxScreen.class);
    assertEquals(1, MessageStore.getInbox().size());
    assertEquals("new", ((SmsRecord) MessageStore.getInbox().elementAt(0)).body);
  }

  // J5
  @Test
  public void inboxForwardKeepsTheTextAndReplyKeepsTheNumber() throws Exception
  {
    SmsRecord question = stored("rInbox", "5551", "question", "1");
    Phone.open(1, TOP, MENU_ROW);
    Phone.await(InboxScreen.class);
    // Menu row 2 forwards the message: its body is copied and no number is kept.
    Phone.menuAction(2);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    assertEquals("question", compose.getText());
    hideKeyboard(compose);
    // An empty number is refused with an Alert, and nothing reaches the sent box.
    sendTo("");
    Phone.await(Alert.class);
    assertEquals(0, MessageStore.getSentBox().size());
    Phone.dismiss();
    // Back on the number form returns to compose, and compose's menu row 3 then leaves for the
    // inbox.
    Phone.command("Back");
    Phone.await(ComposeScreen.class);
    Phone.menuAction(3);
    Phone.await(InboxScreen.class);
    // Menu row 1 replies: the text starts empty and the number form comes prefilled with the
    // sender, 5551.
    Phone.menuAction(1);
    compose = Phone.await(ComposeScreen.class);
    assertEquals("", compose.getText());
    key(0, 0);
    hideKeyboard(compose);
    Phone.menuAction(0);
    assertEquals("5551", ((TextField) Phone.await(Form.class).get(0)).getString());
    Phone.command("OK");
    Phone.await(InboxScreen.class);
    assertEquals("5551", ((SmsRecord) MessageStore.getSentBox().elementAt(0)).sender);
    acceptAlert();
    // readMessage takes the record id that stored kept in type.
    assertEquals(1, MessageStore.readMessage("rInbox", question.type).flags);
    // the read closed the box: an open record store cannot be deleted
    RecordStore.deleteRecordStore("rInbox");
  }

  // J6
  @Test
  public void serviceViewDetailAndDelete() throws Exception
  {
    stored("rService", "5551", "[i] news", "0");
    Phone.open(2, TOP, MENU_ROW);
    Phone.await(ServiceScreen.class);
    Phone.menuAction(0);
    assertEquals("[i] news", Phone.await(NotificationScreen.class).getText());
    assertEquals(0, MessageStore.countUnreadService());
    back();
    Phone.await(ServiceScreen.class);
    Phone.menuAction(2);
    assertTrue(Phone.await(MessageDetailAlert.class).getString().startsWith("From : [i] news"));
    Phone.dismiss();
    Phone.await(ServiceScreen.class);
    Phone.menuAction(1);
    Phone.await(ServiceScreen.class);
    assertEquals(0, MessageStore.getService().size());
  }

  // J7
  @Test
  public void draftDetailAndDelete() throws Exception
  {
    MessageStore.saveDraft(new SmsRecord("5551", "later"));
    Phone.open(3, TOP, MENU_ROW);
    Phone.await(DraftScreen.class);
    // a digit picks a row of the menu; one past the rows does nothing
    Phone.tap(30, 605);
    ItemListCanvas menu = Phone.await(ItemListCanvas.class);
    // KEY_NUM9 is past the menu's rows and does nothing; KEY_NUM3 then picks row 3, the detail
    // alert.
    menu.keyPressed(Canvas.KEY_NUM9);
    menu.keyPressed(Canvas.KEY_NUM3);
    assertTrue(Phone.await(MessageDetailAlert.class).getString().startsWith("Phone : later"));
    Phone.dismiss();
    Phone.await(DraftScreen.class);
    // Draft menu row 1 deletes, and row 3 returns to the main menu.
    Phone.menuAction(1);
    Phone.await(DraftScreen.class);
    assertEquals(0, MessageStore.getDrafts().size());
    Phone.menuAction(3);
    Phone.await(MainMenu.class);
  }

  // J8
  @Test
  public void sentItemsViewForwardDetailAndDelete() throws Exception
  {
    stored("rSentBox", "5551", "sent text", "1");
    Phone.open(4, TOP, MENU_ROW);
    Phone.await(SentBoxScreen.class);
    Phone.menuAction(0);
    assertEquals("sent text", Phone.await(NotificationScreen.class).getText());
    back();
    Phone.await(SentBoxScreen.class);
    // Sent-box menu row 1 forwards: the body is copied and sm3.myMsg.sender is cleared.
    Phone.menuAction(1);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    assertEquals("sent text", compose.getText());
    assertEquals("", sm3.myMsg.sender);
    hideKeyboard(compose);
    // Compose menu row 3 leaves without sending. In the sent box, row 3 shows the detail alert and
    // row 2 deletes.
    Phone.menuAction(3);
    Phone.await(SentBoxScreen.class);
    Phone.menuAction(3);
    assertTrue(Phone.await(MessageDetailAlert.class).getString().startsWith("To : sent text"));
    Phone.dismiss();
    Phone.await(SentBoxScreen.class);
    Phone.menuAction(2);
    Phone.await(SentBoxScreen.class);
    assertEquals(0, MessageStore.getSentBox().size());
  }

  // J9
  @Test
  public void aFailedSendWaitsInTheOutboxToBeSentMovedOrDeleted() throws Exception
  {
    Phone.open(0, TOP, MENU_ROW);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    key(0, 0);
    hideKeyboard(compose);
    // "abc" makes the send fail: the message goes to the outbox with replyTag "0" and the number
    // it was given.
    sendTo("abc");
    Phone.await(Alert.class);
    SmsRecord failed = (SmsRecord) MessageStore.getOutbox().elementAt(0);
    assertEquals("0", failed.replyTag);
    assertEquals("abc", failed.sender);
    Phone.dismiss();
    Phone.await(MainMenu.class);
    stored("rOutBox", "5550100", "queued", "1");
    stored("rOutBox", "5550100", "junk", "1");
    // Rows list newest first and stored times lie ahead of the failed send, so the order is
    // "junk", "queued", then the failed message.
    Phone.open(5, TOP, MENU_ROW);
    Phone.await(OutboxScreen.class);
    // Row 1 deletes "junk" and leaves 2 queued. Row 0 then sends "queued", and its arrival brings
    // the alert.
    Phone.menuAction(1);
    Phone.await(OutboxScreen.class);
    assertEquals(2, MessageStore.countOutbox());
    Phone.menuAction(0);
    acceptAlert();
    Phone.await(OutboxScreen.class);
    assertEquals("queued", ((SmsRecord) MessageStore.getSentBox().elementAt(0)).body);
    assertEquals(1, MessageStore.countOutbox());
    Phone.menuAction(3);
    assertTrue(Phone.await(MessageDetailAlert.class).getString().startsWith("To : \u1000"));
    Phone.dismiss();
    Phone.await(OutboxScreen.class);
    // Row 2 moves the last queued message, the failed one, to the drafts box.
    Phone.menuAction(2);
    Phone.await(OutboxScreen.class);
    assertEquals(0, MessageStore.countOutbox());
    assertEquals("\u1000", ((SmsRecord) MessageStore.getDrafts().elementAt(0)).body);
  }

  // J10
  @Test
  public void aboutScreenShowsTheContactAndGoesBack() throws Exception
  {
    // Main-menu row 6 opens the contact form, whose back soft key returns to the main menu.
    Phone.open(6, TOP, MENU_ROW);
    assertTrue(Phone.await(CustomerCareForm.class).getText().startsWith("Acme Customer Care"));
    back();
    Phone.await(MainMenu.class);
  }

  // J11
  @Test
  public void optionsAreSavedAndSwitchTheMenuLanguage() throws Exception
  {
    Phone.open(7, TOP, MENU_ROW);
    Form form = Phone.await(OptionsForm.class);
    assertEquals(7, form.size());
    ((ChoiceGroup) form.get(1)).setSelectedIndex(0, true);
    ((ChoiceGroup) form.get(2)).setSelectedIndex(1, true);
    Phone.command("Back");
    Phone.await(MainMenu.class);
    assertEquals(300, sm3.options.speed);
    assertEquals(1, sm3.options.language);
    // The saved options read back as the same line.
    assertEquals(sm3.options.toString(), MessageStore.loadOptions().toString());
    // Language 1 switches the menu titles and SoftKey labels to their English text.
    assertEquals("Main Menu", Phone.menu.getTitle());
    assertEquals("Inbox", title(Phone.menu, 1));
    assertEquals("View", new SoftKey(0, 0, "View", "\u1016\u1010\u1039\u1019\u100a\u1039", false).getLabel());
    Phone.open(0, TOP, MENU_ROW);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    assertEquals(0, compose.mode.key);
    hideKeyboard(compose);
    // Compose menu row 2 opens a four-item options form. Setting its item 2 to index 1 sets
    // keyboardSetting to 1, which moves compose to mode 2.
    Phone.menuAction(2);
    form = Phone.await(OptionsForm.class);
    assertEquals(4, form.size());
    ((ChoiceGroup) form.get(2)).setSelectedIndex(1, true);
    Phone.command("Back");
    Phone.await(ComposeScreen.class);
    assertEquals(1, sm3.options.keyboardSetting);
    assertEquals(1, sm3.options.language);
    assertEquals(2, compose.mode.key);
  }

  // J12
  @Test
  public void registrationShowsTheDeviceKeyAndRefusesWrongOrEmptyKeys() throws Exception
  {
    Phone.open(8, TOP, MENU_ROW);
    // Main-menu row 8 opens registration, whose first item shows the device key.
    SerialForm form = Phone.await(SerialForm.class);
    assertEquals(sm3.security.getKey(), ((StringItem) form.get(0)).getText());
    // OK with the key field still empty keeps the form up.
    Phone.command("OK");
    Phone.await(SerialForm.class);
    ((TextField) form.get(1)).setString("1234567890123456789012345");
    Phone.command("OK");
    Phone.await(Alert.class);
    assertFalse(sm3.security.valid);
    // A refused key stores nothing. Opening with create set to true makes the store exist even
    // when it is empty.
    assertEquals(0, RecordStore.openRecordStore("rSerial", true).getNumRecords());
  }

  // J13
  @Test
  public void theMainMenuSoftKeyOpensNoMenu() throws Exception
  {
    // The bottom-left soft key on the main menu leaves the main menu showing.
    Phone.tap(30, 605);
    Phone.await(MainMenu.class);
  }

  // J14
  @Test
  public void theHeaderKeyMovesTheCursorAcrossWrappedLinesAndDelDeletes() throws Exception
  {
    Phone.open(0, TOP, MENU_ROW);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    // key(0, 1) types the character that LayoutAndFontTest measures at 15 px. Thirty of them make
    // 450 px, more than the 360 px screen, so the text wraps onto two or more lines.
    for (int i = 0; i < 30; i++)
      key(0, 1);
    assertEquals(30, compose.cursorPos);
    // Swipes of 40 px on the header key at (314, 42): up moves the cursor a line up, down moves it
    // back to 30, and left and right step it by one.
    Phone.swipe(314, 42, 314, 2);
    assertTrue(compose.cursorPos < 10);
    Phone.swipe(314, 42, 314, 82);
    assertEquals(30, compose.cursorPos);
    Phone.swipe(314, 42, 274, 42);
    assertEquals(29, compose.cursorPos);
    Phone.swipe(314, 42, 354, 42);
    assertEquals(30, compose.cursorPos);
    // key(5, 4) is Del. With the cursor at the end it removes the last character, leaving 29.
    key(5, 4);
    assertEquals(29, compose.getText().length());
  }

  // J14, i-mode and i-display
  @Test
  public void iModeCommitsAfterTheDelayAndIDisplayShowsThePressedKey() throws Exception
  {
    // keyboardSetting 1 starts compose in layout 2, and idDisplay 1 turns on the preview of the
    // pressed key.
    sm3.options.keyboardSetting = 1;
    sm3.options.idDisplay = 1;
    Phone.open(0, TOP, MENU_ROW);
    ComposeScreen compose = Phone.await(ComposeScreen.class);
    assertEquals(2, compose.mode.key);
    // the preview bubble, 58 px, stands 133 px above the finger
    int[] pixel = new int[1];
    // Probes the painted screen 25 px left of the finger and 29 px, half the bubble's 58 px
    // height, below the bubble's top.
    Phone.press(40, 314).getRGB(pixel, 0, 1, 40 - 25, 314 - 133 + 29, 1, 1);
    assertEquals(8116727, pixel[0] & 0xFFFFFF);
    // The character is committed only on release.
    Phone.release(40, 314);
    assertEquals("\u1000", compose.getText());
    // a consonant brings the vowel layout (3) at once, and a sign the consonants (2) after i-speed
    awaitLabel(2, 3, "\u102c");
    assertEquals(3, compose.mode.key);
    // Timing starts just before the sign key, so the wait until layout 2 returns must last at
    // least the i-speed delay.
    long typed = System.currentTimeMillis();
    key(2, 3);
    assertEquals("\u1000\u102c", compose.getText());
    awaitLabel(2, 3, "\u1013");
    assertEquals(2, compose.mode.key);
    assertTrue(System.currentTimeMillis() - typed >= sm3.options.speed);
  }
}
