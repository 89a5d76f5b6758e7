/*
 * Adapter for the plan customisation list that keeps one section item per addon type in a plain
 * list. addOrUpdateAddon looks up the existing item for an addon type and either refreshes it from
 * customizeData or creates a new one, and removeAddon drops the first matching item. Every element
 * is cast to CustomizePlanItem during lookup, so the list must hold only that type.
 */
package app.customize;

import androidx.fragment.app.FragmentActivity;

import app.dashboard.views.SectionAdapter;
import app.dashboard.views.SectionItem;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.UsageType;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.customization.CustomizePlanItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class CustomizeAdapter extends SectionAdapter{

    public final AddonCalculator containerCallbacks;
    public final SectionItem.Marker itemListener;
    public final ArrayList items;
    public UsageType usageType;
    /**
     * Must be set before addOrUpdateAddon runs, because both new and refreshed items read from it.
     */
    public CustomizeDataModel customizeData;

    public CustomizeAdapter(FragmentActivity context, AddonCalculator containerCallbacks, SectionItem.Marker itemListener) {
        super(context);
        this.usageType = UsageType.data;
        this.containerCallbacks = containerCallbacks;
        this.itemListener = itemListener;
        this.items = new ArrayList();
    }

    @Override
    public final SectionItem getItem(int position) {
        return (SectionItem)this.items.get(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Every position reports id 0; the getItem call still makes an out-of-range position
        // throw.
        this.getItem(position);
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type depends on the adapter-wide usageType, not the position: 0 for data, 1
        // otherwise, so all rows share one type at a time.
        return this.usageType == UsageType.data?0:1;
    }

    public final void addOrUpdateAddon(AddonType addonType, UsageType usageType) {
        Iterator itemIterator = this.items.iterator();

        SectionItem item;
        // Linear search for the first item with the given addon type; when the iterator runs out,
        // item is left null.
        do {
            if(!itemIterator.hasNext()) {
                item = null;
                break;
            }

            item = (SectionItem)itemIterator.next();
        } while(((CustomizePlanItem)item).addonType != addonType);

        if(item == null) {
            item = new CustomizePlanItem(this.context, this.customizeData, addonType, itemListener, this.containerCallbacks);
            // A new item is appended only when the usageType argument is data; for any other usage
            // type it is built but not added.
            if(usageType == UsageType.data) {
                this.items.add(item);
            }
        } else {
            item.update(this.customizeData);
        }

    }

    public final void removeAddon(AddonType addonType) {
        Iterator itemIterator = this.items.iterator();

        SectionItem customizePlanItem;
        do {
            if(!itemIterator.hasNext()) {
                return;
            }

            customizePlanItem = (SectionItem)itemIterator.next();
        } while(((CustomizePlanItem)customizePlanItem).addonType != addonType);

        // Removal happens after the loop has stopped iterating, so it does not disturb the
        // iterator. Only the first match is removed.
        this.items.remove(customizePlanItem);
    }
}
