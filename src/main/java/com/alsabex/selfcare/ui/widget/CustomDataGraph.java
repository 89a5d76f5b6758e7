/*
 * Draws a ring chart from a Series of DataPoints. Each point gets a share of 360 degrees in
 * proportion to its maximum, drawn as a thin base arc plus a thicker highlight arc for the part of
 * the share above its clamped value. setData turns the points into Arc records laid end to end
 * from 270 degrees, the top of the circle, then either animates or simply redraws them. onLayout
 * must run before drawing, because it builds the two rectangles and two paints onDraw uses.
 * animateGraph moves the arc fields with ValueAnimators, and canAnimate blocks overlapping runs.
 */
package com.alsabex.selfcare.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.views.DataGraphAnimationListener;

import com.alsabex.selfcare.StyleableAttrs;
import com.alsabex.selfcare.util.ViewUtils;

import logging.Logger;

import java.util.ArrayList;

public class CustomDataGraph extends View {

    public ArrayList<Arc> arcs;
    public Paint arcPaint;
    public Paint highlightPaint;
    public RectF arcBounds;
    public RectF highlightBounds;
    public boolean hasData;
    /**
     * These three defaults are replaced in the constructor by the styled attributes or their dp
     * fallbacks.
     */
    public float inset = 4;
    public float strokeWidth = 4;
    public float highlightWidth = 8;
    /**
     * The value -1 means no override, so onDraw paints each arc's separator mark in the arc's
     * defaultColor.
     */
    public final int overrideColor = -1;
    /**
     * Cleared while an animation starts; the early return in animateGraph sets it back to true.
     */
    public boolean canAnimate = true;

