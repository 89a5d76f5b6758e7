/*
 * Runs the liveness face scan through ZoomSDK: it checks the provider's settings, themes the SDK
 * screens, starts license setup, and then turns each session result into the captured face data or
 * a follow-up step. onCreate must run first. Its init callback opens sdkReady, and checkZoomStatus
 * blocks on sdkReady before it reads the SDK status. While the SDK waits,
 * processZoomSessionResultWhileZoomWaits stores the face map, the face image and the audit-trail
 * temp files in shared fields. finishZoom then maps the activity result to a view action, a retry
 * or an error code. Subclasses supply the final processing, the error case and the parts-finished
 * check.
 */
package com.ixrerex.zoom.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.ConditionVariable;
import android.util.Base64;
import android.util.TypedValue;

import com.facetec.zoom.sdk.ZoomAuditTrailType;
import com.facetec.zoom.sdk.ZoomCancelButtonCustomization;
import com.facetec.zoom.sdk.ZoomCustomization;
import com.facetec.zoom.sdk.ZoomExitAnimationStyle;
import com.facetec.zoom.sdk.ZoomFaceMapProcessor;
import com.facetec.zoom.sdk.ZoomFaceMapResultCallback;
import com.facetec.zoom.sdk.ZoomFeedbackCustomization;
import com.facetec.zoom.sdk.ZoomFrameCustomization;
import com.facetec.zoom.sdk.ZoomGuidanceCustomization;
import com.facetec.zoom.sdk.ZoomOvalCustomization;
import com.facetec.zoom.sdk.ZoomOverlayCustomization;
import com.facetec.zoom.sdk.ZoomResultScreenCustomization;
import com.facetec.zoom.sdk.ZoomSDK;
import com.facetec.zoom.sdk.ZoomSDKStatus;
import com.facetec.zoom.sdk.ZoomSessionResult;
import com.facetec.zoom.sdk.ZoomSessionStatus;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.FileUtil;
import com.ixrerex.commons.utils.ScreenUtil;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.exceptions.MockException;
import com.ixrerex.core.mvp.presenter.Presenter;
import com.ixrerex.core.network.ErrorMock;
import com.ixrerex.core.util.ReflectionUtil;
import com.ixrerex.sdk.consent.UserConsent;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.exception.IxrerexErrorCase;
import com.ixrerex.sdk.provider.ZoomProvider;
import com.ixrerex.zoom.R;
import com.ixrerex.zoom.utils.RestartCondition;
import com.ixrerex.zoom.view.interactors.ZoomView;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

/**
 * Base presenter for the face scan, and also the SDK's face-map processor. Results land in public
 * fields that subclasses read after zoomProcessed is called.
 */
@Instrumented
public abstract class ZoomPresenter extends Presenter<ZoomView> implements ZoomFaceMapProcessor {

    public static final int WEBP_QUALITY = 75;
    /**
     * handleInternalError restarts the session while internalErrorCount is at most this value.
     * With 1, the first internal error restarts the scan and the second reports it to the view.
     */
    public static final int MAX_INTERNAL_ERRORS = 1;

    /**
     * Must be set before onCreate runs. If it is null, onCreate reports error 1302 and does
     * nothing else.
     */
    public ZoomProvider zoomProvider;

    /**
     * Created closed in the constructor and opened only by the SDK init callback. Until then,
     * checkZoomStatus blocks its calling thread.
     */
    public ConditionVariable sdkReady;

    /**
     * Decoded from the first high-quality audit trail of the latest result that had parts. A
     * session counts as successful only when this is non-null.
     */
    public Bitmap faceImage = null;
    /**
     * Raw face map from the latest result with face metrics. Both null and a zero-length array
     * mean "no face map".
     */
    public byte[] faceMap = null;
    public String sessionId = null;
    /**
     * Absolute paths of the temp files written for the latest result, excluding the first
     * high-quality trail. The previous files are deleted before a new set replaces them.
     */
    public String[] frames = null;

    /**
     * Read from the provider in onCreate. While zoomRetryCount is below it, failed results are
     * retried.
     */
    public int maxAttempts = 0;
    /**
     * Raised only by finishZoom on TIMEOUT or SESSION_UNSUCCESSFUL.
     */
    public int zoomRetryCount = 0;
    public int internalErrorCount = 0;
    /**
     * Supplies the start timestamp passed to zoomProcessed and the canStart gate checked in
     * checkZoomStatus.
     */
    public RestartCondition restartCondition = new RestartCondition();

