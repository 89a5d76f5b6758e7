/*
 * Builds the port-in status card: it inflates the layout, fills the headline and two descriptions
 * according to the state's status, and wires the cancel, help button and help label taps to
 * listeners that reach the controller through the listener field. Waiting statuses show the
 * number, donor network and expected date, plus a cancel button unless the request is being
 * retried, while IN_PROGRESS shows the start date. Binding happens only while no holder exists,
 * and highlightNumber emphasises the porting number in colour, size and bold.
 */
package portin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dashboard.views.SectionItem;
import app.expand.TypefaceSpan;
import app.prefs.CredentialsPreferences;
import app.prefs.UserPreferences;
import colors.ContextColors;
import com.alsabex.api.model.account.PortInState;
import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;
import com.alsabex.selfcare.util.ViewUtils;
import fonts.ResourcesCompatHelper;

public final class PortInStatusItem extends SectionItem
{
    public final PortInState portInState;
    public final Context context;
    public final CredentialsPreferences store;
    public final PortInStatusListener listener;

    /**
     * Set by the first createView that finds no holder; once set, later calls skip binding.
     */
    public StatusHolder holder;

    /**
     * Takes the controller's listener type directly, which lets the click listeners cast listener
     * back to PortInStatusControllerListener.
     */
    public PortInStatusItem(Context context, PortInState portInState, PortInStatusController.PortInStatusControllerListener listener)
    {
        this.context = context;
        this.portInState = portInState;
        this.listener = listener;
        this.store = new CredentialsPreferences(AmApplication.Companion.getContext());
    }

    @Override
    public int getViewType()
    {
        return R.layout.port_in_status;
    }

    @Override
    public void update(BaseDataModel model)
    {
    }

    /**
     * Only a null view leads to inflation and binding; a passed-in view is returned as it is.
     */
    @Override
    public View createView(View view, LayoutInflater inflater, ViewGroup parent)
    {
        if (view == null)
        {
            view = inflater.inflate(R.layout.port_in_status, parent, false);

            if (this.holder == null)
            {
                this.holder = new StatusHolder(view);

                final Resources res = this.context.getResources();

                // Both start hidden, so only a cancellable waiting status reveals them below.
                this.holder.cancelButton.setVisibility(View.GONE);
                this.holder.cancelDisclaimer.setVisibility(View.GONE);

                final PortInState portInState = this.portInState;
                // WAITING_RETRY takes the waiting branch but gets no cancel button; status must be
                // non-null, since equals is called on it.
                final boolean noCancel = portInState.status.equals("WAITING_RETRY");
                final String planName = UserPreferences.getInstance().getString("plan_name");

                if (portInState.status.equals("WAITING") || portInState.status.equals("WAITING_APPROVE") || noCancel)
                {
                    final boolean isSwitchUser = UserPreferences.getInstance().isCirclesSwitchUser();

                    if (isSwitchUser)
                        this.holder.statusText.setText(res.getString(R.string.porting_number_received_request_circles_switch, planName));
                    else
                        this.holder.statusText.setText(res.getString(R.string.porting_number_received_request));

                    // Built from country code and porting number, e.g. 65 and 81234567 give "+65
                    // 81234567"; the same string is searched for later in the formatted text to
                    // place the highlight.
                    final String number = "+" + portInState.countryCode + " " + portInState.portingNumber;
                    String donor = "";

                    // A missing donor network leaves donor empty, which selects the template
                    // without a donor below.
                    if (portInState.currentDonorNetwork != null)
                        donor = portInState.currentDonorNetwork.name;

                    String date = "";
                    // A defined date is shown only when the port is scheduled and has a start
                    // date; otherwise switch users get vague wording and others an empty string.
                    if (!portInState.isScheduled || portInState.startDate == null)
                    {
                        if (isSwitchUser)
                            date = res.getString(R.string.porting_number_waiting_description_one_vague);
                    }
                    else
                        date = res.getString(R.string.porting_number_waiting_description_one_defined, SelfCareUtils.formatDayMonth(portInState.startDate));

                    // portingNumber must be non-null; when it is empty, the first description is
                    // hidden.
                    if (!portInState.portingNumber.isEmpty())
                    {
                        String description;

                        if (donor.isEmpty())
                            description = String.format(res.getString(R.string.porting_number_waiting_description_one_no_donor), number, date);
                        else
                            description = String.format(res.getString(R.string.porting_number_waiting_description_one), number, donor, date);

                        SpannableString highlight = new SpannableString(description);

                        // indexOf finds where the number landed in the formatted text, e.g. a
                        // 12-character number found at index 8 gives the span 8 to 20.
                        final int postNumber = description.indexOf(number);
                        final int postEnd = postNumber + number.length();

                        highlightNumber(highlight, postNumber, postEnd);

                        this.holder.descriptionOne.setText(highlight);
                        this.holder.descriptionOne.setVisibility(View.VISIBLE);
                    }
                    else
                        this.holder.descriptionOne.setVisibility(View.GONE);

                    // Switch users see their plan name as the old provider, while others see a
                    // fixed resource string.
                    String oldProvider = isSwitchUser ? planName : res.getString(R.string.porting_number_waiting_description_two_current);

                    final String description2 = String.format(res.getString(R.string.porting_number_waiting_description_two), oldProvider, number);
                    this.holder.descriptionTwo.setText(description2);

                    // The disclaimer appears only for switch users, and only next to a visible
                    // cancel button.
                    if (!noCancel)
                    {
                        this.holder.cancelButton.setVisibility(View.VISIBLE);

                        if (isSwitchUser)
                        {
                            this.holder.cancelDisclaimer.setText(this.context.getString(R.string.porting_number_cancel_request_circles_switch_disclaimer, planName));
                            this.holder.cancelDisclaimer.setVisibility(View.VISIBLE);
                        }

                        this.holder.cancelButton.setOnClickListener(new CancelClickListener(this));
                    }
                }
                else if (portInState.status.equals("IN_PROGRESS"))
                {
                    this.holder.statusText.setText(res.getString(R.string.porting_number_initiated));

                    String number = "+" + portInState.countryCode + " " + portInState.portingNumber;
                    String description = String.format(res.getString(R.string.porting_number_started_description_one), number, SelfCareUtils.formatDateLong(portInState.startDate));

                    SpannableString highlight = new SpannableString(description);

                    final int portNumber = description.indexOf(number);
                    final int portEnd = portNumber + number.length();

                    highlightNumber(highlight, portNumber, portEnd);

                    this.holder.descriptionOne.setText(highlight);

                    this.holder.descriptionTwo.setText(res.getString(R.string.porting_number_started_description_two));
                }

                // These listeners are set for every status, including statuses matched by neither
                // branch above.
                this.holder.helpButton.setOnClickListener(new HelpButtonListener(PortInStatusItem.this));
                this.holder.helpLabel.setOnClickListener(new HelpLabelListener(PortInStatusItem.this));
            }
        }

        return view;
    }

