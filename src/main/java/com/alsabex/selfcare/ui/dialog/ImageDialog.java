/*
 * Shows one remote image in a borderless dialog sized from the screen, with a close button, a
 * progress view and a tap-to-retry error view. show creates the window, wires helper listeners and
 * starts a Glide load. The helper listeners all hold this object and read its url, link, window
 * and dismiss fields. The load's listener swaps the progress, image and error views, and a tap on
 * the content passes linkPath and linkParam to the LinkListener. Each show call overwrites these
 * fields and the window, so the instance reflects only its latest image.
 */
package com.alsabex.selfcare.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import reporting.ErrorLogger;

import com.bumptech.glide.Glide;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.di.CircleRequestManager;
import com.alsabex.selfcare.ui.widget.CustomImageView;
import com.alsabex.selfcare.util.ViewUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Deprecated
@Instrumented
public class ImageDialog {
    public static final int NO_ID = 0;
    public final float widthPercent = 97.0f;
    public final float aspectRatio = 1.7777778f;
    public String imageUrl;
    public String linkPath;
    public String linkParam;
    public boolean dismissOnError;
    public LinkListener linkListener;
    public DismissCallback dismissCallback;
    public Dialog dialog;

    public ImageDialog() {
    }

    public ImageDialog(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    public ImageDialog(LinkListener linkListener, DismissCallback dismissCallback) {
        this.linkListener = linkListener;
        this.dismissCallback = dismissCallback;
    }

    public interface LinkListener {
        void onLinkClick(String str, String str2);
    }

    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * The window opens only when imageUrl is non-empty and context is an Activity that is not
     * finishing; otherwise the attempt is logged. Either way the views are still wired and the
     * load still runs.
     */
    public final void show(Context context, String imageUrl, String linkPath, String linkParam, boolean dismissOnError) {
        this.imageUrl = imageUrl;
        this.dismissOnError = dismissOnError;
        this.linkPath = linkPath;
        this.linkParam = linkParam;

        int theme = android.R.style.Theme_Holo_Light_Dialog;

        this.dialog = new Dialog(context, theme);

        // The no-title feature must be requested before content is set, which sizeDialog does
        // later.
        this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Drawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
        this.dialog.getWindow().setBackgroundDrawable(backgroundDrawable);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.dialog.setOnDismissListener(new DialogDismissListener(this));

        View view = inflater.inflate(R.layout.full_image_dialog_layout, null);
        ImageView closeButton = (ImageView) view.findViewById(R.id.close_button);
        View progressLayout = view.findViewById(R.id.progress_layout);
        View errorLayout = view.findViewById(R.id.error_layout);
        CustomImageView imageView = (CustomImageView)view.findViewById(R.id.notification_image);

        progressLayout.setVisibility(View.VISIBLE);

        closeButton.setOnClickListener(new CloseButtonClickListener(this));

        this.sizeDialog(context, this.dialog, view);

        ImageLoadListener loadListener = new ImageLoadListener(this, progressLayout, errorLayout, imageView);
        ImageRetryClickListener retryListener = new ImageRetryClickListener(this, imageView, progressLayout, errorLayout, loadListener);


        if (!TextUtils.isEmpty(this.imageUrl)) {
            Activity activity = (context instanceof Activity) ? (Activity) context : null;
            if (activity != null && !activity.isFinishing()) {
                this.dialog.show();
            } else {
                ErrorLogger.getInstance().log("Attempted to show from finishing Activity or showing from an invalid ctx");
            }

        }
        view.setOnClickListener(new LinkClickListener(this));
        errorLayout.setOnClickListener(retryListener);

        // The load starts only after both listeners exist, since its outcome drives the progress
        // and error views.
        this.loadImage(imageView, loadListener);
    }

    /**
     * An empty url is passed as null, which Glide reports to the listener as a failure. The
     * request goes through the app's Glide request manager, and a null view skips the load
     * entirely.
     */
    public final void loadImage(CustomImageView imageView, app.image.ImageLoadListener listener) {
        if (imageView == null) return;
        CircleRequestManager circleRequestManager = (CircleRequestManager) Glide.with(imageView);
        String url = !TextUtils.isEmpty(this.imageUrl) ? this.imageUrl : null;
        circleRequestManager.load(url).listener(listener).into(imageView);
    }

    /**
     * Fits a portrait box whose height is 16/9 of its width: 97% of screen width, shrunk to the
     * screen height less 34dp when taller. For example, a 1080x1920 screen where 34dp is 102px
     * gives width 1047 and height 1861. That exceeds 1818, so the width becomes 1022 and the
     * height 1818.
     */
    public final void sizeDialog(Context context, Dialog dialog, View view) {
        int screenWidth = ViewUtils.getScreenWidth(context);
        int screenHeight = ViewUtils.getScreenHeight(context) - ViewUtils.dpToPx(context, 34.0f);
        int width = ((int) (((float) screenWidth) * this.widthPercent)) / 100;
        int height = (int) (this.aspectRatio * ((float) width));
        if (screenHeight < height) {
            width = (int) (((float) screenHeight) / this.aspectRatio);
            height = screenHeight;
        }
        dialog.setContentView(view);
        dialog.getWindow().setLayout(width, height);
    }
}
