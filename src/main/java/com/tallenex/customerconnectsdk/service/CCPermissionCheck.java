/*
 * Walks the user through a fixed sequence of runtime permission requests, one entry at a time, and
 * tells a registered listener when the sequence ends. The constructor builds two parallel lists of
 * permissions and request codes. checkForPermissions reads the entry at a shared index. The index
 * only moves forward when an entry is granted, skipped, answered through
 * onRequestPermissionsResult, or declined in a dialog. Each system request or dialog ends the
 * current call, so the host activity must forward permission results here for the walk to resume.
 * A disclosure dialog blocks the walk until it is accepted.
 */
package com.tallenex.customerconnectsdk.service;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tallenex.customerconnectsdk.R;
import com.tallenex.customerconnectsdk.data.DisclosureStore;
import com.tallenex.customerconnectsdk.util.CCLog;
import com.tallenex.customerconnectsdk.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CCPermissionCheck {

    /**
     * The request codes also act as markers: isGrantedPermission and the dialog helpers branch on
     * 3 and 4 to pick the location path, and onRequestPermissionsResult only reacts to codes that
     * were added to requestCodes.
     */
    public static final int FOREGROUND_LOCATION_PERMISSION_REQUEST_CODE = 3;
    public static final int BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE = 4;
    private static final int PROCESS_OUTGOING_CALLS_PERMISSION_REQUEST_CODE = 2;
    private static final int READ_PHONE_STATE_PERMISSION_REQUEST_CODE = 1;

    /**
     * Parallel to requestCodes, so entry i of each describes the same step. The order is phone
     * state, outgoing calls, fine location, then background location, minus any excluded entries.
     */
    private final ArrayList<String> permissions = new ArrayList<>();
    private final ArrayList<Integer> requestCodes = new ArrayList<>();

    /**
     * Cursor into the two lists, shared by checkForPermissions, the result callback and the dialog
     * listeners. It only grows, so each step is visited once per instance; once it reaches
     * permissions.size() the walk is over.
     */
    private final AtomicInteger index = new AtomicInteger(0);
    /**
     * The last activity passed to checkForPermissions. The dialog listeners need it because they
     * fire after the call that showed them has returned, and they do nothing while it is still
     * null.
     */
    private Activity activity;

    private final DialogInterface.OnClickListener disclosureDialogPositiveButtonClickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (activity == null) {
                        return;
                    }

                    // The stored flag is cleared before re-entering checkForPermissions; otherwise
                    // showDisclosureDialogAtStart would show the same dialog again and the walk
                    // would never start.
                    DisclosureStore disclosureStore = DisclosureStore.getInstance(activity);
                    disclosureStore.setShouldShowDisclosure(Boolean.FALSE);
                    checkForPermissions(activity);
                }
            };

    private final DialogInterface.OnClickListener foregroundDialogPositiveButtonClickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (activity == null) {
                        return;
                    }

                    // Only fine location is requested here, matching the R-and-later condition
                    // under which this dialog appears; the answer comes back with code 3 in
                    // onRequestPermissionsResult.
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                    ActivityCompat.requestPermissions(
                            activity, permissions, FOREGROUND_LOCATION_PERMISSION_REQUEST_CODE
                    );
                }
            };

    private final DialogInterface.OnClickListener foregroundDialogNegativeButtonClickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (activity == null) {
                        return;
                    }

                    // Declining the foreground rationale skips only the fine-location step; the
                    // background step after it is still checked.
                    index.addAndGet(1);
                    checkForPermissions(activity);
                }
            };

    private final DialogInterface.OnClickListener backgroundDialogNegativeButtonClickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (activity == null) {
                        return;
                    }

                    // When pressed from showBackgroundLocationDialog, the index still points at
                    // the fine-location entry, so adding 2 passes both it and the background entry
                    // that the constructor places right after it. Example: a full list of 4, index
                    // 2 becomes 4 and the walk ends. From the rationale variant the index already
                    // points at the last entry, so it also lands past the end.
                    index.addAndGet(2);
                    checkForPermissions(activity);
                }
            };

    private final DialogInterface.OnClickListener backgroundDialogPositiveButtonClickListener =
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (activity == null) {
                        return;
                    }

                    // Asks for background location with code 4; the answer returns through
                    // onRequestPermissionsResult, which advances the index by one.
                    requestBackgroundLocationPermission(activity);
                }
            };

    /**
     * Called once when the index passes the end of the list, then cleared so a later call does not
     * report again.
     */
    private CCPermissionCheckDone ccPermissionCheckDone;

    public CCPermissionCheck(Context context) {

        // Permissions named in the excludedPermissions string array resource are left out of both
        // lists. They are never requested and never reported by getNotGrantedPermissions.
        List<String> excludedPermissions = Arrays.asList(context.getResources().getStringArray(R.array.excludedPermissions));
        CCLog.i(context, "excludedPermissions: " + excludedPermissions);

        if (!excludedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
            requestCodes.add(READ_PHONE_STATE_PERMISSION_REQUEST_CODE);
        }
        if (!excludedPermissions.contains(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            permissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
            requestCodes.add(PROCESS_OUTGOING_CALLS_PERMISSION_REQUEST_CODE);
        }
        if (!excludedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            requestCodes.add(FOREGROUND_LOCATION_PERMISSION_REQUEST_CODE);
        }
        if (!excludedPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Background location is only added as its own entry from Q onward, so on older
            // devices the list ends at fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                requestCodes.add(BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Returns true when the walk may move on at once, false when a dialog or system prompt is now
     * pending and the walk must wait for a button press or onRequestPermissionsResult. Example: on
     * R, with fine location missing and a rationale due, the foreground dialog is shown and false
     * is returned.
     */
    private boolean isGrantedPermission(Activity activity, String permission, int requestCode) {
        // Outgoing calls are skipped while the phone state permission is missing
        if (requestCode == PROCESS_OUTGOING_CALLS_PERMISSION_REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        String[] permissionsToRequest = new String[]{permission};
        // On Q, fine and background location are requested together under code 3. On R and later,
        // and before Q, only fine location is requested, and background follows as its own step.
        if (requestCode == FOREGROUND_LOCATION_PERMISSION_REQUEST_CODE) {
            String[] permissions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                };
            } else {
                permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
            }
            permissionsToRequest = permissions;
        }
        // Only the entry's own permission is checked here, not the whole permissionsToRequest
        // array.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // The two rationale dialogs are tried in turn. Each applies only to its own request
            // code, so at most one of them is shown.
            boolean showingDialog = showForegroundLocationDialogWithRationale(
                    activity,
                    requestCode,
                    foregroundDialogPositiveButtonClickListener,
                    foregroundDialogNegativeButtonClickListener
            );
            if (showingDialog) {
                return false;
            }
            showingDialog = showBackgroundLocationDialogWithRationale(
                    activity,
                    requestCode,
                    backgroundDialogPositiveButtonClickListener,
                    backgroundDialogNegativeButtonClickListener
            );
            if (showingDialog) {
                return false;
            }
            // When neither dialog applies, the system prompt is shown directly, and its answer
            // resumes the walk.
            ActivityCompat.requestPermissions(activity, permissionsToRequest, requestCode);
            return false;
        }
        return true;
    }

    /**
     * On R and later, background location is asked for on its own; on Q it is paired with fine
     * location, as in isGrantedPermission.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private void requestBackgroundLocationPermission(Activity activity) {
        String[] permissionsToRequest;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionsToRequest = new String[]{
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsToRequest = new String[]{
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        } else {
            // This won't ever execute, but just to specify condition.
            permissionsToRequest = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }
        ActivityCompat.requestPermissions(
                activity, permissionsToRequest, BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * Both the entry point and the resume point of the walk. Each granted entry advances the index
     * and recurses, so the depth is bounded by the list size of at most four. The disclosure check
     * runs on every call, so nothing is requested until the disclosure has been accepted.
     */
    public synchronized void checkForPermissions(Activity activity) {
        this.activity = activity;

        boolean showingDialog = showDisclosureDialogAtStart(
                activity,
                disclosureDialogPositiveButtonClickListener
        );
        if (showingDialog) {
            return;
        }

        int idx = index.get();
        // An index at or past the end means every entry has been handled.
        if (idx >= permissions.size()) {
            if (ccPermissionCheckDone != null) {
                ccPermissionCheckDone.permissionCheckDone();
                ccPermissionCheckDone = null;
            }
            return;
        }
        boolean continueChecking = isGrantedPermission(
                activity, permissions.get(idx), requestCodes.get(idx));
        if (continueChecking) {
            index.addAndGet(1);
            checkForPermissions(activity);
        }
    }

    /**
     * Builds a pipe-separated list of entries that are not granted, with the android.permission.
     * prefix stripped, and adds USAGE_ACCESS when CollectionUtils.hasUsageAccess returns true.
     * Example: missing phone state and fine location give READ_PHONE_STATE|ACCESS_FINE_LOCATION.
     * Returns null instead of an empty string when nothing was added.
     */
    public String getNotGrantedPermissions(Context context) {
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // A separator is only added once the builder already holds an entry, so the result
                // never starts or ends with a pipe.
                if (!"".equals(sb.toString())) {
                    sb.append("|");
                }
                sb.append(permission.replace("android.permission.", ""));
            }
        }
        if (CollectionUtils.hasUsageAccess(context)) {
            if (!"".equals(sb.toString())) {
                sb.append("|");
            }
            sb.append("USAGE_ACCESS");
        }
        String notGrantedPermissions = sb.toString();
        if (notGrantedPermissions.equals("")) {
            return null;
        }
        return notGrantedPermissions;
    }

    /**
     * Must be forwarded from the host activity's own result callback. Codes that are not in
     * requestCodes, such as the host's other requests, are ignored and leave the index unchanged.
     */
    public synchronized void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantedResults) {
        CCLog.i(activity, "Permissions: " + Arrays.toString(permissions) + " grantedResults: " + Arrays.toString(grantedResults));
        if (requestCodes.contains(requestCode)) {

            // On R and later, a result for code 3 with fine location granted leads to the
            // background explanation dialog instead of advancing. The index stays on the
            // fine-location entry until a button is pressed.
            boolean showingDialog = showBackgroundLocationDialog(
                    activity,
                    requestCode,
                    backgroundDialogPositiveButtonClickListener,
                    backgroundDialogNegativeButtonClickListener
            );
            if (showingDialog) {
                return;
            }

            // Any other result, granted or denied, moves on to the next entry; a denial is not
            // asked again in this walk.
            index.addAndGet(1);
            checkForPermissions(activity);
        }
    }

    /**
     * Should be set before the walk ends. If it is set afterwards, the next checkForPermissions
     * call that finds the index past the end will call it.
     */
    public void setCcPermissionCheckDone(CCPermissionCheckDone ccPermissionCheckDone) {
        this.ccPermissionCheckDone = ccPermissionCheckDone;
    }

    /**
     * Shows the fine-location explanation only on R and later when the system reports that a
     * rationale is due, which happens after an earlier denial. Returns whether a dialog is now on
     * screen.
     */
    public boolean showForegroundLocationDialogWithRationale(
            Activity activity,
            int requestCode,
            DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnClickListener negativeButtonClickListener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                requestCode == FOREGROUND_LOCATION_PERMISSION_REQUEST_CODE &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                )) {
            showDialog(
                    activity,
                    activity.getString(R.string.location_permission_dialog_title),
                    activity.getString(R.string.location_permission_foreground_dialog_text),
                    activity.getString(R.string.location_permission_rationale_button_ok),
                    activity.getString(R.string.location_permission_rationale_button_cancel),
                    positiveButtonClickListener,
                    negativeButtonClickListener
            );
            return true;
        }
        return false;
    }

    /**
     * The positive button uses the system's own label for the background option, an API that
     * exists only from R, which the SDK check requires. Fine location must already be granted.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    public boolean showBackgroundLocationDialog(
            Activity activity,
            int requestCode,
            DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnClickListener negativeButtonClickListener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                requestCode == FOREGROUND_LOCATION_PERMISSION_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            showDialog(
                    activity,
                    activity.getString(R.string.location_permission_dialog_title),
                    activity.getString(R.string.location_permission_background_dialog_text),
                    activity.getPackageManager().getBackgroundPermissionOptionLabel().toString(),
                    activity.getString(R.string.location_permission_rationale_button_cancel),
                    positiveButtonClickListener,
                    negativeButtonClickListener
            );
            return true;
        }
        return false;
    }

    /**
     * The rationale variant for the background step itself. Fine location must already be granted,
     * and the system must report a rationale for background location.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private boolean showBackgroundLocationDialogWithRationale(
            Activity activity,
            int requestCode,
            DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnClickListener negativeButtonClickListener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                requestCode == BACKGROUND_LOCATION_PERMISSION_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )) {
            showDialog(
                    activity,
                    activity.getString(R.string.location_permission_dialog_title),
                    activity.getString(R.string.location_permission_background_dialog_text),
                    activity.getPackageManager().getBackgroundPermissionOptionLabel().toString(),
                    activity.getString(R.string.location_permission_rationale_button_cancel),
                    positiveButtonClickListener,
                    negativeButtonClickListener
            );
            return true;
        }
        return false;
    }

    /**
     * While DisclosureStore says the disclosure should be shown, the dialog has only an OK button,
     * because the negative listener passed is null.
     */
    private boolean showDisclosureDialogAtStart(
            Activity activity,
            DialogInterface.OnClickListener positiveButtonClickListener) {
        DisclosureStore disclosureStore = DisclosureStore.getInstance(activity);
        if (disclosureStore.shouldShowDisclosure()) {
            showDialog(
                    activity,
                    activity.getString(R.string.location_permission_dialog_title),
                    activity.getString(R.string.location_permission_disclosure_dialog_text),
                    activity.getString(R.string.location_permission_button_disclosure_ok),
                    "",
                    positiveButtonClickListener,
                    null
            );
            return true;
        }
        return false;
    }

    private void showDialog(
            Activity activity,
            String title,
            String message,
            String positiveButtonLabel,
            String negativeButtonLabel,
            DialogInterface.OnClickListener positiveButtonClickListener,
            DialogInterface.OnClickListener negativeButtonClickListener
    ) {
        // The dialog cannot be dismissed by back or an outside tap, so the walk only resumes
        // through one of its buttons. A button is added only when its listener is non-null.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
        if (positiveButtonClickListener != null) {
            dialogBuilder.setPositiveButton(positiveButtonLabel, positiveButtonClickListener);
        }
        if (negativeButtonClickListener != null) {
            dialogBuilder.setNegativeButton(negativeButtonLabel, negativeButtonClickListener);
        }
        dialogBuilder.create();
        dialogBuilder.show();
    }
}