    /**
     * Applies a blue colour, an 18dp size converted to pixels and a bold typeface from portNumber
     * to portEnd. The guard skips every span when portEnd runs past the text or portNumber is not
     * before its end.
     */
    public void highlightNumber(SpannableString description, int portNumber, int portEnd)
    {
        int tint = ContextColors.getColor(this.context, R.color.blue);

        if (description.length() >= portEnd && description.length() > portNumber)
        {
            description.setSpan(new ForegroundColorSpan(tint), portNumber, portEnd, 0);

            final int pixel = ViewUtils.dpToPx(this.context, 18.0F);

            description.setSpan(new AbsoluteSizeSpan(pixel), portNumber, portEnd, 0);

            // A failure to load the font is caught and printed, so the colour and size spans stay
            // in place without bold.
            try
            {
                final Typeface boldTypeFace = ResourcesCompatHelper.getFont(R.font.roboto_bold, this.context);
                description.setSpan(new TypefaceSpan(boldTypeFace), portNumber, portEnd, 0);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
    }

    public interface PortInStatusListener
    {
    }

    public final class StatusHolder
    {
        public final TextView helpButton;
        public final TextView helpLabel;
        public final TextView statusText;
        public final TextView descriptionOne;
        public final TextView descriptionTwo;
        public final TextView cancelButton;
        public final TextView cancelDisclaimer;

        public StatusHolder(View root)
        {
            this.statusText = (TextView) root.findViewById(R.id.status_text);
            ImageView imageView = (ImageView) root.findViewById(R.id.image_view);
            this.descriptionOne = (TextView) root.findViewById(R.id.description_one);
            this.descriptionTwo = (TextView) root.findViewById(R.id.description_two);
            this.helpButton = (TextView) root.findViewById(R.id.help_button);
            this.helpLabel = (TextView) root.findViewById(R.id.help_label);
            this.cancelButton = (TextView) root.findViewById(zendesk.support.R.id.cancel_button);
            this.cancelDisclaimer = (TextView) root.findViewById(R.id.porting_number_cancel_circles_switch_disclaimer_text);
        }
    }
}
