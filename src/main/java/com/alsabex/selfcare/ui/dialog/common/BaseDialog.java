package com.alsabex.selfcare.ui.dialog.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alsabex.selfcare.AmApplication;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.GlideUtils;
import com.alsabex.selfcare.ui.dialog.CreditCardUpdateDialog;
import com.alsabex.selfcare.ui.dialog.NonCirclesUserDialog;

import analytics.AnalyticsTracker;
import androidx.core.content.ContextCompat;
import component.DependencyProvider;
import app.selfcare.ItemListener;

/**
 * Simple base dialog class on which similar displays can be built. All inheriting classes should provide subclass views id.
 * Derived classes provide their layout through getLayoutRes() and override the content hooks they need.
 */
public abstract class BaseDialog extends BaseDialogActivityKt {

    /**
     * Null until onCreate builds it. Anything that touches the views, such as
     * updateNotificationCount, must run after that.
     */
    public DialogViews views;

    /**
     * The same views as views, for subclasses whose own views field hides it.
     */
    public DialogViews baseViews;

    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired.
     */
    public final DeepLinkReceiver deepLinkReceiver = new DeepLinkReceiver();

    /**
     * Override this method for derived layouts.
     */
    @LayoutRes
    public abstract int getLayoutRes();

    /**
     * Dialog sub title.
     */
    @NonNull
    public String getDialogSubtitle() {
        return "";
    }

    /**
     * Returns dialog title.
     */
    @NonNull
    public String getDialogTitle() {
        return "";
    }

    /**
     * Returns description text.
     */
    @NonNull
    public String getDialogDescription() {
        return "";
    }

    /**
     * Null means there is no spannable. It is only consulted when getDialogDescription() is empty.
     */
    public Spannable getSpannableDescription() {
        return null;
    }

    /**
     * Returns secondary description text.
     */
    @NonNull
    public String getSecondaryDescription() {
        return "";
    }

    /**
     * Returns disclaimer text.
     */
    @NonNull
    public String getDisclaimer() {
        return "";
    }

    /**
     * Override this if derived class has a card type icon.
     *
     * @return 0
     */
    public int getCardTypeIconRes() {
        // A value of 0 or less leaves the layout's own image in place, even when hasCardTypeIcon()
        // is true.
        return 0;
    }

    /**
     * Returns true if dialog should show the card type icon.
     */
    public boolean hasCardTypeIcon() {
        return false;
    }

    /**
     * Returns true if dialog should show close button and register click listener to it in onCreate() method.
     */
    public boolean hasCloseButton() {
        // By default only CreditCardUpdateDialog has its close button hidden.
        return !(this instanceof CreditCardUpdateDialog);
    }

    /**
     * Returns true if dialog should show image preview.
     */
    public boolean hasImagePreview() {
        return false;
    }

    /**
     * If dialog should show notification count.
     */
    public boolean hasNotificationCount() {
        return false;
    }

    /**
     * If dialog should finish when touched outside its bounds or on back press.
     */
    public boolean isFinishOnTouchOutside() {
        // This also governs the back key, because onBackPressed is final and checks it.
        return this instanceof NonCirclesUserDialog;
    }

    /**
     * A value of 0 or less keeps the layout's default close icon.
     */
    public int getCloseIconRes() {
        return 0;
    }

    /**
     * Passed as the typeface style, for example Typeface.BOLD. It is applied only when above 0, so
     * NORMAL (0) cannot be forced here.
     */
    public int getTextStyle() {
        return 0;
    }

    /**
     * A value of 0 or less keeps the layout's text colour. Otherwise it applies to the title and
     * subtitle only.
     */
    public int getTextColorRes() {
        return 0;
    }

    /**
     * If this returns 0 or less, onCreate falls back to ncl_toolbar_bg_color anyway.
     */
    public int getToolbarColorRes() {
        return R.color.ncl_toolbar_bg_color;
    }

