/*
 * Draws a horizontal row of page dots centred in the view, filling the dot at currentPage with the
 * selected colour. HorizontalPager calls setCurrentPage on each page selection, which triggers a
 * redraw; setPager takes the dot count from the pager's page list, and a count of one hides the
 * row.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alsabex.selfcare.R;

public class PagerController extends View
{
    public int dotSpacing;
    public int dotRadius;
    public int selectedDotColor;
    public int unselectedDotColor;
    public HorizontalPager pager;
    public int currentPage;
    public int pageCount;
    public int dotsStartX;

    public final Paint paint;

    public PagerController(final Context context, final AttributeSet set) {
        super(context, set);
        this.dotRadius = 3;
        this.dotSpacing = 8;
        this.currentPage = 0;
        (this.paint = new Paint(1)).setStrokeWidth(2.0f);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The defaults of 3 and 8 are in dp and are converted to pixels here; the radius and
        // spacing setters convert the same way.
        this.dotRadius = dpToPx(context, this.dotRadius);
        this.dotSpacing = dpToPx(context, this.dotSpacing);
        this.selectedDotColor = context.getResources().getColor(R.color.white);
        this.unselectedDotColor = context.getResources().getColor(R.color.gray);
    }

    public static int dpToPx(final Context context, final float dp) {
        // 160 dpi is the baseline density: at 480 dpi, 3 dp gives 480 / 160 × 3 = 9 px, truncated
        // to an int.
        return (int)(context.getResources().getDisplayMetrics().densityDpi / 160.0f * dp);
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public HorizontalPager getPager() {
        return this.pager;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        // Centres the row: adjacent centres are spacing + 2×radius apart and this offset is half
        // the total span. With width 100, spacing 8, radius 3 and 3 pages, start = 50 − 7×2 = 36,
        // giving centres 36, 50 and 64.
        this.dotsStartX = this.getWidth() / 2 - (this.dotSpacing / 2 + this.dotRadius) * (this.pageCount - 1);
        for (int i = 0; i < this.pageCount; ++i) {
            this.paint.setColor((i == this.currentPage) ? this.selectedDotColor : this.unselectedDotColor);
            canvas.drawCircle((float)(this.dotsStartX + (this.dotSpacing + this.dotRadius * 2) * i), (float)(this.getHeight() / 2), (float)this.dotRadius, this.paint);
        }
        super.onDraw(canvas);
    }

    public void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
        this.invalidate();
    }

    public void setDotRadius(int dpToPx) {
        dpToPx = dpToPx(this.getContext(), dpToPx);
        this.dotRadius = dpToPx;
    }

    public void setDotSpacing(int dpToPx) {
        dpToPx = dpToPx(this.getContext(), dpToPx);
        this.dotSpacing = dpToPx;
    }

    public void setPageCount(final int pageCount) {
        // Zero is accepted and simply draws no dots; only negatives throw.
        if (pageCount < 0) {
            throw new IllegalArgumentException("Page count must be a positive number");
        }
        this.pageCount = pageCount;
        // 4 is INVISIBLE and 0 is VISIBLE: a single dot is hidden but still takes up its space.
        this.setVisibility((pageCount == 1) ? 4 : 0);
    }

    public void setPager(final HorizontalPager pager) {
        this.pager = pager;
        // The count is copied once; later changes to pager.pages don't reach the dots unless
        // setPageCount is called again.
        this.setPageCount(pager.pages.size());
    }

    public void setPagerCount(final int n) {
        this.setPageCount(n);
    }

    public void setSelectedDotColor(final int selectedDotColor) {
        this.selectedDotColor = selectedDotColor;
    }

    public void setUnSelectedDotColor(final int unselectedDotColor) {
        this.unselectedDotColor = unselectedDotColor;
    }
}
