package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * One message. It is stored as the line sender|time|status|replyTag|flags|body, with the time in
 * ms as the second field (RecordTimeComparator sorts on it) and the body last, so the body may
 * hold '|'.
 */
public final class SmsRecord
{
  /**
   * Record id in its box, -1 while not stored.
   */
  public int type;
  /**
   * The other party's number.
   */
  public String sender;
  public String body;
  /**
   * "0" unread, "1" read.
   */
  public String status;
  /**
   * "-1" none, "0" send failed, "1" sending.
   */
  public String replyTag;
  /**
   * 1 replied, 2 forwarded.
   */
  public int flags;
  /**
   * Where it was opened: 1 inbox, 2 draft, 3 sent, 5 service.
   */
  public int priority;
  public long time;

  public SmsRecord(String sender, String body)
  {
    reset();
    this.sender = sender;
    this.body = body;
  }

  public SmsRecord(String content, int recordId)
  {
    this(content, recordId, false);
  }

  /**
   * Parses a stored line; Outbox records are read with outgoing set, and their line reads the
   * same. A line with fewer than six fields throws.
   */
  public SmsRecord(String content, int recordId, boolean outgoing)
  {
    type = recordId;
    int start = 0;
    String[] fields = new String[5];
    for (int i = 0; i < 5; i++)
    {
      int end = content.indexOf('|', start);
      fields[i] = content.substring(start, end);
      start = end + 1;
    }
    sender = fields[0];
    time = Long.parseLong(fields[1]);
    status = fields[2];
    replyTag = fields[3];
    flags = Integer.parseInt(fields[4]);
    body = content.substring(start);
  }

  /**
   * Makes this a new empty message, dated now.
   */
  public final void reset()
  {
    type = -1;
    sender = "";
    body = "";
    status = "1";
    replyTag = "-1";
    flags = 0;
    priority = 0;
    time = System.currentTimeMillis();
  }

  public final void clearSender()
  {
    sender = "";
  }

  public final void clearBody()
  {
    body = "";
  }

  /**
   * The number and text of a list row.
   */
  public final String[] getDisplayFields()
  {
    return new String[] {sender, body};
  }

  /**
   * For example "17/12/2026".
   */
  public final String getDateString()
  {
    Calendar c = calendar();
    return twoDigits(c.get(Calendar.DAY_OF_MONTH)) + "/" + twoDigits(c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
  }

  /**
   * For example "09:05".
   */
  public final String getTimeString()
  {
    Calendar c = calendar();
    return twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE));
  }

  private Calendar calendar()
  {
    Calendar c = Calendar.getInstance();
    c.setTime(new Date(time));
    return c;
  }

  private static String twoDigits(int value)
  {
    return value < 10 ? "0" + value : String.valueOf(value);
  }

  public final String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(sender).append('|');
    buffer.append(time).append('|');
    buffer.append(status).append('|');
    buffer.append(replyTag).append('|');
    buffer.append(flags).append('|');
    buffer.append(body);
    return buffer.toString();
  }
}
