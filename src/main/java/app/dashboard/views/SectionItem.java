/*
 * Base for one section: it builds or reuses its view, reports a view type, and takes data updates.
 * getData defaults to null, and onRemoved does nothing by default.
 */
package app.dashboard.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsabex.selfcare.data.model.BaseDataModel;

public abstract class SectionItem {
    public interface Marker {
    }

    public abstract View createView(View view, LayoutInflater layoutInflater, ViewGroup viewGroup);

    public Object getData() {
        return null;
    }

    public abstract int getViewType();

    public abstract void update(BaseDataModel baseDataModel);

    public void onRemoved() {
    }
}
