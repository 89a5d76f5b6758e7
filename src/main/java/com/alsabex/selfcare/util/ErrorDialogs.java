/*
 * Builds the app's alert and progress dialogs, mainly turning an InternalLayerException or a
 * numeric error code into a title and message. Two static SparseArrays map codes to pairs of
 * string resources. createDialogForException checks the extra table first, then the exception's
 * own text, then the base table, then a generic fallback. Every alert path except
 * createSelectionDialog goes through buildDialog. buildDialog picks the buttons from the given
 * Runnables and, when present, from up to three deep-link actions that broadcast their link. The
 * selection dialog instead wires a ShareListAdapter to ItemClickListener.
 */
package com.alsabex.selfcare.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;

import app.share.ShareListAdapter;
import app.share.ShareTarget;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.core.controller.internal.InternalLayerException;

import java.util.ArrayList;
import java.util.List;

import network.error.ApiError.ErrorAction;

public final class ErrorDialogs {
    /**
     * Base table from error code to title/message resources; a title id of 0 means the dialog
     * shows no title.
     */
    public static final SparseArray<MessageResources> messagesByCode = new SparseArray<>();
    /**
     * Fallback pair used when a code has no entry or no exception is given.
     */
    public static final MessageResources unknownErrorMessage = new MessageResources(R.string.dialog_error_message_unknown_title, R.string.dialog_error_message_unknown);
    /**
     * Codes checked before any other source in createDialogForException; an id of 0 here means
     * that part is taken from the exception instead of a resource.
     */
    public static final SparseArray<MessageResources> extraMessagesByCode;

    /**
     * Pair of string resource ids; callers treat any id that is not positive as absent.
     */
    public static final class MessageResources {
        public final int messageResId;
        public final int titleResId;

        public MessageResources(int titleResId, int messageResId) {
            this.titleResId = titleResId;
            this.messageResId = messageResId;
        }
    }

    static {
        // Keys are appended out of ascending order (2 before 1); SparseArray.append then falls
        // back to a sorted insert, so get() still finds every code.
        messagesByCode.append(-4, new MessageResources(R.string.dialog_error_title_network, R.string.dialog_error_message_network));
        messagesByCode.append(-3, new MessageResources(0, R.string.dialog_error_message_no_connection));
        messagesByCode.append(2, new MessageResources(0, R.string.dialog_error_message_sim_id_not_found));
        messagesByCode.append(1, new MessageResources(0, R.string.dialog_error_message_version_key_invalid));
        messagesByCode.append(3, new MessageResources(0, R.string.dialog_error_message_credentials_incorrect));
        messagesByCode.append(4, new MessageResources(0, R.string.dialog_error_message_session_key_incorrect));
        messagesByCode.append(5, new MessageResources(R.string.dialog_error_message_user_invalid_header, R.string.dialog_error_message_user_invalid));
        extraMessagesByCode = new SparseArray<MessageResources>() {
            {
                append(31, new MessageResources(0, 0));
                append(1001, new MessageResources(0, 0));
                append(32, new MessageResources(0, 0));
                append(70, new MessageResources(0, 0));
                append(71, new MessageResources(0, 0));
                append(72, new MessageResources(0, 0));
                append(74, new MessageResources(0, 0));
                append(76, new MessageResources(0, 0));
                append(77, new MessageResources(0, 0));
                append(78, new MessageResources(0, 0));
                append(79, new MessageResources(0, 0));
                append(80, new MessageResources(0, 0));
                append(89, new MessageResources(0, 0));
                // The only extra entry with its own strings, so its title and message come from
                // resources rather than the exception, while the exception's actions are still
                // used.
                append(40004, new MessageResources(R.string.email_verification_duplicate_header, R.string.email_verification_duplicate_message));
            }
        };
    }

