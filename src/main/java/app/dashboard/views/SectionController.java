/*
 * Keeps keyed SectionItems and stacks the view each one builds in a vertical LinearLayout, which
 * attachTo installs as the ListView's header before calling buildSections. The sections and
 * sectionViews maps share keys. Adding, removing and rebuilding keep them in step with the
 * container's children. updateData passes one model to every section, and scrollToSection measures
 * the stacked views against the list's height.
 */
package app.dashboard.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class SectionController {
    public final Context context;
    public final LayoutInflater inflater;
    public ListView listView;
    public final LinearLayout container;
    /**
     * Insertion order is the container order when sections are added unsorted.
     */
    public final LinkedHashMap<Integer, SectionItem> sections = new LinkedHashMap<>();
    /**
     * Each entry holds the view built for that key. It is used for removal and for the height
     * total in scrollToSection.
     */
    public final LinkedHashMap<Integer, View> sectionViews = new LinkedHashMap<>();

    /**
     * Supplies explicit ids that addSectionForKey uses as sort keys.
     */
    public interface SectionKey {
        int getSectionId();
    }

    public SectionController(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Dividers are drawn only between children, not above the first or below the last.
        this.container.setDividerDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.divider_drawable));
    }

    public void updateData(BaseDataModel dataModel) {
        for (SectionItem section : this.sections.values()) {
            section.update(dataModel);
        }
    }

    /**
     * A key that is already present is ignored. With sort, every view is rebuilt in ascending key
     * order. For example, existing keys 5 and 1 plus a new 3 give the order 1, 3, 5. Without sort,
     * the new view is appended at the bottom.
     */
    public final void addSection(int key, SectionItem section, boolean sort) {
        if (!this.sections.containsKey(key)) {
            if (sort) {
                this.sections.put(key, section);
                List<Integer> sortedKeys = new ArrayList<>(this.sections.keySet());
                Collections.sort(sortedKeys);
                // The clear is needed because addSectionView skips keys already in sectionViews.
                // Without it, no view would be re-added after removeAllViews.
                this.sectionViews.clear();
                this.container.removeAllViews();
                for (Integer sortedKey : sortedKeys) {
                    int k = sortedKey;
                    addSectionView(k, this.sections.get(k));
                }
            } else {
                this.sections.put(key, section);
                addSectionView(key, section);
            }
        }
    }

    public final void addSectionForKey(SectionKey key, SectionItem section) {
        addSection(key.getSectionId(), section, true);
    }

    /**
     * The enum ordinal is the key, and the view is appended without re-sorting.
     */
    public final void addSectionForEnum(Enum key, SectionItem section) {
        addSection(key.ordinal(), section, false);
    }

    public abstract void buildSections();

    public final void addSectionView(int key, SectionItem section) {
        if (section != null) {
            if (!this.sectionViews.containsKey(key)) {
                View requestView;
                // The view reuse below depends on getData returning a BaseCardView.ViewHolder.
                SectionItem sectionItem = this.sections.get(key);
                // A null getData, which ends in a NullPointerException on root, or a different
                // type, which ends in a ClassCastException, falls back to null so createView
                // builds a fresh view.
                try {
                    requestView = ((BaseCardView.ViewHolder) sectionItem.getData()).root;
                } catch (Exception e) {
                    requestView = null;
                }
                // The list is passed as the parent. It is null before attachTo.
                View view = section.createView(requestView, this.inflater, this.listView);
                this.sectionViews.put(key, view);
                // The tag records the key the view belongs to.
                view.setTag(key);
                this.container.addView(view);
            }
        }
    }

    /**
     * Sums the section heights plus 7dp top and bottom. If that fits in the list, it jumps to the
     * top. Otherwise, with smooth set, it scrolls over 800 ms by 150dp, or by the overflow minus
     * 3dp when the overflow is smaller. At density 3, a total of 1100px in a 1000px list overflows
     * by 100, which is under 450, so it scrolls 91px.
     */
    public final void scrollToSection(boolean smooth) {
        Context context = this.context;
        int marginPadding = ViewUtils.dpToPx(context, 7.0f);
        int totalHeight = marginPadding;
        for (View sectionView : this.sectionViews.values()) {
            totalHeight += sectionView.getHeight();
        }
        totalHeight += marginPadding;
        int parentHeight = this.listView != null ? this.listView.getHeight() : 0;
        if (totalHeight < parentHeight) {
            this.listView.setSelection(0);
        } else if (smooth) {
            int maxScroll = ViewUtils.dpToPx(context, 150.0f);
            int scroll = totalHeight - parentHeight;
            if (scroll < maxScroll) {
                scroll -= ViewUtils.dpToPx(context, 3.0f);
                maxScroll = scroll;
            }
            this.listView.smoothScrollBy(maxScroll, 800);
        }
    }

    public final boolean hasSection(int key) {
        return this.sections.containsKey(key);
    }

    public final boolean hasSectionForEnum(Enum key) {
        return hasSection(key.ordinal());
    }

    /**
     * Returns null when no section exists for the enum's ordinal.
     */
    public final SectionItem getSectionFor(Enum key) {
        int k = key.ordinal();
        return this.sections.containsKey(k) ? this.sections.get(k) : null;
    }

    /**
     * onRemoved runs only when the key has a non-null view, and it runs before that view leaves
     * the container. The section entry is removed even when there is no view.
     */
    public final void removeSection(int key) {
        if (this.sections.containsKey(key)) {
            if (this.sectionViews.containsKey(key)) {
                View view = this.sectionViews.get(key);
                if (view != null) {
                    SectionItem section;
                    if (this.sections.containsKey(key)) {
                        section = this.sections.get(key);
                    } else {
                        section = null;
                    }
                    if (section != null) {
                        section.onRemoved();
                    }
                    this.container.removeView(view);
                }
                this.sectionViews.remove(key);
            }
            this.sections.remove(key);
        }
    }

    public final void removeSectionForEnum(Enum key) {
        removeSection(key.ordinal());
    }

    /**
     * The container becomes a header before buildSections runs, so the sections it adds already
     * have the list as their parent.
     */
    public final void attachTo(ListView listView) {
        this.listView = listView;
        this.listView.addHeaderView(this.container);
        buildSections();
    }
}
