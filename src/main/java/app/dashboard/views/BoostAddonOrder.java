package app.dashboard.views;

import com.alsabex.api.model.account.BoostAddonModel;

import java.util.Comparator;

public final class BoostAddonOrder implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Any other argument type throws ClassCastException. Two items equal in priority and sort
        // order give 0.
        BoostAddonModel first = (BoostAddonModel) o1;
        BoostAddonModel second = (BoostAddonModel) o2;
        // Ascending by priority, then by sort order; equal items are reported as equal.
        return first.getPriority() != second.getPriority()
                ? (first.getPriority() > second.getPriority() ? 1 : -1)
                : first.getSortOrder() < second.getSortOrder() ? -1
                : first.getSortOrder() > second.getSortOrder() ? 1 : 0;
    }
}
