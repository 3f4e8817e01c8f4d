package unnamed;

import android.support.v4.view.ViewPager;

/**
 * Posted so the pager's scroll state is set later from a queue rather than inline.
 */
final class DeferredCall implements Runnable {

  final PagerView pager;

  DeferredCall(PagerView pager) {
    this.pager = pager;
  }

  @Override
  public final void run() {
    // Reset the pager's scroll state to idle
    pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
  }
}
