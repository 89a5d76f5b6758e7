package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsabex.selfcare.R;

/**
 * A read-only row: a title and an optional text below it. Without either it is an empty spacer
 * row.
 */
public final class SecurityOptionInfo implements SecurityOptionSection.Row {
    public final String title;
    public final String text;

    public SecurityOptionInfo() {
        this(null, null);
    }

    public SecurityOptionInfo(String title) {
        this(title, null);
    }

    public SecurityOptionInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, SecurityOptionSection section) {
        View view = inflater.inflate(R.layout.settings_option_info, parent, false);
        TextView titleView = view.findViewById(R.id.settings_option_info_title);
        TextView textView = view.findViewById(R.id.settings_option_info_text);
        titleView.setText(title);
        titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        textView.setText(text);
        textView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return view;
    }
}
