/*
 * A list section that shows the user's current plan: monthly price, total data, call and SMS
 * allowances, and an optional "effective from" line. createView inflates or recycles the row and
 * caches a CurrentPlanViewHolder. bindPlan then fills it from a UserPlanModel. Each total is the
 * basic plan amount plus any subscribed addon amount, computed by the two static helpers. update
 * rebinds when a CustomizeDataModel arrives, so it relies on createView having set viewHolder
 * first.
 */
package app.customize;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dashboard.views.SectionItem;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.BillingCycle;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.widget.CustomGroupTextView;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.UnitFormatter;

import java.util.Calendar;
import java.util.Date;

public final class CurrentPlanItem extends SectionItem {

    public final Context context;
    /**
     * Set by createView and used by every bind and setter method, so those methods must not run
     * before the first createView.
     */
    public CurrentPlanViewHolder viewHolder;
    /**
     * Replaced by update with the plan from the latest CustomizeDataModel.
     */
    public UserPlanModel plan;


    public CurrentPlanItem(Context context, UserPlanModel plan) {
        this.context = context;
        this.plan = plan;
    }

    @Override
    public final int getViewType() {
        return R.layout.customize_current_plan_item;
    }

    @Override
    public final View createView(View convertView, LayoutInflater layoutInflater, ViewGroup parentView) {
        View view = convertView;

        // A recycled row carries its holder in the view tag, so only a freshly inflated row builds
        // a new holder.
        if(convertView == null) {
            view = layoutInflater.inflate(R.layout.customize_current_plan_item, parentView, false);
            view.setTag(this.viewHolder = new CurrentPlanViewHolder(view));
        } else {
            this.viewHolder = (CurrentPlanViewHolder)view.getTag();
        }

        this.bindPlan(this.plan);
        return view;
    }

    @Override
    public final void update(BaseDataModel data) {
        // Other data model types are ignored and leave the displayed plan unchanged.
        if(data instanceof CustomizeDataModel) {
            this.plan = ((CustomizeDataModel)data).getUserPlanModel();
            this.bindPlan(this.plan);
        }
    }

    public final void setUsageText(AddonType type, double value, boolean isHighlighted) {
        Resources res = this.context.getResources();
        // Highlighted values are drawn in blue and others in the secondary text colour.
        int color = res.getColor(isHighlighted?R.color.blue:R.color.circlesText_02);
        String valueStr;
        switch(type) {
            case data:
                // Each usage type has its own unit: data is formatted as kilobytes, calls as
                // seconds, and SMS as a message count. Addon types other than these three change
                // nothing.
                valueStr = UnitFormatter.formatUnit(value, UnitType.kilobyte);
                this.viewHolder.dataValue.setText(valueStr);
                this.viewHolder.dataValue.setTextColor(color);
                break;
            case calls:
                valueStr = UnitFormatter.formatUnit(value, UnitType.seconds);
                this.viewHolder.callValue.setText(valueStr);
                this.viewHolder.callValue.setTextColor(color);
                break;
            case sms:
                valueStr = UnitFormatter.formatUnit(value, UnitType.sms);
                this.viewHolder.smsValue.setText(valueStr);
                this.viewHolder.smsValue.setTextColor(color);
                break;
            default:
                break;
        }

    }

    public final void setPriceText(PriceModel priceModel, boolean isHighlighted) {
        int colorId;
        if(isHighlighted) {
            colorId = R.color.blue;
        } else {
            colorId = R.color.circlesText_02;
        }

        // The price is formatted as a signed value with a monthly postfix, and the price and
        // postfix share one colour.
        String priceStr = UnitFormatter.formatSignedPrice(priceModel, true);
        String postFix = this.context.getString(R.string.monthly_postfix);
        this.viewHolder.monthlyPrice.setText(priceStr);
        this.viewHolder.monthlyPrice.setPostText(postFix);
        this.viewHolder.monthlyPrice.setTextColor(colorId);
        this.viewHolder.monthlyPrice.setPostTextColor(colorId);
    }

