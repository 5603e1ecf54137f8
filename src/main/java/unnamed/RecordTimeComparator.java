package unnamed;

import javax.microedition.rms.RecordComparator;

public final class RecordTimeComparator
  implements RecordComparator
{
  /**
   * Parses the second '|'-separated field of each record as a long and sorts larger values first.
   * A missing '|' or a non-numeric field throws.
   */
  public final int compare(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    RecordCodec localRecordCodec = new RecordCodec(paramArrayOfByte1);
    String str1 = localRecordCodec.text;
    RecordCodec localRecordCodec1 = new RecordCodec(paramArrayOfByte2);
    String str2 = localRecordCodec1.text;
    int i = str1.indexOf("|");
    String str3 = str1.substring(i + 1, str1.indexOf("|", i + 1));
    long l1 = Long.parseLong(str3);
    int j = str2.indexOf("|");
    String str4 = str2.substring(j + 1, str2.indexOf("|", j + 1));
    long l2 = Long.parseLong(str4);
    return l1 == l2 ? 0 : l1 < l2 ? 1 : -1;
  }
}
