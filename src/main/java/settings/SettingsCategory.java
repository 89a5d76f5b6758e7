package settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import app.dashboard.views.SectionItem;
import options.SecurityOptionSection;

/**
 * A titled group of settings rows in a settings list. The rows are rebuilt each time the view is
 * bound, so they show the current stored states.
 */
public final class SettingsCategory extends SectionItem {
    public final Context context;
    public final int titleRes;
    public final SecurityOptionSection section;

    public SettingsCategory(Context context, int titleRes, SecurityOptionSection section) {
        this.context = context;
        this.titleRes = titleRes;
        this.section = section;
    }

    @Override
    public final int getViewType() {
        return R.layout.settings_category;
    }

    @Override
    public final void update(BaseDataModel data) {
    }

    @Override
    public final View createView(View view, LayoutInflater inflater, ViewGroup container) {
        if (view == null) {
            view = inflater.inflate(R.layout.settings_category, container, false);
        }
        ((TextView) view.findViewById(R.id.settings_category_title)).setText(titleRes);
        section.bindRows((LinearLayout) view.findViewById(R.id.settings_category_rows));
        return view;
    }
}