    public final void bindPlan(UserPlanModel plan) {
        this.setPriceText(plan.getBill().getPriceModel(), false);
        // Totals combine the basic plan's integer amount with the addon's double amount. For
        // example, basic data 2048 plus an addon of 1024.0 gives 3072.0, which is formatted as
        // kilobytes. bindPlan always passes false, so nothing is highlighted here.
        double bigchunk = getBasicAmount(plan, AddonType.data) + getAddonAmount(plan, AddonType.data);
        this.setUsageText(AddonType.data, bigchunk, false);
        bigchunk = getBasicAmount(plan, AddonType.calls) + getAddonAmount(plan, AddonType.calls);
        this.setUsageText(AddonType.calls, bigchunk, false);
        bigchunk = getBasicAmount(plan, AddonType.sms) + getAddonAmount(plan, AddonType.sms);
        this.setUsageText(AddonType.sms, bigchunk, false);
        BasicPlanModel basicPlan = plan.getBasicPlan();
        String effectiveText = "";
        if(basicPlan.isActive()) {
            BillingCycle billCycle = plan.getBillingCycle();
            if(billCycle != null) {
                Date effectiveDate = billCycle.getEffectiveFrom();
                if(effectiveDate != null) {
                    // The effective-from line appears only for an active basic plan whose billing
                    // cycle has an effective date strictly later than now. A date that has already
                    // passed leaves the text empty.
                    Date today = Calendar.getInstance().getTime();
                    if(effectiveDate.after(today)) {
                        String dateStr = SelfCareUtils.formatDayMonth(effectiveDate);
                        effectiveText = this.context.getString(R.string.customize_plan_effective_from, new Object[]{dateStr});
                    }
                }
            }
        }

        // An empty text hides the line with GONE, so it takes no space in the layout.
        if(!TextUtils.isEmpty(effectiveText)) {
            this.viewHolder.effectiveFromText.setText(effectiveText);
            this.viewHolder.effectiveFromText.setVisibility(View.VISIBLE);
        } else {
            this.viewHolder.effectiveFromText.setVisibility(View.GONE);
        }

    }

    /**
     * Returns 0 when the plan has no basic plan, when the matching allowance is missing, or for
     * any type other than data, calls or sms.
     */
    public static int getBasicAmount(UserPlanModel plan, AddonType type) {
        BasicPlanModel basicPlan = plan.getBasicPlan();
        int amount = 0;
        if(basicPlan != null) {
            BasicDataModel basicData = null;
            if(type == AddonType.data) {
                basicData = basicPlan.getData();
            } else if(type == AddonType.calls) {
                basicData = basicPlan.getCalls();
            } else if(type == AddonType.sms) {
                basicData = basicPlan.getSms();
            }

            if(basicData != null) {
                amount = basicData.getAmount();
            }
        }

        return amount;
    }

    /**
     * Mirrors getBasicAmount for subscribed addons and returns 0.0 in the same missing-data cases.
     */
    public static double getAddonAmount(UserPlanModel plan, AddonType type) {
        SubscribedAddon subscribedAddons = plan.getSubscribeAddons();
        double amount = 0.0D;
        if(subscribedAddons != null) {
            ExtraAddonModel addonModel = null;
            if(type == AddonType.data) {
                addonModel = subscribedAddons.getData();
            } else if(type == AddonType.calls) {
                addonModel = subscribedAddons.getCalls();
            } else if(type == AddonType.sms) {
                addonModel = subscribedAddons.getSms();
            }

            if(addonModel != null) {
                amount = addonModel.getAmount();
            }
        }

        return amount;
    }

    public final class CurrentPlanViewHolder {
        public final TextView dataValue;
        public final TextView callValue;
        public final TextView smsValue;
        public final TextView effectiveFromText;
        public final CustomGroupTextView monthlyPrice;
        public final View progressBar;

        public CurrentPlanViewHolder(View convertView) {
            // The plan info block is hidden every time a holder is built, so this row never shows
            // it.
            convertView.findViewById(R.id.plan_info_layout).setVisibility(View.GONE);
            dataValue = (TextView)convertView.findViewById(R.id.basic_data_value);
            callValue = (TextView)convertView.findViewById(R.id.basic_call_value);
            smsValue = (TextView)convertView.findViewById(R.id.basic_sms_value);
            effectiveFromText = (TextView)convertView.findViewById(R.id.effective_from_text);
            monthlyPrice = (CustomGroupTextView)convertView.findViewById(R.id.monthly_plan_price);
            progressBar = convertView.findViewById(R.id.header_progress_bar);
            monthlyPrice.setTextBold(true);
        }
    }
}
