/*
 * Interpolates linearly between two Integer values and rounds the result to the nearest whole
 * number: start 10, end 20 and fraction 0.25 give 12.5, which rounds to 13.
 */
package com.alsabex.selfcare.util;

import android.animation.TypeEvaluator;

public final class IntEvaluator implements TypeEvaluator {
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Integer startInt = (Integer) startValue;
        return Math.round(startInt + (((Integer) endValue).intValue() - startInt) * fraction);
    }
}
