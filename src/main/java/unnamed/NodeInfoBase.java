/*
 * Abstract accessors for a node-info object passed as a plain Object, so that each subclass
 * supplies its own reads and writes.
 */
package unnamed;

abstract class NodeInfoBase {
	public abstract void setMovementGranularities(Object nodeInfo, int granularity);
	public abstract void setVisibleToUser(Object nodeInfo, boolean visible);
	public abstract void setAccessibilityFocused(Object nodeInfo, boolean focused);
	public abstract int getMovementGranularities(Object nodeInfo);
	public abstract boolean isVisibleToUser(Object nodeInfo);
	public abstract boolean isAccessibilityFocused(Object nodeInfo);

	/**
	 * Subclasses that don't override this report no view id name.
	 */
	public String getViewIdResourceName(Object nodeInfo) {
		return null;
	}
}
