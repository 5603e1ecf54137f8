package unnamed;

/**
 * A screen that can be returned to and that NewMessageNotifier may raise its alert over.
 */
public interface CommandSet extends ActionListener2
{
}
