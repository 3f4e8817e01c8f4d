/*
 * Forwards the node-info calls that need API level 16 to AccessibilityNodeInfo by casting the
 * Object argument; all other calls are inherited from NodeInfoBase. Any argument that is not an
 * AccessibilityNodeInfo throws ClassCastException.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class NodeInfoV16 extends NodeInfoBase
{
	/**
	 * granularity is a bitmask of AccessibilityNodeInfo MOVEMENT_GRANULARITY flags and is passed
	 * through unchanged.
	 */
	@Override
	public final void setMovementGranularities(Object nodeInfo, int granularity)
	{
		((AccessibilityNodeInfo)nodeInfo).setMovementGranularities(granularity);
	}

	@Override
	public final void setVisibleToUser(Object nodeInfo, boolean visible)
	{
		((AccessibilityNodeInfo)nodeInfo).setVisibleToUser(visible);
	}

	@Override
	public final void setAccessibilityFocused(Object nodeInfo, boolean focused)
	{
		((AccessibilityNodeInfo)nodeInfo).setAccessibilityFocused(focused);
	}

	@Override
	public final int getMovementGranularities(Object nodeInfo)
	{
		return ((AccessibilityNodeInfo)nodeInfo).getMovementGranularities();
	}

	@Override
	public final boolean isVisibleToUser(Object nodeInfo)
	{
		return ((AccessibilityNodeInfo)nodeInfo).isVisibleToUser();
	}

	@Override
	public final boolean isAccessibilityFocused(Object nodeInfo)
	{
		return ((AccessibilityNodeInfo)nodeInfo).isAccessibilityFocused();
	}
}
