package unnamed;

import com.sm3.sm3;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * Read-only view of sm3.myMsg's text under a title in the chosen language. Its only soft key
 * returns to the list.
 */
public final class NotificationScreen extends TextInputCanvas
{
  private SoftKey backButton = new SoftKey(0, 0, "Back", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", false);

  public NotificationScreen(Display display, ActionListener2 parent, TextRenderer renderer, boolean service, String[] notifString, Image icon)
  {
    super(notifString[sm3.options.language], icon, display, parent, renderer, true);
    setDownButton(backButton);
    setSelection(1);
    setListener(this);
  }

  public final void onItemSelected(SoftKey key)
  {
    goBack();
  }

  public final void onItemChanged(SoftKey key)
  {
    onItemSelected(key);
  }

  public final void onItemAction(SoftKey key)
  {
  }

  public final void onIndexChanged(int index)
  {
  }
}
