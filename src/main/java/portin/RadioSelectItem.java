/*
 * Shows a titled pair of radio options and turns a check on either one into a single callback,
 * where true means the first option and false the second. Each item inflates its view once and
 * reuses it through a holder stored in the view tag.
 */
package portin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

public final class RadioSelectItem extends SectionItem
{
    public interface RadioSelectCallback
    {
        /**
         * Receives true when the first option is checked and false for the second; unchecks are
         * not reported.
         */
        void onSelected(boolean firstSelected);
    }

    public final String title;
    public final String option1Text;
    public final String option2Text;

    public RadioSelectHolder holder;

    public final RadioSelectCallback callback;

    public RadioSelectItem(String title, String option1Text, String option2Text, RadioSelectCallback callback)
    {
        this.title = title;
        this.option1Text = option1Text;
        this.option2Text = option2Text;
        this.callback = callback;
    }

    @Override
    public int getViewType()
    {
        return R.layout.port_in_radio_select_input;
    }

    @Override
    public void update(BaseDataModel model)
    {
    }

    @Override
    public View createView(View view, LayoutInflater inflater, ViewGroup parent)
    {
        // With a null view and an existing holder nothing is inflated, and the earlier holder's
        // root is returned.
        if (view == null)
        {
            if (this.holder == null)
            {
                view = inflater.inflate(R.layout.port_in_radio_select_input, parent, false);

                this.holder = new RadioSelectHolder(view);
                view.setTag(this.holder);
            }
        }
        else
            this.holder = (RadioSelectHolder) view.getTag();

        // Texts are rebound on every call, which matters when a recycled view last showed other
        // text.
        this.holder.titleView.setText(this.title);
        this.holder.option1Button.setText(this.option1Text);
        this.holder.option2Button.setText(this.option2Text);

        // New listeners replace the old ones on each call, so checks on this row reach this item's
        // callback.
        this.holder.option1Button.setOnCheckedChangeListener(new RadioOneCheckListener(this));
        this.holder.option2Button.setOnCheckedChangeListener(new RadioTwoCheckListener(this));

        return this.holder.root;
    }

    public final class RadioSelectHolder
    {
        public final View root;
        public final TextView titleView;
        public final RadioButton option1Button;
        public final RadioButton option2Button;

        public RadioSelectHolder(View root)
        {
            this.root = root;
            this.titleView = (TextView) root.findViewById(zendesk.core.R.id.title);
            this.option1Button = (RadioButton) root.findViewById(R.id.radio_button1);
            this.option2Button = (RadioButton) root.findViewById(R.id.radio_button2);
        }
    }
}