    /**
     * Lookup order: a hit in the extra table returns a deep-link dialog at once; otherwise a
     * non-zero code whose exception has any non-empty title or message shows that text; otherwise
     * the base table, then the unknown entry. Example: code 3 with empty title and message skips
     * the second branch and shows the credentials resource. A null exception goes straight to the
     * unknown entry.
     */
    public static AlertDialog createDialogForException(Context context, InternalLayerException internalLayerException) {
        MessageResources messageResources;
        if (internalLayerException != null) {
            int errorCode = internalLayerException.getErrorCode();
            messageResources = extraMessagesByCode.get(errorCode);
            if (messageResources != null) {
                // Each part falls back on its own: for code 31 both ids are 0, so title and
                // message both come from the exception, together with its actions.
                return createDialogWithDeepLinks(context, messageResources.titleResId > 0 ? context.getString(messageResources.titleResId) : internalLayerException.getErrorTitle(), messageResources.messageResId > 0 ? context.getString(messageResources.messageResId) : internalLayerException.getErrorMessage(), internalLayerException.getActionsData());
            }
            // Code 0 never shows the exception's text here; it falls through to the table lookup
            // and so to the unknown entry unless 0 is mapped.
            if (errorCode != 0) {
                String errorTitle = internalLayerException.getErrorTitle();
                String errorMessage = internalLayerException.getErrorMessage();
                // Falls through only when both title and message are empty; one non-empty part is
                // enough to show the exception's text.
                if (!(TextUtils.isEmpty(errorTitle) && TextUtils.isEmpty(errorMessage))) {
                    return createDialogWithDeepLinks(context, internalLayerException.getErrorTitle(), internalLayerException.getErrorMessage(), internalLayerException.getActionsData());
                }
            }
            if (messageResources == null) {
                messageResources = messagesByCode.get(errorCode);
            }
        } else {
            messageResources = null;
        }
        if (messageResources == null) {
            messageResources = unknownErrorMessage;
        }
        // Both actions are null, so buildDialog shows only its single primary dismiss button and
        // the ok/retry labels do not appear.
        return createDialogWithActionsFromResources(context, messageResources.titleResId, messageResources.messageResId, null, null, R.string.ok, R.string.retry);
    }

    /**
     * Returns the unbuilt builder so callers can change it before showing. title must be non-null;
     * an empty one leaves the dialog untitled. Tapping a row passes the matching ShareTarget to
     * itemSelectedListener and dismisses; Cancel only dismisses.
     */
    public static AlertDialog.Builder createSelectionDialog(final Context context, ArrayList items, final ItemSelectedListener itemSelectedListener, String title) {
        final ShareListAdapter shareListAdapter = new ShareListAdapter(context, items.toArray());
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 0);
        if (!title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setNegativeButton(context.getString(R.string.cancel), new DismissClickListener());
        builder.setAdapter(shareListAdapter, new ItemClickListener(shareListAdapter, itemSelectedListener));
        return builder;
    }

    /**
     * The OK button runs runnable and then dismisses; with no negative action, no second button is
     * added. If runnable is null, buildDialog shows its default primary button instead.
     */
    public static AlertDialog createUserInvalidDialog(Context context, Runnable runnable) {
        AlertDialog createDialog = createDialogWithActionsFromResources(context, R.string.dialog_error_message_user_invalid_header, R.string.dialog_error_message_user_invalid, runnable, null, R.string.ok, 0);
        // Back presses and outside taps cannot close it, so the user has to press the button.
        createDialog.setCancelable(false);
        return createDialog;
    }

    /**
     * Any non-null message, even an empty one, goes to createSimpleDialog; buildDialog then shows
     * the unknown-error text for an empty message.
     */
    public static AlertDialog createErrorDialog(Context context, String message) {
        if (message != null) {
            return createSimpleDialog(context, null, message);
        }
        return createDialogWithActionsFromResources(context, unknownErrorMessage.titleResId, unknownErrorMessage.messageResId, null, null, R.string.ok, R.string.retry);
    }

    /**
     * Each id of 0 or below becomes a null string, which buildDialog treats as absent: the title
     * is left out and the message is replaced by the unknown-error text.
     */
    public static AlertDialog createDialogWithActionsFromResources(Context context, int titleResId, int messageResId, Runnable positiveAction, Runnable negativeAction, int positiveTextResId, int negativeTextResId) {
        return buildDialog(context, titleResId > 0 ? context.getString(titleResId) : null, messageResId > 0 ? context.getString(messageResId) : null, positiveAction, negativeAction, positiveTextResId > 0 ? context.getString(positiveTextResId) : null, negativeTextResId > 0 ? context.getString(negativeTextResId) : null, null);
    }

    public static AlertDialog createDialogWithActions(Context context, String title, String message, Runnable positiveAction, Runnable negativeAction, String positiveText, String negativeText) {
        return buildDialog(context, title, message, positiveAction, negativeAction, positiveText, negativeText, null);
    }

    /**
     * Both Runnables are null, so the empty labels are never used; the buttons come from the
     * default primary button and from actions.
     */
    public static AlertDialog createDialogWithDeepLinks(final Context context, String title, String message, List<ErrorAction> actions) {
        return buildDialog(context, title, message, null, null, "", "", actions);
    }

