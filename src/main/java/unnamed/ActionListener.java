package unnamed;

/**
 * Receives selection, command and index events. Implementers must handle all five callbacks.
 */
public abstract interface ActionListener
{
  public abstract void onItemSelected(SoftKey paramSoftKey);

  public abstract void onCommand(String paramString);

  public abstract void onItemChanged(SoftKey paramSoftKey);

  public abstract void onIndexChanged(int paramInt);

  public abstract void onItemAction(SoftKey paramSoftKey);
}
