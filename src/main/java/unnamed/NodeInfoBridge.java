/*
 * Declares access to accessibility node info, with every node passed as a plain Object so that
 * callers never name the platform class. An implementation casts the Object to its node type and
 * forwards the call, as NodeInfoV16 does with AccessibilityNodeInfo. Passing an object of another
 * type would fail at that cast.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

interface NodeInfoBridge
{
	Object unwrap(Object nodeInfo);

	void setChildCount(Object  nodeInfo, int childCount);
	void setBoundsInParent(Object nodeInfo, Rect bounds);
	void setParentView(Object nodeInfo, View parent);
	void setClassName(Object nodeInfo, CharSequence className);
	void setEnabled(Object nodeInfo, boolean enabled);
	int getChildCount(Object nodeInfo);
	/**
	 * On the platform node, granularities form a bitmask of MOVEMENT_GRANULARITY flags.
	 */
	void setMovementGranularities(Object nodeInfo, int granularities);
	void setBoundsInScreen(Object nodeInfo, Rect bounds);
	void addChildView(Object nodeInfo, View view);
	void setPackageName(Object nodeInfo, CharSequence packageName);
	void setClickable(Object nodeInfo, boolean clickable);
	CharSequence getText(Object nodeInfo);
	void setTouchBounds(Object nodeInfo, Rect bounds);
	void setLabelFor(Object nodeInfo, View labeled);
	void setContentDescription(Object nodeInfo, CharSequence contentDescription);
	void setFocusable(Object nodeInfo, boolean focusable);
	CharSequence getClassName(Object nodeInfo);
	void setTextBounds(Object nodeInfo, Rect bounds);
	void setCheckable(Object nodeInfo, boolean checkable);
	CharSequence getPackageName(Object nodeInfo);
	void setChecked(Object nodeInfo, boolean checked);
	CharSequence getContentDescription(Object nodeInfo);
	void setScrollable(Object nodeInfo, boolean scrollable);
	void setLongClickable(Object nodeInfo, boolean longClickable);
	boolean isClickable(Object nodeInfo);
	void setVisibleToUser(Object nodeInfo, boolean visibleToUser);
	boolean isFocusable(Object nodeInfo);
	void setAccessibilityFocused(Object nodeInfo, boolean focused);
	boolean isLongClickable(Object nodeInfo);
	boolean isCheckable(Object nodeInfo);
	boolean isChecked(Object nodeInfo);
	boolean isScrollable(Object nodeInfo);
	boolean isEnabled(Object nodeInfo);
	boolean isFocused(Object nodeInfo);
	boolean isSelected(Object nodeInfo);
	boolean isPassword(Object nodeInfo);
	/**
	 * After recycle, the platform node returns to a pool and must not be used again.
	 */
	void recycle(Object nodeInfo);

	/**
	 * These three getters, like their setters, map to AccessibilityNodeInfo methods that exist
	 * only from API level 16.
	 */
	int getMovementGranularities(Object nodeInfo);
	boolean isVisibleToUser(Object nodeInfo);
	boolean isAccessibilityFocused(Object nodeInfo);

	/**
	 * On the platform, this exists only from API level 18.
	 */
	String getViewIdResourceName(Object nodeInfo);
}
