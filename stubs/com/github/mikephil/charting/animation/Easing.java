// Stand-in for MPAndroidChart's Easing: the timing curve of a chart's build-up animation. Both the
// EasingOption enum (3.0.x) and the EasingFunction fields (3.1.0) are given.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public enum EasingOption {
        Linear, EaseInOutQuad;

        public EasingFunction function() {
            return this == EaseInOutQuad ? Easing.EaseInOutQuad : Easing.Linear;
        }
    }

    public static final EasingFunction Linear = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            float t = input * 2f;
            if (t < 1f) return 0.5f * t * t;
            t -= 1f;
            return -0.5f * (t * (t - 2f) - 1f);
        }
    };
}
