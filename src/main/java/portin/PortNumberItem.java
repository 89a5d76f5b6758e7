/*
 * Shows the porting-number input row with the country code beside the field, reusing a holder
 * stored in the view's tag when a recycled view is passed in.
 */
package portin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

public final class PortNumberItem extends SectionItem
{
    public final String countryCode;
    public PortNumberHolder holder;

    public PortNumberItem(String countryCode)
    {
        this.countryCode = countryCode;
    }

    @Override
    public int getViewType()
    {
        return R.layout.port_in_number_field;
    }

    @Override
    public void update(BaseDataModel model)
    {
    }

    @Override
    public View createView(View view, LayoutInflater inflater, ViewGroup parent)
    {
        // A null view is inflated only when no holder exists yet; otherwise the previous holder's
        // root is returned again.
        if (view == null)
        {
            if (this.holder == null)
            {
                view = inflater.inflate(R.layout.port_in_number_field, parent, false);

                this.holder = new PortNumberHolder(view);
                view.setTag(this.holder);
            }
        }
        else
            this.holder = (PortNumberHolder) view.getTag();

        // The text and both listeners are set on every call, replacing those from any earlier
        // call.
        this.holder.countryCodeView.setText(this.countryCode);

        this.holder.numberInput.setOnEditorActionListener(new DoneKeyListener());

        // Taps anywhere on the row go to a listener built around this item.
        this.holder.root.setOnClickListener(new FocusFieldClickListener(this));

        return this.holder.root;
    }

    public final class PortNumberHolder
    {
        public final View root;
        public final EditText numberInput;
        public final TextView countryCodeView;

        public PortNumberHolder(View root)
        {
            this.root = root;
            this.numberInput = (EditText) root.findViewById(R.id.porting_number);
            this.countryCodeView = (TextView) root.findViewById(R.id.country_code);
        }
    }
}
