package options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alsabex.selfcare.R;

import java.util.ArrayList;

import checkable.CheckableContract;

/**
 * The rows of one settings category, in the order they were added. Clicks on toggle rows go to
 * the listener, which decides whether a switch may flip.
 */
public abstract class SecurityOptionSection {

    /** One row of a section. */
    public interface Row {
        View createView(LayoutInflater inflater, ViewGroup parent, SecurityOptionSection section);
    }

    public final Context context;
    public final CheckableContract.SecurityOptionsListener listener;
    public final ArrayList<Row> rows = new ArrayList<>();
    public final ArrayList<Boolean> dividers = new ArrayList<>();

    public SecurityOptionSection(Context context, CheckableContract.SecurityOptionsListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends a row; with divider true a separator line is drawn below it.
     */
    public final void addItem(Row row, boolean divider) {
        rows.add(row);
        dividers.add(divider);
    }

    /**
     * Replaces the contents of container with the rows, each followed by its separator when it
     * has one.
     */
    public final void bindRows(LinearLayout container) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (int i = 0; i < rows.size(); i++) {
            container.addView(rows.get(i).createView(inflater, container, this));
            if (dividers.get(i)) {
                container.addView(inflater.inflate(R.layout.settings_option_divider, container, false));
            }
        }
    }
}
