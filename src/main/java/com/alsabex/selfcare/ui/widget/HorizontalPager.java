/*
 * ViewPager that passes page-change events on to any number of registered listeners and moves a
 * PagerController's highlighted dot on each selection. The constructor reads an optional offscreen
 * page limit from XML and installs one internal dispatcher through the superclass, so the
 * overridden setOnPageChangeListener only appends to the list that dispatcher walks. PageAdapter
 * builds page views lazily through initPage, which numbers pages from a static counter shared by
 * all pagers.
 */
package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.views.BasePage;
import logging.Logger2;
import com.alsabex.selfcare.StyleableAttrs;

import java.util.ArrayList;
import java.util.List;

public class HorizontalPager extends ViewPager
{
    public static int pageIdLimit;
    /**
     * Static, so page ids are numbered across every pager; each constructor resets it to 0, so
     * numbering restarts whenever a new pager is built.
     */
    public static int pageIdCounter;
    public static int currentPosition;
    public PagerController pagerController;

    /**
     * Backs the page lookups below and the dot count taken by PagerController.setPager.
     */
    public final ArrayList<BasePage> pages;

    public final ArrayList<OnPageChangeListener> pageChangeListeners;

    public HorizontalPager(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pages = new ArrayList<>();
        this.pageChangeListeners = new ArrayList<>();
        pageIdCounter = 0;

        TypedArray typedArray;

        typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.horizontalPagerAttrs);
        // Index 1 of the styleable array; -1 means the attribute is absent, which leaves
        // ViewPager's default limit in place.
        int offscreencount = typedArray.getInt(1, -1);
        if(offscreencount != -1)setOffscreenPageLimit(offscreencount);
        typedArray.recycle();

        final OnPageChangeListener updater = new OnPageChangeListener()
        {
            public int currentPosition;

            {
                currentPosition = getCurrentItem();
            }
            @Override
            public final void onPageScrollStateChanged(int n) {
                for (final OnPageChangeListener onPageChangeListener : HorizontalPager.this.pageChangeListeners) {
                    onPageChangeListener.onPageScrollStateChanged(n);
                }
            }

            @Override
            public final void onPageScrolled(int n, float n2, int n3) {
                for (final OnPageChangeListener onPageChangeListener : HorizontalPager.this.pageChangeListeners) {
                    onPageChangeListener.onPageScrolled(n, n2, n3);
                }
            }

            @Override
            public final void onPageSelected(int n) {
                for (final OnPageChangeListener onPageChangeListener : HorizontalPager.this.pageChangeListeners) {
                    onPageChangeListener.onPageSelected(n);
                }
                // After the listeners run, the dot indicator moves to the new page, if a
                // controller has been attached.
                if (HorizontalPager.this.pagerController != null) {
                    HorizontalPager.this.pagerController.setCurrentPage(n);
                }
                this.currentPosition = HorizontalPager.this.getCurrentItem();
            }
        };
        // Calls the superclass directly because the override below would only add the dispatcher
        // to its own list, where nothing would ever notify it.
        super.setOnPageChangeListener(updater);
    }

    public static void initPage(final BasePage basePage) {
        final ViewGroup createView = basePage.createView();
        // Pre-increment means ids start at 1: after a reset, the first page initialised gets 1,
        // the next 2.
        basePage.pageId = ++HorizontalPager.pageIdCounter;
        Logger2.forTag("PageView").log("PageView setPageID Setting Page Id To " + basePage.pageId);
        basePage.container = createView;
    }

    public final BasePage getPage(int n) {
        // Out-of-range indexes, negatives included, give null instead of throwing.
        if (n >= 0 && n < this.pages.size()) {
            return this.pages.get(n);
        }
        return null;
    }


    public BasePage getCurrentPage() {
        // Unlike getPage, this throws if the current item has no entry in pages, for example while
        // the list is empty.
        return this.pages.get(this.getCurrentItem());
    }

    public int getCurrentPageIndex() {
        return this.getCurrentItem();
    }

    public BasePage getNextPage() {
        BasePage page = null;
        int n;
        // Null on the last page: with 3 pages and current item 2, 2 < 2 fails and nothing is
        // fetched.
        if (this.getCurrentItem() < this.pages.size() - 1) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            page = this.pages.get(this.getCurrentItem() + 1);
        }
        return page;
    }

    public BasePage getPreviousPage() {
        int n;
        if (this.getCurrentItem() != 0) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            return this.pages.get(this.getCurrentItem() - 1);
        }
        return null;
    }

    @Override
    public final void removeOnPageChangeListener(final ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListeners.remove(onPageChangeListener);
    }

    @Override
    public void setCurrentItem(int n) {
        super.setCurrentItem(n);
    }

    @Override
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListeners.add(onPageChangeListener);
    }

    public void setPagerController(final PagerController pagerController) {
        this.pagerController = pagerController;
    }

    @Override
    public final void setCurrentItem(int n, final boolean b) {
        super.setCurrentItem(n, b);
    }





    /**
     * Adapter over its own page list; each page's view is created once and cached in
     * BasePage.container, so a destroyed page reuses its old view when it returns.
     */
    public final class PageAdapter extends PagerAdapter
    {
        public final List<BasePage> pages;
        public PageAdapter(final ArrayList<BasePage> pages) {
            super();
            this.pages = pages;
        }

        @Override
        public final void destroyItem(final View view, final int n, final Object o) {
            ((ViewPager)view).removeView((View)o);
        }

        @Override
        public final void finishUpdate(final View view) {
        }

        @Override
        public final int getCount() {
            return this.pages.size();
        }

        @Override
        public final Object instantiateItem(final View view, final int n) {
            final BasePage page = this.pages.get(n);
            ViewGroup container;
            // The first visit builds the view through initPage, which also assigns the page id;
            // later visits reuse the cached container.
            if ((container = page.container) == null) {
                initPage(page);
                container = page.container;
            }
            ((ViewPager)view).addView((View)container, 0);
            // The container itself is the adapter's key, which is why isViewFromObject compares by
            // identity.
            return container;
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object o) {
            return view == o;
        }

        @Override
        public final void restoreState(final Parcelable parcelable, final ClassLoader classLoader) {
        }

        @Override
        public final Parcelable saveState() {
            return null;
        }

        @Override
        public final void startUpdate(final View view) {
        }
    }
}
