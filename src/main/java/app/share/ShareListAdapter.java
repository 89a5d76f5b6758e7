/*
 * Backs a list dialog of share choices: each array element becomes a row with a label and an icon,
 * and rows are recycled through a ShareViewHolder kept in the row's tag.
 */
package app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.selfcare.R;

public final class ShareListAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * Elements may be of any type, but only ShareTarget elements get their title and icon written
     * into a row.
     */
    public final Object[] items;

    public ShareListAdapter(Context context, Object[] items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getCount() {
        return this.items.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.items[position];
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id names an item only while the array order stays
        // the same.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShareViewHolder shareViewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // applied.
            convertView = this.inflater.inflate(R.layout.share_dialog_list_item, null);
            shareViewHolder = new ShareViewHolder();
            shareViewHolder.textView = (TextView) convertView.findViewById(R.id.share_text);
            shareViewHolder.imageView = (ImageView) convertView.findViewById(R.id.share_image);
            convertView.setTag(shareViewHolder);
        } else {
            // Recycled rows carry the holder set at inflation, which avoids repeating the
            // findViewById lookups.
            shareViewHolder = (ShareViewHolder) convertView.getTag();
        }
        Object item = this.items[position];
        if (item instanceof ShareTarget) {
            ShareTarget shareTarget = (ShareTarget) item;
            shareViewHolder.textView.setText(shareTarget.title);
            shareViewHolder.imageView.setImageDrawable(shareTarget.icon);
        }
        return convertView;
    }

    public static final class ShareViewHolder {
        public ImageView imageView;
        public TextView textView;
    }
}
