package unnamed;

import javax.microedition.lcdui.Display;

/**
 * A message shown in the chosen language with one OK key that returns to the screen given as
 * parent.
 */
public final class AlertForm extends TextListCanvas
{
  private SoftKey okButton = new SoftKey(0, 0, "OK", "\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u100a\u1039", false);

  public AlertForm(String title, String[] message, Display display, CommandSet parent, TextRenderer renderer)
  {
    super(message, display, parent, renderer);
    setTitle(title);
    setDownButton(okButton);
    setSelection(1);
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
    onItemSelected(key);
  }

  public final void onIndexChanged(int index)
  {
  }
}
