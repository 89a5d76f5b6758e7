/*
 * Dashboard card that lets the user type a promo code and shows the outcome of validating it.
 * inflateContent builds a PromoCodeViewHolder over the inflated layout and attaches a
 * SubmitClickListener, which holds this card, to the validate button. The holder's text watcher
 * enables or fades that button depending on whether the trimmed input has text. onValidationResult
 * then either logs a use event and clears the field, or re-enables the field for another try.
 * Updates are ignored and the card reports itself as not actionable.
 */
package com.alsabex.selfcare.ui.bonus;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import analytics.EventLogger;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.ui.dashboard.BaseCardView;
import com.alsabex.selfcare.util.ViewUtils;
import navigation.NameTextWatcher;

/**
 * Card to display promo card contents.
 */
public final class PromoCodeCard extends BaseCardView {

    // -------------------------------------------------------------------------------------------
    // Properties
    // -------------------------------------------------------------------------------------------

    public final PromoCodeListener callback;
    public final String promoId = "182f7427-ef4c-4a13-862f-4b2ca5a82dd8";
    public final String promoKey = "3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55";
    /**
     * Set only in inflateContent, and onValidationResult dereferences it, so a result must not
     * arrive before the content is inflated.
     */
    public PromoCodeViewHolder viewHolder;

    // -------------------------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------------------------

    public PromoCodeCard(final Context context, final PromoCodeListener callback) {
        super(context);
        this.callback = callback;

    }

    // -------------------------------------------------------------------------------------------
    // Inherited methods
    // -------------------------------------------------------------------------------------------

    @Override
    public final int getViewType() {
        return R.layout.promo_code_layout;
    }

    @Override
    public final String getTitle() {
        return context.getString(R.string.promo_card_title);
    }

    @Override
    public final void inflateContent(final View contentView) {
        viewHolder = new PromoCodeViewHolder(contentView);
        final SubmitClickListener submitListener = new SubmitClickListener(this);
        viewHolder.validateButton.setOnClickListener(submitListener);
    }

    /**
     * The card's content does not depend on a data model, so updates are ignored.
     */
    @Override public final void update(final BaseDataModel dataModel) {}
    @Override public final boolean isActionable() {return false;}

    // -------------------------------------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------------------------------------

    public final void onValidationResult(final boolean isValid) {
        if(isValid) {
            EventLogger.logEvent("promoCodeUsed", "Promo Code", "Promo Code Used", "", 0);
            ViewUtils.hideKeyboard(viewHolder.promoInputText);
            viewHolder.progressView.setVisibility(View.GONE);
            viewHolder.promoInputText.setEnabled(true);
            viewHolder.promoInputText.setClickable(true);
            viewHolder.promoInputText.setText("");
        } else {
            final EditText promoText = viewHolder.promoInputText;
            promoText.setEnabled(true);
            promoText.setClickable(true);
            promoText.requestFocus();
            // Restores button alpha, hides the progress view and shows the keyboard again.
            viewHolder.resetButton();
        }
    }

    // -------------------------------------------------------------------------------------------
    // Inner classes
    // -------------------------------------------------------------------------------------------

    public interface PromoCodeListener {
        void onPromoCodeSubmitted(String promoCode);
    }

    public final class PromoCodeViewHolder {

        public final View validateButton;
        public final View progressView;
        public final EditText promoInputText;

        public PromoCodeViewHolder(final View contentView) {
            validateButton = contentView.findViewById(R.id.validate_button);
            progressView = contentView.findViewById(R.id.progress);
            promoInputText = (EditText) contentView.findViewById(R.id.promo_code_input_text);
            promoInputText.addTextChangedListener(promoWatcher);
            // Filters apply in array order, so input is upper-cased first and then cut to at most
            // 18 characters; pasting 20 characters into an empty field keeps the first 18.
            InputFilter[] filterArray = new InputFilter[2];
            filterArray[0] = new InputFilter.AllCaps();
            filterArray[1] = new InputFilter.LengthFilter(18);
            promoInputText.setFilters(filterArray);
            // The touch listener only logs and returns false, so the field's normal touch handling
            // still runs.
            promoInputText.setOnTouchListener(new PromoCodeTouchListener(this));
            promoInputText.setFocusable(true);
        }


        /**
         * Instance initializers run before the constructor body, so this watcher already exists
         * when the constructor registers it.
         */
        public final NameTextWatcher promoWatcher = new NameTextWatcher() {


            @Override
            public void afterTextChanged(final Editable s) {
                // Reads the field rather than s and trims it, so input of only spaces counts as
                // empty: "  " gives a disabled button at alpha 0.2, while "AB" gives an enabled
                // one at alpha 1.0.
                final String newText = promoInputText.getText().toString().trim();
                final boolean hasNonBlankChars = !TextUtils.isEmpty(newText);
                final float alpha = hasNonBlankChars? 1.0f : 0.2f;
                validateButton.setEnabled(hasNonBlankChars);
                validateButton.animate().setDuration(500).alpha(alpha);
            }


        };

        /**
         * Fades the button back to full opacity over 400 ms but leaves its enabled flag as the
         * watcher last set it.
         */
        public final void resetButton() {
            validateButton.animate().setDuration(400).alpha(1.0f);
            progressView.setVisibility(View.GONE);
            final EditText promoText = promoInputText;
            promoText.setEnabled(true);
            promoText.requestFocus();
            promoText.setClickable(true);
            ViewUtils.showKeyboard(promoText);
        }

    }


}
