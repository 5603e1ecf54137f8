package unnamed;

import com.sm3.sm3;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text SMS to the application port of a number.
 */
public final class MessageSender
{
  /**
   * A malformed number throws IllegalArgumentException, a failed delivery IOException.
   */
  public static void send(String text, String number) throws IOException
  {
    MessageConnection connection = (MessageConnection) Connector.open(sm3.CONST_STR_PROTOCOL + number + ":" + sm3.CONST_INT_SMS_PORT);
    try
    {
      TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
      message.setPayloadText(text);
      connection.send(message);
    }
    finally
    {
      connection.close();
    }
  }
}
