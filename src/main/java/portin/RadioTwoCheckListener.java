/*
 * Reports the second radio button becoming checked to the item's callback as onSelected(false); an
 * uncheck or a null callback is ignored.
 */
package portin;

import android.widget.CompoundButton;

public final class RadioTwoCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final RadioSelectItem item;

    public RadioTwoCheckListener(RadioSelectItem item)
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
                callback.onSelected(false);
        }
    }
}