    /**
     * Ids that are not positive leave that part unset. The user cannot cancel the dialog, so the
     * caller must dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context, int titleResId, int messageResId) {
        String title = titleResId > 0 ? context.getString(titleResId) : null;
        String message = messageResId > 0 ? context.getString(messageResId) : null;
        ProgressDialog progressDialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        progressDialog.setCancelable(false);
        // Style 0 is the indeterminate spinner, not the horizontal bar.
        progressDialog.setProgressStyle(0);
        return progressDialog;
    }

    public static AlertDialog createSimpleDialog(Context context, String title, String message) {
        return buildDialog(context, title, message, null, null, "", "", null);
    }

    /**
     * Unlike the other helpers, the ids are not checked, so both must be valid resources;
     * getString throws on an unknown id.
     */
    public static AlertDialog createSimpleDialogFromResources(Context context, int titleResId, int messageResId) {
        return buildDialog(context, context.getString(titleResId), context.getString(messageResId), null, null, "", "", null);
    }

    public static ProgressDialog createUpdatingProgressDialog(Context context) {
        return createProgressDialog(context, 0, R.string.progress_updating);
    }

    /**
     * The message is always set, falling back to the unknown-error text; the title is set only if
     * non-empty. With no Runnables the dialog gets one primary button that just dismisses.
     * Otherwise each non-null Runnable gets a button with its label that runs the action and then
     * dismisses. Deep-link actions are applied last and overwrite these slots.
     */
    public static AlertDialog buildDialog(final Context context, String title, String message, final Runnable positiveAction, final Runnable negativeAction, String positiveText, String negativeText, List<ErrorAction> actions) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonActionDialogTheme);
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        } else {
            builder.setMessage(R.string.dialog_error_message_unknown);
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (positiveAction == null && negativeAction == null) {
            builder.setPositiveButton(context.getString(R.string.dialog_error_primary_button), new SafeDismissClickListener());
        } else {
            if (negativeAction != null) {
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        negativeAction.run();
                        // The action has already run by this point; any exception thrown by
                        // dismiss is swallowed.
                        try {
                            dialogInterface.dismiss();
                        } catch (Exception unused) {
                        }
                    }
                });
            }
            if (positiveAction != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        positiveAction.run();
                        try {
                            dialogInterface.dismiss();
                        } catch (Exception unused) {
                        }
                    }
                });
            }
        }
        // Each deep-link action gets its own button that broadcasts the action's link.
        if (actions != null && actions.size() > 0) {
            // Placeholder neutral button whose null listener only closes the dialog; a third
            // action replaces it. Example: two actions give positive = first, negative = second,
            // neutral = CLOSE. Actions after the third get no button.
            builder.setNeutralButton("CLOSE", null);
            int index = 0;
            for (final ErrorAction action : actions) {
                if (index == 0) {
                    // Replaces any positive button set above, including the default primary
                    // button.
                    builder.setPositiveButton(action.text, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            // Dismisses first, then sends a broadcast with this action string that
                            // carries the action's link under "deep_link".
                            Intent intent = new Intent("com.alsabex.selfcare.action.DEEP_LINK_ACTION");
                            intent.putExtra("deep_link", action.link);
                            context.sendBroadcast(intent);
                        }
                    });
                }
                if (index == 1) {
                    builder.setNegativeButton(action.text, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent("com.alsabex.selfcare.action.DEEP_LINK_ACTION");
                            intent.putExtra("deep_link", action.link);
                            context.sendBroadcast(intent);
                        }
                    });
                }
                if (index == 2) {
                    String text = action.text;
                    builder.setNeutralButton(text, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            Intent intent = new Intent("com.alsabex.selfcare.action.DEEP_LINK_ACTION");
                            intent.putExtra("deep_link", action.link);
                            context.sendBroadcast(intent);
                        }
                    });
                }
                index++;
            }
        }
        return builder.create();
    }

    /**
     * Uses only the base table, never the extra one; an unmapped code shows the unknown entry with
     * a single dismiss button.
     */
    public static AlertDialog createErrorDialogForCode(int errorCode, Context context) {
        MessageResources messageResources = messagesByCode.get(errorCode);
        if (messageResources == null) {
            messageResources = unknownErrorMessage;
        }
        return createDialogWithActionsFromResources(context, messageResources.titleResId, messageResources.messageResId, null, null, R.string.ok, R.string.retry);
    }

    /**
     * Callback for createSelectionDialog; it receives the tapped ShareTarget before the dialog is
     * dismissed.
     */
    public interface ItemSelectedListener {
        void onSelected(ShareTarget shareTarget);
    }
}
