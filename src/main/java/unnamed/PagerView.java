/*
 * Receives a pager's scroll state through its single method.
 */
package unnamed;

interface PagerView {
	void setScrollState(int state);
}
