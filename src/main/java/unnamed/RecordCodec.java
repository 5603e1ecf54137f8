package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Converts a stored line to record bytes and back, as UTF-8 both ways, so Myanmar text survives
 * the record store.
 */
public final class RecordCodec
{
  public byte[] data;
  public String text;

  public RecordCodec(String text)
  {
    this.text = text;
    try
    {
      data = text.getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      data = text.getBytes();
    }
  }

  public RecordCodec(byte[] data)
  {
    this.data = data;
    try
    {
      text = new String(data, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      text = new String(data);
    }
  }
}
