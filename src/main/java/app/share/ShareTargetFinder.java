/*
 * Builds and shows a share-choice dialog limited to a caller-given list of package names. It asks
 * the package manager for activities accepting plain-text ACTION_SEND, keeps the first activity of
 * each allowed package, then adds built-in entries for a Twitter package or a copy-text choice
 * when those are requested but not found. The list goes to ErrorDialogs.createSelectionDialog with
 * the listener and text; nothing is shown when the list ends up empty.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.util.ErrorDialogs;
import com.alsabex.selfcare.util.SelfCareUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

public final class ShareTargetFinder {
    public final Context context;

    public ShareTargetFinder(Context context) {
        this.context = context;
    }

    /**
     * Case-insensitive membership test; returns true on the first match and false for an empty
     * list.
     */
    public static boolean containsPackage(String packageName, ArrayList<String> shareAppList) {
        for (String next : shareAppList) {
            boolean equalsIgnoreCase = next.equalsIgnoreCase(packageName);
            if (equalsIgnoreCase) {
                return equalsIgnoreCase;
            }
        }
        return false;
    }

    public final void showShareDialog(ArrayList<String> packageNames, ErrorDialogs.ItemSelectedListener listener, String shareText) {
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        ArrayList targets = new ArrayList();
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        try {
            for (int i = 0; i < queryIntentActivities.size(); i++) {
                ResolveInfo resolveInfo = queryIntentActivities.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                // Allowed packages are matched ignoring case, but the duplicate check below and
                // the fallback pass compare package names exactly.
                if (containsPackage(packageName, packageNames)) {
                    if (!targets.contains(resolveInfo)) {
                        Iterator it = targets.iterator();
                        // Only one target per package is kept, the first activity the query
                        // returned, even when the app offers several share activities.
                        boolean found = false;
                        while (it.hasNext()) {
                            found = packageName.equals(((ShareTarget) it.next()).packageName);
                            if (found) {
                                break;
                            }
                        }
                        if (!found) {
                            targets.add(new ShareTarget(resolveInfo.activityInfo.applicationInfo.loadLabel(context.getPackageManager()).toString(), resolveInfo.activityInfo.applicationInfo.loadIcon(context.getPackageManager()), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                        }
                    }
                    Logger2.tag("BonusFragment").debug("Package filter name is : " + packageName);
                }
            }
            // Requested apps without a matching activity get built-in fallback entries
            Iterator appIterator = packageNames.iterator();
            while (appIterator.hasNext()) {
                String shareApp = (String) appIterator.next();
                Iterator it = targets.iterator();
                boolean found = false;
                while (it.hasNext()) {
                    found = shareApp.equals(((ShareTarget) it.next()).packageName);
                    if (found) {
                        break;
                    }
                }
                if (found)
                    continue;
                // Only these two names have fallbacks; any other requested package with no
                // matching activity is left out. Fallback entries carry an empty activity name.
                if (shareApp.equals("com.twitter.android")) {
                    targets.add(new ShareTarget(context.getString(R.string.twitter_title), context.getResources().getDrawable(R.drawable.ic_share_twitter), shareApp, ""));
                } else if (shareApp.equals("copy.text")) {
                    targets.add(new ShareTarget(context.getString(R.string.copy_text_title), context.getResources().getDrawable(R.drawable.ic_content_copy_black_24dp), shareApp, ""));
                }
            }
        } catch (Exception | NoClassDefFoundError | NoSuchMethodError e) {
            e.printStackTrace();
        }
        // With no targets at all no dialog appears, and this method never calls the listener.
        if (SelfCareUtils.isNullOrEmpty(targets)) {
            return;
        }
        try {
            ErrorDialogs.createSelectionDialog(context, targets, listener, shareText).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
