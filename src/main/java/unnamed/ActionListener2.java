package unnamed;

/**
 * Marks a screen that can be returned to. Every implementer is also a Displayable, which
 * AlertUtil relies on when it casts.
 */
public interface ActionListener2
{
}
