package unnamed;

/**
 * Implemented by screens that rebuild their content from the store on demand.
 */
public interface Refreshable
{
	public void reload();
}
