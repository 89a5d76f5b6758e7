/*
 * Adapter over a list of distinct SectionItems, where each item builds its own row view. View
 * types are reported as positions in a list of type values, and that list only grows when
 * notifyDataSetChanged runs.
 */
package app.dashboard.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class SectionAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList<SectionItem> sections = new ArrayList<>();
    /**
     * Distinct view type values, in the order notifyDataSetChanged first sees them.
     * getItemViewType returns an index into this list.
     */
    public final ArrayList<Integer> viewTypes = new ArrayList<>();

    public SectionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Null and already-present sections are ignored. contains uses equals, so an equal item counts
     * as a duplicate.
     */
    public final void addSection(SectionItem section) {
        if (section != null && !this.sections.contains(section)) {
            this.sections.add(section);
        }
    }

    @Override
    public SectionItem getItem(int position) {
        return this.sections.get(position);
    }

    @Override
    public int getCount() {
        return this.sections.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The index is valid only after notifyDataSetChanged has registered this section's type.
        // Until then, indexOf returns -1.
        return this.viewTypes.indexOf(this.sections.get(position).getViewType());
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        return getItem(position).createView(view, this.inflater, parent);
    }

    @Override
    public final void notifyDataSetChanged() {
        // New types are registered before the superclass notifies observers, so getItemViewType
        // finds them during the redraw.
        Iterator it = this.sections.iterator();
        while (it.hasNext()) {
            SectionItem section = (SectionItem) it.next();
            if (!this.viewTypes.contains(section.getViewType())) {
                this.viewTypes.add(section.getViewType());
            }
        }
        super.notifyDataSetChanged();
    }
}
