/*
 * ImageView that scales its drawable uniformly to cover the padded area with no translation, so
 * the top-left corner stays pinned and any overflow is cut off at the right or bottom. The scale
 * is recomputed in setFrame, before the new frame applies, and again after layout.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

@Deprecated
public class TopCropImageView extends AppCompatImageView
{

    public TopCropImageView(final Context context, final AttributeSet set) {
        super(context, set);
        // MATRIX makes the view draw with the image matrix set in updateImageScale.
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public final void updateImageScale() {
        final Drawable drawable = this.getDrawable();
        if (drawable == null) {
            return;
        }
        final Matrix imageMatrix = this.getImageMatrix();
        final int n = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        final int n2 = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        float n3;
        // Cross-multiplied aspect comparison: a relatively wider image scales to fill the height.
        // For a 100×100 area and a 200×100 image, 20000 > 10000, so scale = 100/100 = 1 and the
        // right half is cut off.
        if (intrinsicWidth * n2 > n * intrinsicHeight) {
            n3 = n2 / (float)intrinsicHeight;
        }
        else {
            n3 = n / (float)intrinsicWidth;
        }
        imageMatrix.setScale(n3, n3);
        this.setImageMatrix(imageMatrix);
    }

    @Override
    public final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        this.updateImageScale();
    }

    @Override
    public final boolean setFrame(final int n, final int n2, final int n3, final int n4) {
        this.updateImageScale();
        return super.setFrame(n, n2, n3, n4);
    }
}
