/*
 * Strokes a border inside the drawable's bounds using a BorderState that holds a width and color
 * per side, the corner radii and an optional path effect. The first draw builds the paint and
 * paths, checks whether the radii differ and, if they do, widens them to x/y pairs. Each draw then
 * takes one of three routes: one stroke when every width and color matches, four clipped copies of
 * one stroke when only the colors differ, or one drawSide call per side when the widths differ.
 * Every route ends in drawRoundedRect, which uses outerPath only when getActivePath returns it.
 * The three static RectF objects are scratch space that every call on any instance overwrites, and
 * equality depends on the state alone.
 */
package app.border;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.Objects;

/**
 * isSame holds exactly when equals does, which needs another BorderDrawable with an equal state,
 * so a SolidBorderDrawable never matches one.
 */
public final class BorderDrawable extends Drawable implements Matchable {

    /**
     * Mutable value holder read by draw; equals and hashCode cover all ten fields, so two
     * separately built states with the same values compare equal.
     */
    public static final class BorderState {
        public int bottomColor;
        public float bottomWidth;
        public int leftColor;
        public float leftWidth;
        public PathEffect pathEffect;
        /**
         * draw reads radii[0] when every value is equal and reads indexes 0 to 3 when they differ
         * and the length is not eight. The array therefore needs at least one value, and at least
         * four whenever its values differ without being eight long. After such a draw the array is
         * replaced by its eight-value expansion.
         */
        public float[] radii;
        public int rightColor;
        public float rightWidth;
        public int topColor;
        public float topWidth;

        @Override
        public final boolean equals(Object obj) {
            boolean result = true;
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            BorderState borderState = (BorderState) obj;
            // Widths are compared with !=, so 0.0f and -0.0f count as equal while NaN never
            // matches another state's NaN; radii are compared element by element, and two null
            // arrays are equal.
            if (borderState.leftWidth != this.leftWidth || borderState.topWidth != this.topWidth || borderState.rightWidth != this.rightWidth || borderState.bottomWidth != this.bottomWidth || this.leftColor != borderState.leftColor || this.topColor != borderState.topColor || this.rightColor != borderState.rightColor || this.bottomColor != borderState.bottomColor || !Objects.equals(this.pathEffect, borderState.pathEffect) || !Arrays.equals(this.radii, borderState.radii)) {
                result = false;
            }
            return result;
        }

        @Override
        public final int hashCode() {
            // Widths are truncated to int before mixing, so 1.2f and 1.9f both add 1. States that
            // differ only in such fractions share a hash, and hashCode stays consistent with
            // equals.
            int result = ((((((((int) this.leftWidth * 31 + (int) this.topWidth) * 31 + (int) this.rightWidth) * 31 + (int) this.bottomWidth) * 31 + this.leftColor) * 31 + this.topColor) * 31 + this.rightColor) * 31 + this.bottomColor) * 31;
            PathEffect pathEffect = this.pathEffect;
            int result2 = (result + (pathEffect != null ? pathEffect.hashCode() : 0)) * 31;
            return Arrays.hashCode(this.radii) + result2;
        }
    }
    /**
     * Static scratch rect for one side's strip in drawSide; its contents only matter within a
     * single call.
     */
    public static final RectF sStrokeRect = new RectF();
    /**
     * Working outline rect shared by draw and drawSide; drawSide overwrites it, and draw's last
     * branch does not read it after calling drawSide.
     */
    public static final RectF sBoundsRect = new RectF();
    public static final RectF sInsetRect = new RectF();
    public Path clipPath;

    public final BorderState state;

    /**
     * Reused for every stroke when the corners differ; drawRoundedRect resets and refills it each
     * time.
     */
    public Path outerPath;
    /**
     * Created by the first draw along with both paths, and draw rebuilds all three whenever this
     * or outerPath is null. Width and color are set on it again before each stroke.
     */
    public Paint strokePaint;
    // Set when the corner radii are not all equal; the rounded outline is then drawn as a path
    public boolean nonUniformRadii;

    public BorderDrawable(BorderState borderState) {
        this.state = borderState;
    }


