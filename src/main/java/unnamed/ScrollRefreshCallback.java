package unnamed;

/**
 * Called by a pull-to-refresh view when the user pulls it down at the top.
 */
public interface ScrollRefreshCallback<T> {
	void reload();
}
