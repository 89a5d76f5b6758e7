package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alsabex.selfcare.R;

import checkable.CheckableContract;

/**
 * A toggle row whose state lives in a Checkable. A tap asks the section's listener with the row id
 * first; only when it agrees does the switch flip and the new state get stored.
 */
public final class SecurityOptionItem implements SecurityOptionSection.Row {
    public final int id;
    public final int titleRes;
    public final int subtitleRes;
    public final int checkedSubtitleRes;
    /** Shows the title alone, without a subtitle line. */
    public final boolean singleLine;
    public final CheckableContract.Checkable checkable;
    public final boolean enabled;
    public SwitchCompat toggle;

    public SecurityOptionItem(int id, int titleRes, int subtitleRes, int checkedSubtitleRes, boolean singleLine,
                              CheckableContract.Checkable checkable) {
        this(id, titleRes, subtitleRes, checkedSubtitleRes, singleLine, checkable, true);
    }

    public SecurityOptionItem(int id, int titleRes, int subtitleRes, int checkedSubtitleRes, boolean singleLine,
                              CheckableContract.Checkable checkable, boolean enabled) {
        this.id = id;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.checkedSubtitleRes = checkedSubtitleRes;
        this.singleLine = singleLine;
        this.checkable = checkable;
        this.enabled = enabled;
    }

    /** Stores the state and shows it on the switch when the row is on screen. */
    public final void setChecked(boolean checked) {
        checkable.onCheckedChanged(checked, false);
        if (toggle != null) {
            toggle.setChecked(checked);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, final SecurityOptionSection section) {
        View view = inflater.inflate(R.layout.settings_option_item, parent, false);
        TextView titleView = view.findViewById(R.id.settings_option_title);
        TextView subtitleView = view.findViewById(R.id.settings_option_subtitle);
        toggle = view.findViewById(R.id.settings_option_switch);
        titleView.setText(titleRes);
        boolean checked = checkable.isChecked();
        int subtitle = checked ? checkedSubtitleRes : subtitleRes;
        if (singleLine || subtitle == 0) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        toggle.setChecked(checked);
        // The switch only shows the state; taps on the row decide whether it flips.
        toggle.setClickable(false);
        view.setEnabled(enabled);
        toggle.setEnabled(enabled);
        titleView.setEnabled(enabled);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section.listener == null || section.listener.onOptionSelected(id)) {
                    boolean now = !checkable.isChecked();
                    checkable.onCheckedChanged(now, true);
                    toggle.setChecked(now);
                }
            }
        });
        return view;
    }
}
