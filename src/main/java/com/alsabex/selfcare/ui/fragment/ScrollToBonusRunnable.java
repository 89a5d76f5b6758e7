/*
 * Scrolls BonusFragment's list to the section whose container child is tagged with scrollIndex.
 */
package com.alsabex.selfcare.ui.fragment;

import android.widget.LinearLayout;

import app.dashboard.views.SectionController;

public final class ScrollToBonusRunnable implements Runnable {
    public final /* synthetic */ BonusFragment fragment;

    public /* synthetic */ ScrollToBonusRunnable(BonusFragment bonusFragment) {
        this.fragment = bonusFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BonusFragment bonusFragment = this.fragment;
        SectionController sectionController = bonusFragment.bonusContainer;
        int scrollIndex = bonusFragment.scrollIndex;
        LinearLayout container = sectionController.container;
        // findViewWithTag compares the boxed scrollIndex with equals. With no match it returns
        // null, indexOfChild gives -1 and no scroll happens.
        int iIndexOfChild = container.indexOfChild(container.findViewWithTag(scrollIndex));
        if (iIndexOfChild > -1) {
            // The child's index is used as the list position, and offset 0 aligns that item with
            // the top.
            bonusFragment.bonusListHolder.homeList.smoothScrollToPositionFromTop(iIndexOfChild, 0);
        }
    }
}