    /**
     * A null result sends drawRoundedRect to drawRoundRect with a single radius. Before the first
     * draw nonUniformRadii is still false, so the result is null.
     */
    public Path getActivePath() {
        if (this.nonUniformRadii) {
            return this.outerPath;
        }
        return null;
    }

    @Override // app.border.Matchable
    public boolean isSame(Matchable other) {
        return equals(other);
    }

    /**
     * Clips to one side's strip, then strokes the whole outline inset so the stroke's centre line
     * runs through the middle of that strip; only the part inside the clip shows. Example: bounds
     * 0 to 100 across and a left width of 10 give a strip from 0 to 10 and an inset of 5. The
     * outline then spans 5 to 95, so the 10-wide stroke covers 0 to 10. centerX true insets
     * across, for left and right strips.
     */
    public void drawSide(Canvas canvas, int color, float width, float left, float top, float right, float bottom, boolean centerX) {
        this.strokePaint.setStrokeWidth(width);
        this.strokePaint.setColor(color);
        RectF sideRect = sStrokeRect;
        sideRect.set(left, top, right, bottom);
        RectF boundsRect = sBoundsRect;
        boundsRect.set(getBounds());
        if (centerX) {
            boundsRect.inset(sideRect.centerX() - sideRect.left, 0.0f);
        } else {
            boundsRect.inset(0.0f, sideRect.centerY() - sideRect.top);
        }
        int count = canvas.save();
        canvas.clipRect(sideRect);
        drawRoundedRect(canvas, boundsRect, getActivePath(), this.state.radii, this.strokePaint);
        canvas.restoreToCount(count);
    }

