/*
 * Shared interpolator instances and linear interpolation helpers for animations. The interpolators
 * are static singletons, so every caller reuses one instance of each.
 */
package animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimUtils {
    public static final TimeInterpolator linear = new LinearInterpolator();
    public static final TimeInterpolator fastOutSlowIn = new FastOutSlowInInterpolator();
    public static final TimeInterpolator fastOutLinearIn = new FastOutLinearInInterpolator();
    public static final TimeInterpolator linearOutSlowIn = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator decelerate = new DecelerateInterpolator();

    /**
     * Progress 0 gives first and 1 gives last; values outside that range extrapolate, e.g.
     * lerp(10, 20, 1.5) = 25.
     */
    public static float lerp(float first, float last, float progress) {
        return first + progress * (last - first);
    }

    /**
     * Maps extent from [firstExtent, lastExtent] to a progress value and clamps outside it, e.g.
     * extent 15 in [10, 20] gives progress 0.5 and so the midpoint; lastExtent must differ from
     * firstExtent.
     */
    public static float clampedLerp(float first, float last, float firstExtent, float lastExtent, float extent) {
        if (extent < firstExtent) return first;
        if (extent > lastExtent) return last;
        return lerp(first, last, (extent - firstExtent) / (lastExtent - firstExtent));
    }

    /**
     * Only the offset is rounded, so lerpInt(0, 10, 0.25) = 0 + round(2.5) = 3.
     */
    public static int lerpInt(int first, int last, float progress) {
        return first + Math.round(progress * (last - first));
    }
}
