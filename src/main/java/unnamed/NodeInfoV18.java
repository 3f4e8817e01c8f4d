/*
 * Adds getViewIdResourceName, which needs API level 18, on top of the inherited level-16
 * forwarding.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class NodeInfoV18 extends NodeInfoV16
{
	@Override
	public final String getViewIdResourceName(Object nodeInfo)
	{
		return ((AccessibilityNodeInfo)nodeInfo).getViewIdResourceName();
	}
}
