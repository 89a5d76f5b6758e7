/*
 * Orders boost add-ons newest first by their date. A null model or a missing date on either side
 * counts as equal, and an argument of another type throws ClassCastException.
 */
package app.dashboard.views;

import com.alsabex.api.model.account.BoostAddonModel;

import java.util.Comparator;
import java.util.Date;

public final class AddonDateComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        BoostAddonModel model1 = (BoostAddonModel) o1;
        BoostAddonModel model2 = (BoostAddonModel) o2;
        if (model1 == null || model2 == null) {
            return 0;
        }
        Date date1 = model1.getDate();
        Date date2 = model2.getDate();
        if (date1 == null || date2 == null) {
            return 0;
        }
        long time1 = date1.getTime();
        long time2 = date2.getTime();
        if (time1 == time2) {
            return 0;
        }
        // A larger timestamp sorts earlier. For example, 2000 against 1000 gives -1, so the later
        // add-on comes first.
        return time1 > time2 ? -1 : 1;
    }
}
