/*
 * Orders RMS records by the number between the first and second '|' of each decoded text, largest
 * first: record1 holding 100 against 200 returns 1.
 */
package unnamed;

import javax.microedition.rms.RecordComparator;

public final class RecordTimeComparator
  implements RecordComparator
{
  public final int compare(byte[] record1, byte[] record2)
  {
    String text1 = new RecordCodec(record1).text;
    String text2 = new RecordCodec(record2).text;
    int i = text1.indexOf("|");
    long time1 = Long.parseLong(text1.substring(i + 1, text1.indexOf("|", i + 1)));
    int j = text2.indexOf("|");
    long time2 = Long.parseLong(text2.substring(j + 1, text2.indexOf("|", j + 1)));
    return time1 == time2 ? 0 : time1 < time2 ? 1 : -1;
  }
}