    /**
     * Status of the last activity result handled by finishZoom, after any mocked override.
     */
    public ZoomSessionStatus lastSessionStatus;
    /**
     * The normal-light customization built by applyThemeCustomization. It stays null if no context
     * was available.
     */
    public ZoomCustomization zoomCustomization;

    public static void preload(Context context) {
        ZoomSDK.preload(context);
    }

    /**
     * Closing the condition variable makes any checkZoomStatus call wait until the init callback
     * has fired.
     */
    public ZoomPresenter() {
        sdkReady = new ConditionVariable();
        sdkReady.close();
    }

    @Override
    public void onCreate() {
        // Every later step reads the provider, so a missing one stops setup at once.
        if (zoomProvider == null) {
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, 1302));
            return;
        }
        ZoomSDK.preload(getView().getActivity());
        ZoomSDK.setAuditTrailType(ZoomAuditTrailType.FULL_RESOLUTION);
        // Only this exact SDK version string is accepted. Any other version stops setup with error
        // 1300.
        if (!"8.12.1".equals(ZoomSDK.version())) {
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, 1300));
            return;
        }
        maxAttempts = zoomProvider.getZoomMaxAttempts();
        // Strips the PEM header and footer, Base64-decodes the body and parses it as an X.509 RSA
        // public key. The key object is thrown away; the parse only proves the bytes are usable,
        // and any exception becomes error 1210.
        try {
            String zoomPublicKey = new String(zoomProvider.getZoomPublicKey());
            zoomPublicKey = zoomPublicKey.replace("-----BEGIN PUBLIC KEY-----\n", "");
            zoomPublicKey = zoomPublicKey.replace("-----END PUBLIC KEY-----", "");
            byte[] publicKey = Base64.decode(zoomPublicKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, 1210));
            return;
        }
        // A missing license key or token is recorded as an analytics alert before error 1301. An
        // analytics failure is only logged, so the error still reaches the view.
        if (zoomProvider.getZoomKey() == null || zoomProvider.getZoomToken() == null) {
            try {
                IxrerexAnalytics.add(MobileEvents.customAlert(IxrerexAnalytics.getSessionId(), "zoomConfigInvalid", null));
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, 1301));
            return;
        }
        // The customizations are set on the SDK before initialization starts. The consent screen
        // is shown only when the provider requires it, and setup continues either way.
        applyThemeCustomization();
        if (zoomProvider.isConsentRequired()) {
            getView().showUserConsent();
        }

        // checkZoomStatus waits until the SDK initialization has completed
        Log.d("test - initializeWithLicense");
        // Receives the full PEM text, not the stripped body used in the check above. The callback
        // opens sdkReady whether or not initialization succeeded, so the outcome is read later via
        // ZoomSDK.getStatus.
        ZoomSDK.initializeWithLicense(getView().getActivity(), zoomProvider.getZoomKey(), zoomProvider.getZoomToken(), new String(zoomProvider.getZoomPublicKey()), true, new ZoomSDK.InitializeCallback() {
            @Override
            public void onCompletion(boolean success) {
                sdkReady.open();
            }
        });
    }

    /**
     * Empty lifecycle hooks; the presenter keeps no state that has to follow start and stop.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    /**
     * Called by the SDK, which waits until the callback is resolved. It first stores any face
     * data, then applies test mocks, then picks retry, cancel or subclass processing based on the
     * possibly mocked status.
     */
    @Override
    public void processZoomSessionResultWhileZoomWaits(ZoomSessionResult zoomSessionResult, ZoomFaceMapResultCallback callback) {
        ZoomSessionStatus zoomSessionStatus = zoomSessionResult.getStatus();
        // Read before processing so zoomProcessed receives the time the scan started.
        long started = restartCondition.getStartedTimestamp();

        // get and process parts
        if (zoomSessionResult.getFaceMetrics() != null && zoomSessionStatus != ZoomSessionStatus.CONTEXT_SWITCH) {
            // Holds the high-quality trails first and the low-quality trails after them. Either
            // array may be null or empty.
            ArrayList<String> zoomParts = new ArrayList<String>();
            String[] highQualityAuditTrails = zoomSessionResult.getFaceMetrics().getAuditTrailCompressedBase64();
            String[] lowQualityAuditTrails = zoomSessionResult.getFaceMetrics().getLowQualityAuditTrailCompressedBase64();
            faceMap = zoomSessionResult.getFaceMetrics().getFaceMap();

            if (highQualityAuditTrails != null && highQualityAuditTrails.length != 0) {
                Collections.addAll(zoomParts, highQualityAuditTrails);
            }
            if (lowQualityAuditTrails != null && lowQualityAuditTrails.length != 0) {
                Collections.addAll(zoomParts, lowQualityAuditTrails);
            }
            // Old temp files are deleted only when the new result has parts, so an empty result
            // keeps the earlier files.
            if (zoomParts.size() != 0) {
                if (frames != null) {
                    for (String part : frames) {
                        FileUtil.deleteFile(part);
                    }
                    frames = null;
                }
                // Drops the first high-quality trail, which becomes faceImage below. For example,
                // 3 high plus 2 low gives 5 parts, so 4 files are written.
                zoomParts.remove(0);
                ArrayList<String> tmpFaces = new ArrayList<String>();
                // idx counts only parts that reach the file-name step, so a null or undecodable
                // part leaves no gap in the tmp_0000, tmp_0001 numbering. The names repeat for
                // each result, so later writes reuse the same paths.
                int idx = 0;
                for (String zoomPart : zoomParts) {
                    try {
                        if (zoomPart == null) {
                            continue;
                        }
                        byte[] enc = Base64.decode(zoomPart, Base64.DEFAULT);
                        File file = new File(Environment.getDataDirectory(getView().getContext()), String.format(Locale.ENGLISH, "tmp_%04d", idx++));
                        // Writes the decoded bytes with the credentials' session key, as
                        // FileUtil.saveToFile requires.
                        FileUtil.saveToFile(enc, file, getView().getCredentialsModel().getSessionKey());
                        tmpFaces.add(file.getAbsolutePath());

                        // A collection is requested after each decoded part. OutOfMemoryError is
                        // caught with other failures, so a part that fails is skipped and the loop
                        // goes on.
                        System.gc();
                    } catch (Exception | OutOfMemoryError e) {
                        Log.printStackTrace(e);
                    }
                }
                // Holds only the paths that were written; it can be shorter than zoomParts.
                frames = new String[tmpFaces.size()];
                frames = tmpFaces.toArray(frames);
                // The first high-quality trail is decoded again here as an image for faceImage.
                byte[] buffer = Base64.decode(highQualityAuditTrails[0], Base64.DEFAULT);
                faceImage = BitmapFactoryInstrumentation.decodeByteArray(buffer, 0, buffer.length);
                sessionId = zoomSessionResult.getSessionId();
            }
        }

        // Test hook: a MockException message blanks the face map, the face image or both. The
        // empty array is handled the same as a missing map below.
        try {
            ErrorMock.onZoomFaceMetricsMock();
        } catch (MockException e) {
            if (e.getMessage() != null) {
                if (e.getMessage().equals("FACEMAP_NULL")) {
                    faceMap = new byte[0];
                } else if (e.getMessage().equals("FACE_IMAGE_NULL")) {
                    faceImage = null;
                } else if (e.getMessage().equals("FACEMAP_FACE_IMAGE_NULL")) {
                    faceMap = new byte[0];
                    faceImage = null;
                }
            }
        }

        // Test hook: the exception message must be a ZoomSessionStatus constant name, because
        // valueOf turns it into the status used from here on.
        try {
            ErrorMock.onZoomSessionMock();
        } catch (MockException e) {
            zoomSessionStatus = ZoomSessionStatus.valueOf(e.getMessage());
        }

        // A status of success is not enough on its own. Without both a face map and an image, the
        // scan is retried, and analytics records which one was missing.
        if (zoomSessionStatus == ZoomSessionStatus.SESSION_COMPLETED_SUCCESSFULLY) {
            if (faceImage == null || faceMap == null || faceMap.length == 0) {
                if (faceMap == null || faceMap.length == 0) {
                    IxrerexAnalytics.add(MobileEvents.customAlert(IxrerexAnalytics.getSessionId(), "emptyFaceMap", null));
                }
                if (faceImage == null) {
                    IxrerexAnalytics.add(MobileEvents.customAlert(IxrerexAnalytics.getSessionId(), "noFaceImage", null));
                }
                callback.retry();
            } else {
                zoomProcessed(started, zoomSessionResult, callback);
            }
        } else if (zoomSessionStatus == ZoomSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED || zoomSessionStatus == ZoomSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED || zoomSessionStatus == ZoomSessionStatus.CONTEXT_SWITCH) {
            callback.cancel();
        } else if (zoomRetryCount < maxAttempts || faceImage == null) {
            callback.retry();
        }
    }

    /**
     * Called only for a successful session that has a non-empty face map and a face image. It
     * receives the start timestamp and the still-pending callback.
     */
    public abstract void zoomProcessed(long started, ZoomSessionResult zoomSessionResult, final ZoomFaceMapResultCallback callback);

    public abstract void retry();

    public abstract void cancel(IxrerexError error);

    /**
     * Error case used for every IxrerexError this class creates.
     */
    public abstract IxrerexErrorCase getOcrLoadingFailed();

    /**
     * Its result is passed to scanComplete both after a successful session and when the restart
     * gate refuses a new start.
     */
    public abstract boolean allPartsFinished();

    /**
     * Returns true only when the SDK reports INITIALIZED. It checks the same settings as onCreate
     * again, without reporting errors for them, and then waits for the init callback.
     */
    public boolean checkZoomStatus() {
        if (getView() == null) {
            return false;
        }

        // When the restart condition refuses a new scan, the view is told the scan is complete
        // instead.
        if (!restartCondition.canStart()) {
            getView().scanComplete(allPartsFinished());
            return false;
        }

        if (!"8.12.1".equals(ZoomSDK.version())) {
            return false;
        }

        try {
            String zoomPublicKey = new String(zoomProvider.getZoomPublicKey());
            zoomPublicKey = zoomPublicKey.replace("-----BEGIN PUBLIC KEY-----\n", "");
            zoomPublicKey = zoomPublicKey.replace("-----END PUBLIC KEY-----", "");
            byte[] publicKey = Base64.decode(zoomPublicKey, Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            return false;
        }

        if (zoomProvider.getZoomKey() == null || zoomProvider.getZoomToken() == null) {
            return false;
        }

        // Blocks the calling thread until the init callback opens the condition variable.
        sdkReady.block();
        ZoomSDKStatus status = ZoomSDK.getStatus(getView().getActivity());
        try {
            // Test hook: a MockException message names the ZoomSDKStatus to use instead of the
            // real one.
            ErrorMock.onZoomSDKStatusMock();
        } catch (MockException e) {
            status = ZoomSDKStatus.valueOf(e.getMessage());
        }

        // Each listed failure status maps to its own error code. Orientation statuses show the
        // rotation screen without an error. A status not listed gives false with nothing reported.
        int retError = 0;
        boolean success = false;
        switch (status) {
            case INITIALIZED:
                success = true;
                break;
            case NEVER_INITIALIZED:
                retError = 1100;
                break;
            case NETWORK_ISSUES:
                retError = 1102;
                break;
            case INVALID_DEVICE_LICENSE_KEY_IDENTIFIER:
                retError = 1103;
                break;
            case VERSION_DEPRECATED:
                retError = 1104;
                break;
            case GRACE_PERIOD_EXCEEDED:
                retError = 1105;
                break;
            case LICENSE_EXPIRED_OR_INVALID:
                retError = 1110;
                break;
            case DEVICE_LOCKED_OUT:
                retError = 1107;
                break;
            case DEVICE_IN_LANDSCAPE_MODE:
                getView().displayRotated();
                break;
            case DEVICE_IN_REVERSE_PORTRAIT_MODE:
                getView().displayRotated();
                break;
            case DEVICE_NOT_SUPPORTED:
                retError = 1111;
                break;
            case ENCRYPTION_KEY_INVALID:
                retError = 1112;
                break;
        }

        if (retError != 0) {
            getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, retError));
        }
        return success;
    }

    /**
     * Handles the result of the scan activity started with request code 1002 and ignores every
     * other request code. A non-OK result restarts the scan without reading the data.
     */
    public void finishZoom(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                // For an OK result the session result must be in the intent under this key; it is
                // read and used without a null check.
                ZoomSessionResult zoomSessionResult = data.getParcelableExtra("zoomsdk.signup.sessionResult");
                int retError = 0;
                lastSessionStatus = zoomSessionResult.getStatus();
                try {
                    // The same status mock as in the session processing, so both paths can see the
                    // same simulated outcome.
                    ErrorMock.onZoomSessionMock();
                } catch (MockException e) {
                    lastSessionStatus = ZoomSessionStatus.valueOf(e.getMessage());
                }

                Log.d("test - finishZoom, lastResult: " + lastSessionStatus.toString());
                Log.d(lastSessionStatus.toString());
                // Each case either calls the view or sets retError, which is reported once after
                // the switch. Statuses not listed do nothing.
                switch(lastSessionStatus) {
                    case USER_CANCELLED:
                        getView().userCanceled();
                        break;
                    case USER_CANCELLED_VIA_HARDWARE_BUTTON:
                        getView().userClickBack();
                        break;
                    case USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT:
                        getView().consentClicked(zoomProvider);
                        break;
                        //SESSION_UNSUCCESSFUL,TIMEOUT: count the attempt and restart the session
                    case TIMEOUT:
                    case SESSION_UNSUCCESSFUL:
                        zoomRetryCount++;
                    // CONTEXT_SWITCH restarts the scan without counting an attempt. Example: after
                    // one TIMEOUT and one CONTEXT_SWITCH, zoomRetryCount is 1.
                    case CONTEXT_SWITCH:
                        getView().startZoom();
                        break;
                    case SESSION_COMPLETED_SUCCESSFULLY:
                        getView().scanComplete(allPartsFinished());
                        break;
                    case LANDSCAPE_MODE_NOT_ALLOWED:
                    case REVERSE_PORTRAIT_NOT_ALLOWED:
                        getView().displayRotated();
                        break;
                    case CAMERA_PERMISSION_DENIED:
                        retError = 1204;
                        break;
                    case LOCKED_OUT:
                        retError = 1214;
                        break;
                    case ENCRYPTION_KEY_INVALID:
                        retError = 1210;
                        break;
                    case NON_PRODUCTION_MODE_LICENSE_INVALID:
                        retError = 1203;
                        break;
                    case NON_PRODUCTION_MODE_NETWORK_REQUIRED:
                        retError = 1208;
                        break;
                    case GRACE_PERIOD_EXCEEDED:
                        retError = 1209;
                        break;
                    // These three statuses share the internal-error budget: the first one restarts
                    // the scan and a later one is reported.
                    case UNKNOWN_INTERNAL_ERROR:
                        handleInternalError(1211, "zoomInternalError");
                        break;
                    case CAMERA_INITIALIZATION_ISSUE:
                        handleInternalError(1213, "zoomCameraIssue");
                        break;
                    case MISSING_GUIDANCE_IMAGES:
                        handleInternalError(1212, "zoomMissingImages");
                        break;
                }
                if (retError != 0) {
                    getView().onError(new IxrerexError(getOcrLoadingFailed(), 0, retError));
                }
            }
            else {
                getView().startZoom();
            }
        }
    }

    public ZoomSessionStatus getLastSessionStatus() {
        return lastSessionStatus;
    }

    /**
     * get the theme customization applied to the zoom screens
     *
     * @return ZoomCustomization object you can modify
     */
    public ZoomCustomization getZoomCustomization() {
        return zoomCustomization;
    }

    /**
     * Builds the low-light and normal customizations from theme styles and hands both to the SDK.
     * Without a view or context it does nothing. Any exception is logged and reported as error
     * 1400.
     */
    public final void applyThemeCustomization() {
        final ZoomView view = getView();

        try {
            Context tmpContext = null;

            if (view != null) {
                tmpContext = view.getContext();
            }

            final Context context = tmpContext;
            if (context != null) {
                // Static SDK field, so the scan activity theme is set for the whole process, not
                // for this instance.
                ZoomCustomization.activityThemeId = R.style.Theme_IxrerexZoom;

                // Attributes read from each style. buildCustomization sorts this array in place,
                // so the order is only meaningful through attribute ids.
                final int[] attrs = {
                    R.attr.zoom_frameBackground,
                    R.attr.zoom_overlayBackground,
                    R.attr.zoom_scanOverlayFeedbackText,
                    R.attr.zoom_scanOverlayFeedbackBackground,
                    R.attr.zoom_scanOverlayProgress,
                    R.attr.zoom_scanOverlayOval,
                    R.attr.zoom_resultBackground,
                    R.attr.zoom_resultForeground,
                    R.attr.zoom_resultActivityIndicator,
                    R.attr.zoom_resultAnimationBackground,
                    R.attr.zoom_resultAnimationForeground,
                    R.attr.zoom_uploadProgressTrack,
                    R.attr.zoom_uploadProgressFill,
                    R.attr.zoom_guidanceBackground,
                    R.attr.zoom_guidanceForeground,
                    R.attr.zoom_guidanceButtonTextNormal,
                    R.attr.zoom_guidanceButtonTextHighlight,
                    R.attr.zoom_guidanceButtonTextDisabled,
                    R.attr.zoom_guidanceButtonBackgroundNormal,
                    R.attr.zoom_guidanceButtonBackgroundHighlight,
                    R.attr.zoom_guidanceButtonBackgroundDisabled,
                    R.attr.zoom_guidanceButtonBorder,
                    R.attr.zoom_guidanceReadyScreenOvalFill,
                    R.attr.zoom_guidanceReadyScreenTextBackground,
                    R.attr.zoom_guidanceRetryScreenOvalStroke,
                    R.attr.zoom_guidanceRetryScreenImageBorder,
                    R.attr.zoom_close_button_resource
                };

                // The app theme can name a different style through the attribute; otherwise the
                // bundled low-light style is used. tempValue.data is taken as the style id.
                int resourceId = R.style.Zoom_Customization_Lowlight;
                TypedValue tempValue = new TypedValue();
                Resources.Theme theme = context.getTheme();
                if (theme.resolveAttribute(R.attr.zoom_customization_lowlight, tempValue, true)) {
                    resourceId = tempValue.data;
                }
                ZoomSDK.setLowLightCustomization(buildCustomization(view, context, resourceId, attrs));

                // The same TypedValue is reused for the second lookup. If the attribute does not
                // resolve, the bundled normal style is used.
                resourceId = R.style.Zoom_Customization;
                if (theme.resolveAttribute(R.attr.zoom_customization, tempValue, true)) {
                    resourceId = tempValue.data;
                }
                zoomCustomization = buildCustomization(view, context, resourceId, attrs);
                ZoomSDK.setCustomization(zoomCustomization);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
            if (view != null) {
                view.onError(new IxrerexError(getOcrLoadingFailed(), 0, 1400));
            }
        }
    }

    /**
     * Reads every listed attribute from the given style into a map keyed by attribute id, then
     * fills each SDK sub-customization from that map. The TypedArray is always recycled on exit.
     */
    public final ZoomCustomization buildCustomization(ZoomView view, Context context, int resourceId, int[] attrs) {
        HashMap<String, String> backendConfig = new HashMap<String, String>();
        TypedArray ta = null;

        try {
            // obtainStyledAttributes expects a sorted attribute array, and index i of the
            // TypedArray matches attrs[i] only after this sort.
            Arrays.sort(attrs);
            ta = context.getTheme().obtainStyledAttributes(resourceId, attrs);

            HashMap<Integer, Object> colors = new HashMap<Integer, Object>();
            for (int i = 0; i < attrs.length; i++) {
                // The close button attribute is a drawable resource id and defaults to the white
                // close icon. All other attributes are colors and default to 0.
                if (attrs[i] == R.attr.zoom_close_button_resource) {
                    colors.put(attrs[i], ta.getResourceId(i, R.drawable.zoom_close_white));
                } else {
                    colors.put(attrs[i], ta.getColor(i, 0));
                }
            }

            ZoomOvalCustomization zoomOvalCustomization = new ZoomOvalCustomization();
            zoomOvalCustomization.progressColor2 = (int) colors.get(R.attr.zoom_scanOverlayProgress);
            // Both progress colors come from one attribute, giving a single-colour progress ring.
            zoomOvalCustomization.progressColor1 = zoomOvalCustomization.progressColor2;
            zoomOvalCustomization.strokeColor = (int) colors.get(R.attr.zoom_scanOverlayOval);
            // Stroke width is given in dp and converted to pixels for this context.
            zoomOvalCustomization.strokeWidth = ScreenUtil.dpToPx(context, 1.5f);

            ZoomFeedbackCustomization zoomFeedbackCustomization = new ZoomFeedbackCustomization();
            zoomFeedbackCustomization.backgroundColors = (int) colors.get(R.attr.zoom_scanOverlayFeedbackBackground);
            zoomFeedbackCustomization.textColor = (int) colors.get(R.attr.zoom_scanOverlayFeedbackText);

            ZoomFrameCustomization zoomFrameCustomization = new ZoomFrameCustomization();
            zoomFrameCustomization.backgroundColor = (int) colors.get(R.attr.zoom_frameBackground);
            zoomFrameCustomization.cornerRadius = 0;
            zoomFrameCustomization.borderWidth = 0;
            zoomFrameCustomization.elevation = 0;

            ZoomCancelButtonCustomization zoomCancelButtonCustomization = new ZoomCancelButtonCustomization();
            zoomCancelButtonCustomization.customImage = (int) colors.get(R.attr.zoom_close_button_resource);
            zoomCancelButtonCustomization.setLocation(ZoomCancelButtonCustomization.ButtonLocation.CUSTOM);
            // The cancel button is placed at the position the view supplies.
            zoomCancelButtonCustomization.setCustomLocation(view.getCancelButtonLocation());

            ZoomResultScreenCustomization zoomResultScreenCustomization = new ZoomResultScreenCustomization();
            zoomResultScreenCustomization.backgroundColors = (int) colors.get(R.attr.zoom_resultBackground);
            zoomResultScreenCustomization.foregroundColor = (int) colors.get(R.attr.zoom_resultForeground);
            zoomResultScreenCustomization.activityIndicatorColor = (int) colors.get(R.attr.zoom_resultActivityIndicator);
            zoomResultScreenCustomization.customActivityIndicatorRotationInterval = 800;
            zoomResultScreenCustomization.resultAnimationBackgroundColor = (int) colors.get(R.attr.zoom_resultAnimationBackground);
            zoomResultScreenCustomization.resultAnimationForegroundColor = (int) colors.get(R.attr.zoom_resultAnimationForeground);
            zoomResultScreenCustomization.resultAnimationSuccessBackgroundImage = 0;
            zoomResultScreenCustomization.showUploadProgressBar = true;
            zoomResultScreenCustomization.uploadProgressTrackColor = (int) colors.get(R.attr.zoom_uploadProgressTrack);
            zoomResultScreenCustomization.uploadProgressFillColor = (int) colors.get(R.attr.zoom_uploadProgressFill);

            ZoomOverlayCustomization zoomOverlayCustomization = new ZoomOverlayCustomization();
            zoomOverlayCustomization.backgroundColor = (int) colors.get(R.attr.zoom_overlayBackground);
            zoomOverlayCustomization.showBrandingImage = false;
            zoomOverlayCustomization.brandingImage = 0;

            ZoomGuidanceCustomization guidanceCustomization = new ZoomGuidanceCustomization();
            guidanceCustomization.backgroundColors = (int) colors.get(R.attr.zoom_guidanceBackground);
            guidanceCustomization.foregroundColor = (int) colors.get(R.attr.zoom_guidanceForeground);
            guidanceCustomization.buttonTextNormalColor = (int) colors.get(R.attr.zoom_guidanceButtonTextNormal);
            guidanceCustomization.buttonTextHighlightColor = (int) colors.get(R.attr.zoom_guidanceButtonTextHighlight);
            guidanceCustomization.buttonTextDisabledColor = (int) colors.get(R.attr.zoom_guidanceButtonTextDisabled);
            guidanceCustomization.buttonBackgroundNormalColor = (int) colors.get(R.attr.zoom_guidanceButtonBackgroundNormal);
            guidanceCustomization.buttonBackgroundHighlightColor = (int) colors.get(R.attr.zoom_guidanceButtonBackgroundHighlight);
            guidanceCustomization.buttonBackgroundDisabledColor = (int) colors.get(R.attr.zoom_guidanceButtonBackgroundDisabled);
            guidanceCustomization.buttonBorderColor = (int) colors.get(R.attr.zoom_guidanceButtonBorder);
            guidanceCustomization.buttonBorderWidth = 0;
            guidanceCustomization.buttonCornerRadius = 0;

            guidanceCustomization.readyScreenOvalFillColor = (int) colors.get(R.attr.zoom_guidanceReadyScreenOvalFill);
            guidanceCustomization.readyScreenTextBackgroundColor = (int) colors.get(R.attr.zoom_guidanceReadyScreenTextBackground);
            guidanceCustomization.readyScreenTextBackgroundCornerRadius = 5;

            // The consent subtext and the backend config entry are added only when UserConsent
            // returns HTML text for this provider. The map is empty otherwise and is passed to the
            // ZoomCustomization constructor.
            if(UserConsent.getHtmlText(getView().getContext(), zoomProvider) != null) {
                backendConfig.put("ac_crs", "6880e254-93ce-11ea-bb37-0242ac130002");
                guidanceCustomization.readyScreenSubtextAttributedString = "By clicking \"I'm ready\" you consent to Example Identity collecting and disclosing your biometric data pursuant to its <u>Privacy Policy</u>.";
                guidanceCustomization.readyScreenSubtextTextSize = 12;
            }

            guidanceCustomization.retryScreenImageBorderColor = (int) colors.get(R.attr.zoom_guidanceRetryScreenImageBorder);
            guidanceCustomization.retryScreenImageBorderWidth = 2;
            guidanceCustomization.retryScreenImageCornerRadius = 0;
            guidanceCustomization.retryScreenOvalStrokeColor = (int) colors.get(R.attr.zoom_guidanceRetryScreenOvalStroke);
            guidanceCustomization.retryScreenSlideshowInterval = 2000;
            guidanceCustomization.enableRetryScreenSlideshowShuffle = true;

            // All sub-customizations are attached to a new object, so the low-light and normal
            // builds never share instances.
            ZoomCustomization zoomCustomization = new ZoomCustomization(backendConfig);
            zoomCustomization.setResultScreenCustomization(zoomResultScreenCustomization);
            zoomCustomization.setOverlayCustomization(zoomOverlayCustomization);
            zoomCustomization.setOvalCustomization(zoomOvalCustomization);
            zoomCustomization.setFrameCustomization(zoomFrameCustomization);
            zoomCustomization.setFeedbackCustomization(zoomFeedbackCustomization);
            zoomCustomization.setCancelButtonCustomization(zoomCancelButtonCustomization);
            zoomCustomization.setGuidanceCustomization(guidanceCustomization);
            ZoomExitAnimationStyle exitAnimationStyle = ZoomExitAnimationStyle.RIPPLE_IN;
            zoomCustomization.setExitAnimationSuccessCustom(exitAnimationStyle);
            zoomCustomization.setExitAnimationUnsuccessCustom(exitAnimationStyle);
            // The module's fade-out animation is used for both exit paths unless the SplitCompat
            // check below replaces it.
            zoomCustomization.exitAnimationSuccessResourceID = R.anim.face_fade_out;
            zoomCustomization.exitAnimationUnsuccessResourceID = R.anim.face_fade_out;
            try {
                // When the SplitCompat class is present, both exit animations switch to the
                // platform fade_out. If the class check throws, both are set to 0.
                if (ReflectionUtil.hasClass("com.google.android.play.core.splitcompat.SplitCompat")) {
                    zoomCustomization.exitAnimationSuccessResourceID = android.R.anim.fade_out;
                    zoomCustomization.exitAnimationUnsuccessResourceID = android.R.anim.fade_out;
                }
            } catch (Exception ignored) {
                zoomCustomization.exitAnimationSuccessResourceID = 0;
                zoomCustomization.exitAnimationUnsuccessResourceID = 0;
            }
            return zoomCustomization;
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    /**
     * Counts internal errors for the life of this presenter and never resets the count. Example:
     * with MAX_INTERNAL_ERRORS 1, the first call restarts the scan (count 1), and the second calls
     * internalError with its code (count 2). Analytics failures are only logged.
     */
    public final void handleInternalError(int retError, String key) {
        internalErrorCount++;
        try {
            IxrerexAnalytics.add(MobileEvents.customAlert(IxrerexAnalytics.getSessionId(), key, null));
        } catch (Exception e) {
            Log.printStackTrace(e);
        }

        if (internalErrorCount > MAX_INTERNAL_ERRORS) {
            getView().internalError(retError);
        } else {
            getView().startZoom();
        }
    }
}