    /**
     * maxRad caps the single radius at half the shorter side: a 40 by 20 rect with radii[0] of 16
     * draws with radius 10. The path route passes radii unclamped, and Path.addRoundRect reads
     * eight values from it, which draw's expansion supplies.
     */
    public static void drawRoundedRect(Canvas canvas, RectF rect, Path path, float[] radii, Paint paint) {
        float maxRad = Math.min(rect.width(), rect.height()) / 2.0f;
        if (path == null) {
            float rad = Math.min(maxRad, radii[0]);
            canvas.drawRoundRect(rect, rad, rad, paint);
        } else {
            // The path is rebuilt from each rect, so every side and new bounds get their own
            // outline.
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        // Setup runs only here, on the first draw; later draws reuse the paint, the radii check
        // and the path effect as they were.
        if (this.strokePaint == null || this.outerPath == null) {
            this.strokePaint = new Paint();
            this.outerPath = new Path();
            this.clipPath = new Path();
            boolean hasRadius = false;
            float firstRadius = 0.0f;
            int index = 0;
            // Stops at the first radius that differs from radii[0], and the positive check comes
            // first, so the differing value also counts toward hasRadius. Example: {4, 4, 0, 4}
            // stops at index 2 with both flags true, while {3, 3, 3, 3} reads all four values and
            // leaves nonUniformRadii false.
            while (true) {
                float[] radii = this.state.radii;
                if (index >= radii.length) {
                    break;
                }
                float radius = radii[index];
                if (radius > 0.0f) {
                    hasRadius = true;
                }
                if (index == 0) {
                    firstRadius = radius;
                } else if (firstRadius != radius) {
                    this.nonUniformRadii = true;
                    break;
                }
                index++;
            }
            // Expand per-corner radii to the x/y pairs Path.addRoundRect expects
            if (this.nonUniformRadii) {
                BorderState borderState = this.state;
                float[] cornerRadii = borderState.radii;
                if (cornerRadii.length != 8) {
                    // Example: {2, 4, 6, 8} becomes {2, 2, 4, 4, 6, 6, 8, 8}, so each corner's
                    // radius serves as both its x and its y. The new array is written back into
                    // the state, which changes that state's equals and hashCode.
                    float[] expandedRadii = new float[8];
                    for (int corner = 0; corner < 4; corner++) {
                        expandedRadii[corner * 2] = cornerRadii[corner];
                        expandedRadii[(corner * 2) + 1] = cornerRadii[corner];
                    }
                    borderState.radii = expandedRadii;
                }
            }
            this.strokePaint.setPathEffect(this.state.pathEffect);
            // Anti-aliasing is on only when a path effect is set or some corner radius is
            // positive.
            this.strokePaint.setAntiAlias(this.state.pathEffect != null || hasRadius);
            // A stroke is centred on the outline, which is why every route insets the outline by
            // half the stroke width.
            this.strokePaint.setStyle(Paint.Style.STROKE);
        }
        BorderState borderState = this.state;
        int leftColor = borderState.leftColor;
        boolean sameColor = leftColor == borderState.topColor && leftColor == borderState.rightColor && leftColor == borderState.bottomColor;
        float leftWidth = borderState.leftWidth;
        boolean sameWidth = leftWidth == borderState.topWidth && leftWidth == borderState.rightWidth && leftWidth == borderState.bottomWidth;
        // With all widths at zero there is nothing to draw; mixed zero widths go to the last
        // branch, which skips those sides.
        if (sameWidth && leftWidth == 0.0f) {
            return;
        }
        RectF boundsRect = sBoundsRect;
        // Example: a width of 4 on bounds 0 to 100 puts the outline at 2 to 98, so the stroke
        // fills 0 to 100 exactly.
        if (sameWidth && sameColor) {
            float halfWidth = leftWidth / 2.0f;
            boundsRect.set(getBounds());
            boundsRect.inset(halfWidth, halfWidth);
            this.strokePaint.setStrokeWidth(leftWidth);
            this.strokePaint.setColor(leftColor);
            drawRoundedRect(canvas, boundsRect, getActivePath(), this.state.radii, this.strokePaint);
        } else if (sameWidth) {
            // One width, several colors: each side is clipped to the trapezoid between the outer and an inner rect
            this.strokePaint.setStrokeWidth(leftWidth);
            float halfWidth = this.state.leftWidth / 2.0f;
            boundsRect.set(getBounds());
            int count = canvas.save();
            // Moves to local coordinates with the bounds' top-left corner at the origin; the outer
            // save undoes this at the end.
            canvas.translate(boundsRect.left, boundsRect.top);
            boundsRect.offsetTo(0.0f, 0.0f);
            boundsRect.inset(halfWidth, halfWidth);
            RectF innerRect = sInsetRect;
            innerRect.set(boundsRect);
            // Example: a 100 by 60 outline is inset by 20, giving an inner rect from 20 to 80
            // across and 20 to 40 down. Lines from the outer corners to these inner corners split
            // the stroke into four trapezoids, one per side.
            float inset = Math.min(boundsRect.width(), boundsRect.height()) / 3.0f;
            innerRect.inset(inset, inset);
            int sideLeftColor = this.state.leftColor;
            // A color int of 0 is fully transparent, so that side is skipped.
            if (sideLeftColor != 0) {
                int sideCount = canvas.save();
                this.strokePaint.setColor(sideLeftColor);
                this.clipPath.reset();
                // The outer points sit halfWidth outside the outline so the clip covers the
                // stroke's full width, not only the half inside the outline.
                this.clipPath.moveTo(boundsRect.left - halfWidth, boundsRect.top - halfWidth);
                this.clipPath.lineTo(innerRect.left, innerRect.top);
                this.clipPath.lineTo(innerRect.left, innerRect.bottom);
                this.clipPath.lineTo(boundsRect.left - halfWidth, boundsRect.bottom + halfWidth);
                this.clipPath.close();
                canvas.clipPath(this.clipPath);
                drawRoundedRect(canvas, boundsRect, getActivePath(), this.state.radii, this.strokePaint);
                canvas.restoreToCount(sideCount);
            }
            int sideTopColor = this.state.topColor;
            if (sideTopColor != 0) {
                int sideCount = canvas.save();
                this.strokePaint.setColor(sideTopColor);
                this.clipPath.reset();
                this.clipPath.moveTo(boundsRect.left - halfWidth, boundsRect.top - halfWidth);
                this.clipPath.lineTo(innerRect.left, innerRect.top);
                this.clipPath.lineTo(innerRect.right, innerRect.top);
                this.clipPath.lineTo(boundsRect.right + halfWidth, boundsRect.top - halfWidth);
                this.clipPath.close();
                canvas.clipPath(this.clipPath);
                drawRoundedRect(canvas, boundsRect, getActivePath(), this.state.radii, this.strokePaint);
                canvas.restoreToCount(sideCount);
            }
            int sideRightColor = this.state.rightColor;
            if (sideRightColor != 0) {
                int sideCount = canvas.save();
                this.strokePaint.setColor(sideRightColor);
                this.clipPath.reset();
                this.clipPath.moveTo(boundsRect.right + halfWidth, boundsRect.top - halfWidth);
                this.clipPath.lineTo(innerRect.right, innerRect.top);
                this.clipPath.lineTo(innerRect.right, innerRect.bottom);
                this.clipPath.lineTo(boundsRect.right + halfWidth, boundsRect.bottom + halfWidth);
                this.clipPath.close();
                canvas.clipPath(this.clipPath);
                drawRoundedRect(canvas, boundsRect, getActivePath(), this.state.radii, this.strokePaint);
                canvas.restoreToCount(sideCount);
            }
            int sideBottomColor = this.state.bottomColor;
            if (sideBottomColor != 0) {
                int sideCount = canvas.save();
                this.strokePaint.setColor(sideBottomColor);
                this.clipPath.reset();
                this.clipPath.moveTo(boundsRect.left - halfWidth, boundsRect.bottom + halfWidth);
                this.clipPath.lineTo(innerRect.left, innerRect.bottom);
                this.clipPath.lineTo(innerRect.right, innerRect.bottom);
                this.clipPath.lineTo(boundsRect.right + halfWidth, boundsRect.bottom + halfWidth);
                this.clipPath.close();
                canvas.clipPath(this.clipPath);
                drawRoundedRect(canvas, boundsRect, getActivePath(), this.state.radii, this.strokePaint);
                canvas.restoreToCount(sideCount);
            }
            canvas.restoreToCount(count);
        } else {
            // Different widths: every side is drawn on its own, clipped to its strip of the bounds
            Rect rect = getBounds();
            float leftSideWidth = this.state.leftWidth;
            if (leftSideWidth > 0.0f && this.state.leftColor != 0) {
                // Math.min keeps the strip within the bounds: a left width of 50 on bounds 0 to 30
                // gives a strip from 0 to 30.
                drawSide(canvas, this.state.leftColor, leftSideWidth, rect.left, rect.top, Math.min(rect.left + leftSideWidth, rect.right), rect.bottom, true);
            }
            float rightSideWidth = this.state.rightWidth;
            if (rightSideWidth > 0.0f && this.state.rightColor != 0) {
                drawSide(canvas, this.state.rightColor, rightSideWidth, Math.max(rect.right - rightSideWidth, rect.left), rect.top, rect.right, rect.bottom, true);
            }
            float topSideWidth = this.state.topWidth;
            if (topSideWidth > 0.0f && this.state.topColor != 0) {
                drawSide(canvas, this.state.topColor, topSideWidth, rect.left, rect.top, rect.right, Math.min(rect.top + topSideWidth, rect.bottom), false);
            }
            float bottomSideWidth = this.state.bottomWidth;
            if (bottomSideWidth > 0.0f && this.state.bottomColor != 0) {
                drawSide(canvas, this.state.bottomColor, bottomSideWidth, rect.left, Math.max(rect.bottom - bottomSideWidth, rect.top), rect.right, rect.bottom, false);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public ColorFilter getColorFilter() {
        Paint paint = this.strokePaint;
        if (paint != null) {
            return paint.getColorFilter();
        }
        return null;
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        Paint paint = this.strokePaint;
        if (paint != null) {
            paint.setAlpha(alpha);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        Paint paint = this.strokePaint;
        if (paint != null) {
            paint.setColorFilter(colorFilter);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof BorderDrawable)) {
            return Objects.equals(this.state, ((BorderDrawable) obj).state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.state.hashCode();
    }
}
