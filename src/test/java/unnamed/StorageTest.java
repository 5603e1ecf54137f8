/*
 * Checks MessageStore's persistence in record stores that Phone.reset empties before each test:
 * the seven-field FeatureFlags line and its fallback defaults, SmsRecord round trips and time
 * formats, RecordTimeComparator's newest-first order, unread and queued counts as the menu shows
 * them, draft add-then-update, and the stored trial count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sm3.sm3;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/**
 * The stored lines of FeatureFlags and SmsRecord, their order, and MessageStore's counts.
 */
public class StorageTest
{
  @Before
  public void start() throws Exception
  {
    Phone.reset();
  }

  private static SmsRecord message(String body, long time, String status)
  {
    // Every record here shares one sender. Only body, time and status vary.
    SmsRecord record = new SmsRecord("+9595", body);
    record.time = time;
    record.status = status;
    return record;
  }

  @Test
  public void optionsLineHoldsTheSevenOptionsInOrder()
  {
    // Fields follow the line's order: iMode, speed, language, ringtone, keyboardSetting, idDisplay
    // and vibrate. toString rebuilds the same line.
    FeatureFlags options = new FeatureFlags("1|800|0|3|1|0|1");
    assertEquals(1, options.iMode);
    assertEquals(800, options.speed);
    assertEquals(0, options.language);
    assertEquals(3, options.ringtone);
    assertEquals(1, options.keyboardSetting);
    assertEquals(0, options.idDisplay);
    assertEquals(1, options.vibrate);
    assertEquals("1|800|0|3|1|0|1", options.toString());
  }

  @Test
  public void savedOptionsLoadAgainAndAnUnreadableRecordGivesTheDefaults() throws Exception
  {
    MessageStore.saveOptions(new FeatureFlags(0, 500, 1, 2, 1, 1, 0));
    assertEquals("0|500|1|2|1|1|0", MessageStore.loadOptions().toString());
    RecordStore store = RecordStore.openRecordStore("rOptions", true);
    // Overwrites record 1 with the 3-byte "1|2", too few fields to parse. loadOptions then falls
    // back to the defaults 1|800|0|0|0|0|0.
    store.setRecord(1, "1|2".getBytes(), 0, 3);
    assertEquals("1|800|0|0|0|0|0", MessageStore.loadOptions().toString());
    // a failed load leaves the store open; it is closed so the next test can delete it
    store.closeRecordStore();
  }

  @Test
  public void aMessageReadsBackEqualWithMyanmarTextAndPipesInItsBody()
  {
    // The body holds pipes, the separator of the options line, yet reads back whole and equal.
    SmsRecord record = message("\u1019\u102c|a|b", 1765962300000L, "0");
    record.replyTag = "0";
    record.flags = 2;
    // The returned record id comes back in type when the record is read.
    int id = MessageStore.addToOutbox(record);
    SmsRecord back = MessageStore.readMessage("rOutBox", id);
    assertEquals(id, back.type);
    assertEquals(record.toString(), back.toString());
    assertEquals("\u1019\u102c|a|b", back.body);
    assertEquals("+9595", back.sender);
    assertEquals(1765962300000L, back.time);
  }

  @Test
  public void dateAndTimeShowTheMessageTime()
  {
    Calendar c = Calendar.getInstance();
    // Dates format day first with day and month zero-padded to two digits and a four-digit year.
    // Hours and minutes are zero-padded to two digits each.
    c.set(2026, Calendar.DECEMBER, 7, 9, 5);
    SmsRecord record = message("x", c.getTime().getTime(), "1");
    assertEquals("07/12/2026", record.getDateString());
    assertEquals("09:05", record.getTimeString());
  }

  @Test
  public void boxesListNewestFirst()
  {
    RecordTimeComparator order = new RecordTimeComparator();
    // The comparator works on RecordCodec's encoded bytes. A newer record compares as -1, so it
    // sorts first.
    byte[] older = new RecordCodec(message("a", 1000, "0").toString()).data;
    byte[] newer = new RecordCodec(message("b", 2000, "0").toString()).data;
    assertEquals(-1, order.compare(newer, older));
    assertEquals(1, order.compare(older, newer));
    assertEquals(0, order.compare(older, older));
    // Added out of time order, the records still list as c (3000), b, then a (1000).
    MessageStore.addToInbox(message("a", 1000, "0"));
    MessageStore.addToInbox(message("c", 3000, "0"));
    MessageStore.addToInbox(message("b", 2000, "0"));
    Vector inbox = MessageStore.getInbox();
    assertEquals("c", ((SmsRecord) inbox.elementAt(0)).body);
    assertEquals("a", ((SmsRecord) inbox.elementAt(2)).body);
  }

  @Test
  public void countsCountUnreadAndQueuedMessagesAndShowInTheMenuLanguage() throws Exception
  {
    // Status "0" counts as unread in inbox and service. The outbox counts both of its messages
    // whatever their status.
    MessageStore.addToInbox(message("a", 1, "0"));
    MessageStore.addToInbox(message("b", 2, "1"));
    MessageStore.addToService(message("[i] c", 3, "0"));
    MessageStore.addToOutbox(message("d", 4, "0"));
    MessageStore.addToOutbox(message("e", 5, "1"));
    assertEquals(1, MessageStore.countUnreadInbox());
    assertEquals(1, MessageStore.countUnreadService());
    assertEquals(2, MessageStore.countOutbox());
    // Check_MenuText and reload rebuild the titles. In language 1, counts show in plain digits, as
    // in "(1)".
    sm3.options.language = 1;
    sm3.Check_MenuText();
    Phone.onUi(() -> Phone.menu.reload());
    assertEquals("Inbox (1)", JobsTest.title(Phone.menu, 1));
    assertEquals("Outbox (2)", JobsTest.title(Phone.menu, 5));
  }

  @Test
  public void aDraftIsAddedOnceAndThenUpdated()
  {
    SmsRecord draft = message("first", 1, "1");
    // The first save adds a record and returns its id. Once type holds that id, the next save
    // updates it in place and returns -1.
    int id = MessageStore.saveDraft(draft);
    assertTrue(id > 0);
    draft.type = id;
    draft.body = "second";
    assertEquals(-1, MessageStore.saveDraft(draft));
    assertEquals(1, MessageStore.getDrafts().size());
    assertEquals("second", ((SmsRecord) MessageStore.getDrafts().elementAt(0)).body);
    MessageStore.deleteRecord("rDraft", id);
    assertEquals(0, MessageStore.getDrafts().size());
  }

  @Test
  public void eachSendCountsOnceAndTheCountLoadsAgain()
  {
    // reset set t_count to 0. Each save adds one and stores the count, so both the field and the
    // reload give 2.
    MessageStore.saveTrialCount();
    MessageStore.saveTrialCount();
    assertEquals(2, sm3.t_count);
    assertEquals(2, MessageStore.loadTrialCount());
  }
}