    public CustomDataGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.customDataGraph);
        if (ta != null) {
            // Attribute indices 3, 4 and 2 supply the highlight width, stroke width and inset.
            // Each falls back to a dp value converted to pixels.
            highlightWidth = ta.getDimension(3, ViewUtils.dpToPx(context, 6f));
            strokeWidth = ta.getDimension(4, ViewUtils.dpToPx(context, 2f));
            inset = ta.getDimension(2, ViewUtils.dpToPx(context, 6f));
            ta.recycle();
        }
    }

    public static void drawArc(Canvas canvas, Paint paint, RectF rectF, float startAngle, float sweepAngle, int color) {
        paint.setColor(color);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    public static void startAnimator(ValueAnimator animator, long delay) {
        animator.setStartDelay(delay);
        // Every animator runs for 800 ms; the caller's value is used only as the start delay.
        animator.setDuration(800L);
        // setFrameDelay is static, so this frame delay applies to all ValueAnimators in the
        // process, not just this one.
        ValueAnimator.setFrameDelay(50L);
        animator.start();
    }

    public final void animateGraph(boolean showHighlight, long animationDelay) {
        // A call made with no data or during a running animation does nothing except set
        // canAnimate to true, so the next call animates.
        if (!hasData || !canAnimate) {
            Logger.tag("CustomDataGraph").debug("animateGraph: ignore animation, previous animation is in progress");
            canAnimate = true;
            return;
        }

        canAnimate = false;

        for (final Arc arc : arcs) {
            // Each animator reads its target from the arc before the fields are zeroed below. It
            // then writes the animated values back into the same arc and redraws on every frame.
            ValueAnimator fillOutAnim = ValueAnimator.ofFloat(0.0f, arc.highlightSweep);
            fillOutAnim.addUpdateListener(animation -> {
                arc.highlightSweep = (float) animation.getAnimatedValue();
                invalidate();
            });
            startAnimator(fillOutAnim, animationDelay);

            // Moves the highlight's start from the top of the circle to where the filled part
            // ends.
            ValueAnimator startDegFillOutAnim = ValueAnimator.ofFloat(270.0f, arc.endAngle);
            startDegFillOutAnim.addUpdateListener(animation -> {
                arc.endAngle = (float) animation.getAnimatedValue();
                invalidate();
            });
            // Only this animator gets the listener, and it is passed this graph.
            startDegFillOutAnim.addListener(new DataGraphAnimationListener(this));
            startAnimator(startDegFillOutAnim, animationDelay);

            if (showHighlight) {
                ValueAnimator fillInAnim = ValueAnimator.ofFloat(0.0f, arc.sweepAngle);
                fillInAnim.addUpdateListener(animation -> {
                    arc.sweepAngle = (float) animation.getAnimatedValue();
                    invalidate();
                });
                startAnimator(fillInAnim, animationDelay);

                ValueAnimator startDegFillOutIn = ValueAnimator.ofFloat(270.0f, arc.startAngle);
                startDegFillOutIn.addUpdateListener(animation -> {
                    arc.startAngle = (float) animation.getAnimatedValue();
                    invalidate();
                });
                startAnimator(startDegFillOutIn, animationDelay);

                // Until the animators produce their first frame, the base arc draws with zero
                // sweep instead of jumping to its full size.
                arc.sweepAngle = 0.0f;
            }
            // The highlight is zeroed whether or not showHighlight is set, so it always grows from
            // nothing.
            arc.highlightSweep = 0.0f;
        }
    }

    /**
     * Returns a square centred in the view whose half-side is half the smaller dimension minus
     * halfInset; for the highlight it shrinks by inset on every side. For example, a 300 by 200
     * view with halfInset 4 gives (54, 4, 246, 196), and with inset 6 the highlight square is (60,
     * 10, 240, 190).
     */
    public final RectF buildArcBounds(float halfInset, boolean showHighlight) {
        RectF out = new RectF();
        float w = getWidth();
        float h = getHeight();
        float diameter;
        if (w > h) {
            diameter = (h / 2.0f) - halfInset;
        } else {
            diameter = (w / 2.0f) - halfInset;
        }

        // The integer halves are taken before conversion to float, so an odd size puts the centre
        // on the lower whole pixel.
        float x = (getRight() - getLeft()) / 2;
        float y = (getBottom() - getTop()) / 2;
        float left = x - diameter;
        float right = x + diameter;
        float top = y - diameter;
        float bottom = y + diameter;
        if (showHighlight) {
            out.set(left + inset, top + inset, right - inset, bottom - inset);
        } else {
            out.set(left, top, right, bottom);
        }
        return out;
    }

    public final void setData(Series series) {
        float totalMaxValue;
        Arc previousArc = null;
        ArrayList<Arc> out = new ArrayList<>();

        ArrayList<DataPoint> dataPoints = series.points;
        float totalValue = 0.0f;
        for (DataPoint dataPoint : dataPoints) {
            totalValue += dataPoint.maxValue;
        }
        totalMaxValue = totalValue;

        for (DataPoint dataPoint : dataPoints) {
            Arc arc = new Arc();
            arc.color = dataPoint.color;
            arc.highlightColor = dataPoint.highlightColor;
            // A point's sweep is its share of all maxima in degrees: maxima 30 and 90 give 90 and
            // 270. If the maxima sum to 0, each arc gets the full 360.
            float sweep = totalMaxValue != 0.0f ? ((dataPoint.maxValue * 100.0f) / totalMaxValue) * 360.0f / 100.0f : 360.0f;
            arc.sweepAngle = sweep;
            // The highlight covers the unfilled rest on the same scale: max 30 and value 20 with a
            // total of 120 gives 10/120 × 360 = 30 degrees.
            arc.highlightSweep = totalMaxValue != 0.0f ? (((dataPoint.maxValue - dataPoint.clampedValue) * 100.0f) / totalMaxValue) * 360.0f / 100.0f : 0.0f;
            if (previousArc != null) {
                // Each arc starts where the previous one's start plus sweep ended. The 2-degree
                // fill sweep marks the boundary between segments.
                arc.fillStartAngle = previousArc.startAngle + previousArc.sweepAngle;
                arc.fillSweepAngle = 2;
                arc.startAngle = arc.fillStartAngle;
                // The end angle is the start plus the filled fraction of the sweep. Starting at
                // 270 with a 90-degree sweep and value 20 of 30, it ends at 330.
                arc.endAngle = arc.startAngle + (((dataPoint.clampedValue * 100.0f) / dataPoint.maxValue) * sweep / 100.0f);
            } else {
                arc.fillStartAngle = 270.0f;
                arc.fillSweepAngle = 2;
                arc.startAngle = arc.fillStartAngle;
                arc.endAngle = 270.0f + (((dataPoint.clampedValue * 100.0f) / dataPoint.maxValue) * sweep / 100.0f);
            }
            out.add(arc);
            previousArc = arc;
        }
        arcs = out;
        // hasData is set before animating because animateGraph returns early without it.
        hasData = true;
        // withHighlight wins over animate. The series duration becomes the animators' start delay,
        // not their length.
        if (series.withHighlight) {
            animateGraph(true, series.duration);
        } else if (series.animate) {
            animateGraph(false, series.duration);
        } else {
            invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.tag("CustomDataGraph").debug("onDraw: Drawing graph on canvas");
        // Drawing happens in two passes, so every separator mark is painted over all the arcs
        // instead of under the next one.
        if (hasData) {
            for (Arc arc : arcs) {
                drawArc(canvas, arcPaint, arcBounds, arc.startAngle, arc.sweepAngle, arc.color);
                // Highlights under 0.0001 degrees are skipped; the highlight starts at endAngle,
                // where the filled part ends.
                if (arc.highlightSweep > 1.0E-4d) {
                    drawArc(canvas, highlightPaint, highlightBounds, arc.endAngle, arc.highlightSweep, arc.highlightColor);
                }
            }
            for (Arc arc2 : arcs) {
                int color = overrideColor != -1 ? overrideColor : arc2.defaultColor;
                drawArc(canvas, arcPaint, arcBounds, arc2.fillStartAngle, arc2.fillSweepAngle, color);
                if (arc2.highlightSweep > 1.0E-4d) {
                    drawArc(canvas, highlightPaint, highlightBounds, arc2.fillStartAngle, arc2.fillSweepAngle, color);
                }
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float strokeInset = strokeWidth;
        float w = highlightWidth;
        // Pulling the rectangle in by the stroke width keeps the path-centred base stroke inside
        // the view.
        arcBounds = buildArcBounds(strokeInset, false);
        highlightBounds = buildArcBounds(strokeInset, true);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Both paints are rebuilt on every layout pass.
        Paint arcPaint = new Paint(1);
        arcPaint.setStrokeWidth(strokeInset);
        arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint = arcPaint;
        Paint highlightPaint = new Paint(1);
        highlightPaint.setStrokeWidth(w);
        highlightPaint.setStyle(Paint.Style.STROKE);
        this.highlightPaint = highlightPaint;
    }

    /**
     * Mutable state for one segment; the animators write directly into its angle and sweep fields.
     */
    public static final class Arc {
        public final int defaultColor = android.graphics.Color.WHITE;
        public int color;
        public float endAngle;
        public float highlightSweep;
        public int highlightColor;
        public float startAngle;
        public float sweepAngle;
        public float fillStartAngle;
        public int fillSweepAngle;
    }

    public static final class DataPoint {
        public final float clampedValue;
        public final int color;
        public final int highlightColor;
        public final float maxValue;

        public DataPoint(float value, int dataColor, float maxDataValue, int highlightDataColor) {
            // The value is capped at the maximum, so value 40 with max 30 stores 30 and the
            // highlight sweep never turns negative.
            this.clampedValue = value > maxDataValue ? maxDataValue : value;
            this.maxValue = maxDataValue;
            this.highlightColor = highlightDataColor;
            this.color = dataColor;
        }
    }

    public static final class Series {
        public boolean animate;
        public long duration;
        public final ArrayList<DataPoint> points = new ArrayList<>();
        public boolean withHighlight;

        public final void addPoint(DataPoint dataPoint) {
            points.add(dataPoint);
        }
    }
}
