/*
 * Immutable record of one share choice: the label and icon shown in the dialog, plus the package
 * and activity name identifying the app.
 */
package app.share;

import android.graphics.drawable.Drawable;

public final class ShareTarget {
    public final String activityName;
    public final Drawable icon;
    public final String packageName;
    public final String title;

    public ShareTarget(String title, Drawable icon, String packageName, String activityName) {
        this.title = title;
        this.icon = icon;
        this.packageName = packageName;
        this.activityName = activityName;
    }
}
