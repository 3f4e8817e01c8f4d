/*
 * Eases progress as 1 + (t-1)^5, so 0.5 maps to 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {

  @Override
  public final float getInterpolation(float input) {
    float f = input - 1.0F;
    return 1.0F + f * (f * f * f * f);
  }
}
