/*
 * Turns a RateContainerModel into one RateItemCard per rate item, inserted into the parent section
 * list at positions drawn from a counter shared by all instances. Each updateData rebuilds through
 * buildSections before passing the data on, adding cards once and removing them when the container
 * is missing or empty.
 */
package app.rates;

import android.content.Context;

import com.alsabex.api.model.account.RateContainerModel;
import com.alsabex.api.model.account.RateItemModel;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.util.SelfCareUtils;

import app.dashboard.views.SectionController;

public final class RateContainerSection extends SectionController {
    /**
     * Shared by every instance, so consecutive sections get consecutive positions; the code here
     * only ever increments it.
     */
    public static int nextIndex = 1;
    public final RateContainerModel rateContainer;
    /**
     * Position of this section's first card and how many cards it added; together they locate the
     * cards to remove.
     */
    private int firstAddedIndex;
    private int addedCount;

    public RateContainerSection(Context context, RateContainerModel rateContainerModel) {
        super(context);
        this.rateContainer = rateContainerModel;
    }

    @Override // app.dashboard.views.SectionController
    public final void buildSections() {
        RateContainerModel rateContainerModel = this.rateContainer;
        if (rateContainerModel == null || SelfCareUtils.isNullOrEmpty(rateContainerModel.rateItemModelList)) {
            // Removes every card this section added earlier.
            for (int i = 0; i < addedCount; i++) {
                removeSection(firstAddedIndex + i);
            }
            addedCount = 0;
        } else if (addedCount == 0) {
            // Adds cards only when this section has none shown. Afterwards nextIndex points past the
            // last card added.
            firstAddedIndex = nextIndex;
            // With nextIndex 1 and three items, cards go to positions 1, 2 and 3, firstAddedIndex
            // becomes 1 and nextIndex ends at 4.
            for (RateItemModel rateItemModel : rateContainerModel.rateItemModelList) {
                addSection(nextIndex, new RateItemCard(this.context, rateItemModel), false);
                nextIndex++;
                addedCount++;
            }
        }
    }

    @Override // app.dashboard.views.SectionController
    public final void updateData(BaseDataModel baseDataModel) {
        buildSections();
        super.updateData(baseDataModel);
    }
}
