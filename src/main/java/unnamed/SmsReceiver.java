package unnamed;

import com.sm3.sm3;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Files each received SMS and announces it. NewMessageNotifier reads lastReceiveTime and
 * pendingCount to raise one alert for a burst of messages.
 */
public final class SmsReceiver
{
  public long lastReceiveTime;
  public int pendingCount;
  private Display display;
  private MainMenu menu;
  private Timer timer;

  public SmsReceiver(Display display, MainMenu menu)
  {
    this.display = display;
    this.menu = menu;
  }

  /**
   * Receives the waiting message and files it on the event thread, where the screens read the
   * same record stores and lists.
   */
  public final void startReceiving(MessageConnection connection, final TextRenderer renderer)
  {
    final Message message;
    try
    {
      message = connection.receive();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    if (!(message instanceof TextMessage))
      return;
    display.callSerially(new Runnable()
    {
      public void run()
      {
        file((TextMessage) message, renderer);
      }
    });
  }

  /**
   * A text beginning with "[i]" goes to the Service box, any other to the Inbox, unread, under the
   * sender's number (the address without "sms://" and port).
   */
  private void file(TextMessage message, TextRenderer renderer)
  {
    String address = message.getAddress();
    if (address.startsWith(sm3.CONST_STR_PROTOCOL))
      address = address.substring(sm3.CONST_STR_PROTOCOL.length());
    if (address.indexOf(':') > -1)
      address = address.substring(0, address.indexOf(':'));
    SmsRecord record = new SmsRecord(address, message.getPayloadText());
    record.status = "0";
    if (message.getTimestamp() != null)
      record.time = message.getTimestamp().getTime();
    if (record.body.startsWith("[i]"))
      MessageStore.addToService(record);
    else
      MessageStore.addToInbox(record);
    lastReceiveTime = System.currentTimeMillis();
    synchronized (this)
    {
      pendingCount++;
    }
    menu.reload();
    try
    {
      new RingtonePlayer(sm3.options.ringtone).play(1);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // A newer notifier takes over the whole burst; the older one, shown or not, is dropped.
    if (timer != null)
      timer.cancel();
    timer = new Timer();
    timer.schedule(new NewMessageNotifier(display, menu, renderer), 100L, 100L);
  }
}
