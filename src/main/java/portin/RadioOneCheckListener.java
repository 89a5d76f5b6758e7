/*
 * Forwards the first radio button becoming checked to the item's callback as onSelected(true); an
 * uncheck or a null callback does nothing.
 */
package portin;

import android.widget.CompoundButton;

public final class RadioOneCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final RadioSelectItem item;

    public RadioOneCheckListener(RadioSelectItem item)
    {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked)
    {
        final RadioSelectItem.RadioSelectCallback callback = this.item.callback;

        if (callback != null)
        {
            if (checked)
                callback.onSelected(true);
        }
    }
}