    /**
     * Affects only getDialogDescription(), not the spannable or the secondary description.
     */
    public boolean isHtmlDescription() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Final so every dialog shares one rule: back is ignored unless isFinishOnTouchOutside() is
     * true.
     */
    @Override
    public final void onBackPressed() {
        if (isFinishOnTouchOutside()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before DialogViews looks up its ids below.
        setContentView(R.layout.base_dialog_layout);

        // Finish when a deep link is opened
        ContextCompat.registerReceiver(this, deepLinkReceiver, new IntentFilter("com.alsabex.selfcare.action.DEEP_LINK_ACTION"), 4);
        // A transparent window background leaves only the dialog layout visible over what is
        // behind it.
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        views = new DialogViews(findViewById(android.R.id.content));
        baseViews = views;

        // This is the main layout
        final int mainLayoutRes = getLayoutRes();

        // If not created, create it
        final RelativeLayout viewContainer = views.viewContainer;
        // Inflation is skipped if the container already holds a view with this id. It is also
        // skipped when getLayoutRes() is 0 or less, and the container then keeps its layout
        // visibility.
        if (viewContainer.findViewById(mainLayoutRes) == null) {
            if (mainLayoutRes > 0) {
                LayoutInflater.from(this).inflate(mainLayoutRes, viewContainer, true);
                viewContainer.setVisibility(View.VISIBLE);
            }
        }

        // Get image url if any and bind it
        final String imageUrl = getImageUrl();

        // Prepare content
        onPrepare();

        // Enable visibility, if image url or image text is valid
        if (!TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty("")) {

            // Set visibility to visible
            views.imageTextContainer.setVisibility(View.VISIBLE);

            // Load content
            GlideUtils.getActivityRequestManager(this).load(TextUtils.isEmpty(imageUrl) ? null : imageUrl).placeholder(R.drawable.promo_boost_purchase_primary_image_placeholder).into(views.imageTextImage);

            // Set text if any
            if (!TextUtils.isEmpty("")) {

                // Set visibility to visible
                views.imageTextView.setVisibility(View.VISIBLE);

                // Set text
                views.imageTextView.setText(TextUtils.isEmpty("") ? "" : "");
            }
        }

        // Get title string, set it only if not empty
        final String title = getDialogTitle();
        // There is no else branch, so an empty title keeps whatever text the layout has and stays
        // visible.
        if (!TextUtils.isEmpty(title)) {
            views.titleView.setText(title);
        }

        // Get subtitle string, if empty do not show
        String subTitle = getDialogSubtitle();
        if (!TextUtils.isEmpty(subTitle)) {
            views.subtitleView.setVisibility(View.VISIBLE);
            views.subtitleView.setText(subTitle);
        } else {
            views.subtitleView.setVisibility(View.GONE);
        }

        // Get description string, if empty do not show
        String description = getDialogDescription();

        // A non-empty string description wins over getSpannableDescription(). The HTML option
        // applies only on this path.
        if (!TextUtils.isEmpty(description)) {
            views.descriptionView.setVisibility(View.VISIBLE);
            views.descriptionView.setMovementMethod(new ScrollingMovementMethod());
            if (isHtmlDescription()) {
                views.descriptionView.setText(Html.fromHtml(description));
            } else {
                views.descriptionView.setText(description);
            }
        } else if (getSpannableDescription() != null) {
            views.descriptionView.setVisibility(View.VISIBLE);
            views.descriptionView.setMovementMethod(new ScrollingMovementMethod());
            views.descriptionView.setText(getSpannableDescription());
        } else {
            views.descriptionView.setVisibility(View.GONE);
        }

        // Get secondary description
        String secondaryDescription = getSecondaryDescription();
        // The hook below runs after the view is made visible but before setText, so this text
        // replaces any text the hook sets.
        if (!TextUtils.isEmpty(secondaryDescription)) {
            views.secondaryDescriptionView.setVisibility(View.VISIBLE);
            views.secondaryDescriptionView.setMovementMethod(new ScrollingMovementMethod());

            // Need to prepare secondary description
            prepareSecondaryDescription();

            // Set text
            views.secondaryDescriptionView.setText(secondaryDescription);

        } else {
            views.secondaryDescriptionView.setVisibility(View.GONE);
        }

        // Check if has a card type icon and prepare it
        if (hasCardTypeIcon()) {
            views.cardTypeImage.setVisibility(View.VISIBLE);
            final int rId = getCardTypeIconRes();
            if (rId > 0) {
                views.cardTypeImage.setImageResource(rId);
            }
        } else {
            views.cardTypeImage.setVisibility(View.GONE);
        }

        // Get disclaimer
        String disclaimer = getDisclaimer();
        if (!TextUtils.isEmpty(disclaimer)) {
            views.disclaimerContainer.setVisibility(View.VISIBLE);
            views.disclaimerText.setText(disclaimer);
        } else {
            views.disclaimerContainer.setVisibility(View.GONE);
        }

        // If has close button, register click callback
        if (hasCloseButton()) {
            views.closeButton.setVisibility(View.VISIBLE);
            CloseClickListener closeClickListener = new CloseClickListener(this);
            views.closeButton.setOnClickListener(closeClickListener);
        } else {
            views.closeButton.setVisibility(View.GONE);
        }

        //Set the toolbar color
        int toolbarResId = getToolbarColorRes();
        // The header background must be a GradientDrawable, or the cast throws ClassCastException.
        if (toolbarResId > 0) {
            final int resId = getResources().getColor(toolbarResId);
            ((GradientDrawable) views.headerLayout.getBackground()).setColor(resId);
        } else {
            final int resId = getResources().getColor(R.color.ncl_toolbar_bg_color);
            ((GradientDrawable) views.headerLayout.getBackground()).setColor(resId);
        }

        // Colours only the title and subtitle.
        int textResId = getTextColorRes();
        if (textResId > 0) {
            final int resId = getResources().getColor(textResId);
            views.titleView.setTextColor(resId);
            views.subtitleView.setTextColor(resId);
        }

        int textStyleId = getTextStyle();
        if (textStyleId > 0) {
            views.titleView.setTypeface(views.titleView.getTypeface(), textStyleId);
        }

        int closeIcon = getCloseIconRes();
        if (closeIcon > 0) {
            views.closeButton.setImageResource(closeIcon);
        }

        // Set touch dismissing behavior
        setFinishOnTouchOutside(isFinishOnTouchOutside());

        if (hasImagePreview()) {
            views.imagePreview.setVisibility(View.VISIBLE);
        } else {
            views.imagePreview.setVisibility(View.GONE);
        }

        // Update notification count for the first time
        updateNotificationCount();

        // Flag that a dialog is showing
        AmApplication.Companion.getInstance().getAppComponent().getRouter().getAccount().setSuppressed(true);

        DependencyProvider dependencyProvider = AmApplication.Companion.getInstance().getAppComponent();
        if (dependencyProvider != null) {
            // Only if this dialog shows the notification count
            if (hasNotificationCount()) {
                // Telemetry is refreshed on both show and destroy, but only for dialogs that
                // display the count.
                dependencyProvider.getTelemetry().update();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration done in onCreate.
        unregisterReceiver(deepLinkReceiver);
        super.onDestroy();

        // Flag that the dialog is no longer showing
        AmApplication.Companion.getInstance().getAppComponent().getRouter().getAccount().setSuppressed(false);

        DependencyProvider dependencyProvider = AmApplication.Companion.getInstance().getAppComponent();
        if (dependencyProvider != null) {
            // Only if this dialog shows the notification count
            if (hasNotificationCount()) {
                dependencyProvider.getTelemetry().update();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The listener lives between onStart and onStop, so the count only refreshes while the
        // dialog is visible.
        AmApplication.Companion.getInstance().getAppComponent().getSession().getSession().addListener(notificationListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        AmApplication.Companion.getInstance().getAppComponent().getSession().getSession().removeListener(notificationListener);
    }

    /**
     * Shows the pending notification count, or hides the counter.
     */
    public final void updateNotificationCount() {
        if (hasNotificationCount()) {
            // With 3 pending notifications the counter reads "+3" followed by the
            // notification_more string.
            final int count = AmApplication.Companion.getInstance().getAppComponent().getRouter().getAccount().getPendingNotifications().size();

            if (count > 0) {
                views.notificationCount.setVisibility(View.VISIBLE);
                String counter = "+" + String.valueOf(count) + getString(R.string.notification_more);
                views.notificationCount.setText(counter);
            } else {
                views.notificationCount.setVisibility(View.GONE);
            }
        } else {
            views.notificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * This method is called before populating the content, use it to prepare variables in subclasses.
     */
    public void onPrepare() {

    }

    /**
     * Method used for subclasses who wants to prepare the secondary description.
     */
    public void prepareSecondaryDescription() {
    }

    /**
     * Hook Method.
     *
     * @return empty string
     */
    @Nullable
    public String getImageUrl() {
        return "";
    }

    /**
     * Looks up all base views once from the content view. Any id missing from the inflated layout
     * leaves its field null.
     */
    public final class DialogViews {
        public final View headerLayout;
        public final View descriptionLayout;
        public final View imageTextContainer;
        public final ImageView closeButton;
        public final ImageView imagePreview;
        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView descriptionView;
        public final TextView secondaryDescriptionView;
        public final View disclaimerContainer;
        public final TextView disclaimerText;
        public final TextView imageTextView;
        public final ImageView imageTextImage;
        public final ImageView cardTypeImage;
        public final RelativeLayout viewContainer;
        public final TextView notificationCount;
        public final View rootView;

        public DialogViews(View contentView) {
            rootView = contentView;

            descriptionLayout = contentView.findViewById(R.id.description_layout);
            headerLayout = contentView.findViewById(R.id.header_layout);
            closeButton = (ImageView) contentView.findViewById(R.id.close_button);
            titleView = (TextView) contentView.findViewById(R.id.dialog_title);
            subtitleView = (TextView) contentView.findViewById(R.id.dialog_subtitle);
            descriptionView = (TextView) contentView.findViewById(R.id.dialog_description);
            secondaryDescriptionView = (TextView) contentView.findViewById(R.id.dialog_secondary_description);
            disclaimerContainer = contentView.findViewById(R.id.base_dialog_layout_disclaimer_container);
            cardTypeImage = (ImageView) contentView.findViewById(R.id.base_dialog_layout_cardtype_imageview);
            disclaimerText = (TextView) contentView.findViewById(R.id.disclaimer_text);
            viewContainer = (RelativeLayout) contentView.findViewById(R.id.dialog_view_container);
            imagePreview = (ImageView) contentView.findViewById(R.id.image_preview);
            notificationCount = (TextView) contentView.findViewById(R.id.notification_count);
            imageTextContainer = contentView.findViewById(R.id.dialog_body_image_text_container);
            imageTextView = (TextView) contentView.findViewById(R.id.dialog_body_image_text_container_text);
            imageTextImage = (ImageView) contentView.findViewById(R.id.dialog_body_image_text_container_image);
        }
    }

    // Refreshes the notification count when notified
    public final ItemListener<AnalyticsTracker> notificationListener = new ItemListener.ItemListenerAdapter<AnalyticsTracker>() {
        @Override
        public final void onItemSelected(AnalyticsTracker analyticsTracker) {
            updateNotificationCount();
        }
    };

    /**
     * Closes the dialog when any deep link is opened.
     */
    private final class DeepLinkReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Comparing from the constant side means a null action simply returns false.
            if ("com.alsabex.selfcare.action.DEEP_LINK_ACTION".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
