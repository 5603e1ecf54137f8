/*
 * Callback contract for list events: item selected, changed or acted on, index changed, and a
 * command string.
 */
package unnamed;

public abstract interface ActionListener
{
  public abstract void onItemSelected(SoftKey key);

  public abstract void onCommand(String command);

  public abstract void onItemChanged(SoftKey key);

  public abstract void onIndexChanged(int index);

  public abstract void onItemAction(SoftKey key);
}
