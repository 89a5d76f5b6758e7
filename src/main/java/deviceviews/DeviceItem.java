package deviceviews;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;

import java.text.DateFormat;

import app.dashboard.views.SectionItem;
import app.referral2.Device;
import app.referral2.InstalmentPlan;

/**
 * One device of the user in the device list: its picture, name, capacity with colour, order
 * date and, when bought in instalments, the monthly and upfront payments.
 */
public final class DeviceItem extends SectionItem {
    public final Context context;
    public final Device device;

    public DeviceItem(Context context, Device device) {
        this.context = context;
        this.device = device;
    }

    @Override
    public final int getViewType() {
        // The layout id doubles as the view type, so device rows share recycled views.
        return R.layout.device_details_item;
    }

    @Override
    public final void update(BaseDataModel data) {
    }

    @Override
    public final View createView(View view, LayoutInflater inflater, ViewGroup container) {
        ItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.device_details_item, container, false);
            holder = new ItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        bind(holder);
        return view;
    }

    public final void bind(ItemHolder holder) {
        holder.name.setText(device.name);
        holder.capacity.setText(device.capacity);
        holder.date.setText(device.date != null ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(device.date) : null);
        holder.date.setVisibility(device.date != null ? View.VISIBLE : View.GONE);
        // A missing or unparsable colour hides the swatch instead of showing a wrong colour.
        int color = 0;
        boolean hasColor = false;
        if (device.colorHex != null && !device.colorHex.isEmpty()) {
            try {
                color = Color.parseColor(device.colorHex.startsWith("#") ? device.colorHex : "#" + device.colorHex);
                hasColor = true;
            } catch (IllegalArgumentException ignored) {
            }
        }
        holder.color.setVisibility(hasColor ? View.VISIBLE : View.GONE);
        if (hasColor) {
            holder.color.setBackgroundColor(color);
        }
        InstalmentPlan plan = device.instalmentPlan;
        if (plan != null && plan.monthlyPayment != null) {
            holder.instalment.setVisibility(View.VISIBLE);
            holder.instalment.setText(context.getString(R.string.device_instalment_plan,
                    plan.monthlyPayment.toString(), plan.durationMonthsCount,
                    plan.upfrontPayment != null ? plan.upfrontPayment.toString() : "-"));
        } else {
            holder.instalment.setVisibility(View.GONE);
        }
        if (device.image != null && !device.image.isEmpty()) {
            Glide.with(context).load(device.image).into(holder.image);
        } else {
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
    }

    public static final class ItemHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView capacity;
        public final View color;
        public final TextView date;
        public final TextView instalment;

        public ItemHolder(View root) {
            this.image = root.findViewById(R.id.device_image);
            this.name = root.findViewById(R.id.device_name);
            this.capacity = root.findViewById(R.id.device_capacity);
            this.color = root.findViewById(R.id.device_color);
            this.date = root.findViewById(R.id.device_order_date);
            this.instalment = root.findViewById(R.id.device_instalment);
        }
    }
}
