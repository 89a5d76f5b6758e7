/*
 * Builds and refreshes the sections of the plan customization list: an optional banner, the
 * current plan card, a tab row, and an adapter with data, calls and SMS add-on rows. buildSections
 * merges subscribed general add-ons into the model's general add-on list, then refreshes the
 * shared AddonCalculator and its per-type add-on map. It then adds or removes adapter rows and
 * either attaches the adapter or refreshes it. Tab picks travel from the tab row through
 * TabActionHandler to tabListener, which switches the adapter between plan data and add-ons.
 * updateFragmentState then tells the hosting fragment whether the chosen tab has anything to show.
 * The same calculator is shared with the adapter and with PlanUpdateTask, which reads its prices
 * and add-ons when run.
 */
package com.alsabex.selfcare.ui.customization;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UsageType;
import com.alsabex.api.model.account.UserPlanModel;
import com.alsabex.selfcare.data.model.BaseDataModel;
import com.alsabex.selfcare.data.model.CustomizeDataModel;
import com.alsabex.selfcare.ui.dashboard.GoldenCircleBannerCard;
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog;
import com.alsabex.selfcare.ui.fragment.CustomizePlanFragment;
import com.alsabex.selfcare.util.SelfCareUtils;

import app.customize.AddonCalculator;
import app.customize.CurrentPlanItem;
import app.customize.CustomizeAdapter;
import addons.ExtraDataAddons;
import app.prefs.UserPreferences;
import app.dashboard.views.SectionController;
import app.dashboard.views.SectionItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card container for the Customize Plan screen.
 */
public final class CustomizeCardContainer extends SectionController {

     /**
      * Replaced on every updateData call; buildSections reads it on each rebuild and may append
      * entries to the list returned by its getGeneralAddonList.
      */
     public CustomizeDataModel dataModel;

     /**
      * Created once from the constructor's model, but buildSections points its dataModel and user
      * plan at the current model on each rebuild. Its addonsByType and selectedAddons are also
      * read or cleared by PlanUpdateTask and resetPlan.
      */
     public final AddonCalculator addonCalculator;
     public final CommonActionDialog.ActionCallback dialog;
     public final CardCallback callback;
     public CustomizeAdapter adapter;

     /**
      * Makes setAdapter run only on the first build; every later build refreshes the already
      * attached adapter in place.
      */
     public boolean adapterAttached = false;
      /**
       * Read only when the tab section is first created, so changing it afterwards does not move
       * an existing tab row.
       */
      public int selectedTab;

     /**
      * No section is built here. The fragment is kept as the action callback PlanUpdateTask fires,
      * and callback is later cast back to CustomizeFragmentCallback by updateFragmentState.
      */
     public CustomizeCardContainer(FragmentActivity activity, CustomizeDataModel dataModel, CustomizePlanFragment dialog, CustomizePlanFragment.CustomizeFragmentCallback callback) {
          super(activity);
          this.selectedTab = 0;
          // Plan items reach this container through the marker.
          final SectionItem.Marker marker = new PlanChangeHandler(this);
          this.dataModel = dataModel;
          this.dialog = dialog;
          this.callback = callback;

        // The calculator must exist before the adapter, since the adapter is built around it.
        this.addonCalculator = new AddonCalculator(dataModel);
          this.adapter = new CustomizeAdapter(activity, addonCalculator, marker);
          this.selectedTab = 0;
     }

     /** Identifiers for different built-in sections. */
     public enum CardIds {
          GOLDEN_CIRCLE_BANNER,
          PLAN,
          TAB,
          ;
     }

     @Override
     public final void buildSections() {
          // Golden Circle banner
          if (UserPreferences.getInstance().isGoldenCircleUser()) {
               // The banner is added at most once, and it is removed on any rebuild where the user
               // is no longer a Golden Circle user.
               if (!hasSectionForEnum(CardIds.GOLDEN_CIRCLE_BANNER)) {
                    final GoldenCircleBannerCard view = new GoldenCircleBannerCard(context);
                    addSection(CardIds.GOLDEN_CIRCLE_BANNER.ordinal(), view, false);
               }
          } else {
               removeSectionForEnum(CardIds.GOLDEN_CIRCLE_BANNER);
          }

          // CURRENT PLAN
          addonCalculator.updating = true;
          // The updating flag stays raised for the whole rebuild and is lowered only on the last
          // line of this method.
          SubscribedAddon subscribedAddon = dataModel.getUserPlanModel().getSubscribeAddons();
          if (subscribedAddon != null) {
               List<GeneralAddonModel> list = subscribedAddon.getGeneralAddons();
               if (!SelfCareUtils.isNullOrEmpty(list)) {
                    // Maps free package id to add-on id for each subscribed add-on whose free
                    // package id has a non-empty entry in the calculator's freePackageAddons.
                    Map<String, String> activeAddons = new HashMap<>();
                    for (GeneralAddonModel generalAddonModel : list) {
                         String freePackageId = generalAddonModel.freePackageId;
                         boolean isFreePackId = false;
                         if (!TextUtils.isEmpty(freePackageId)) {
                              if (!SelfCareUtils.isNullOrEmpty(addonCalculator.freePackageAddons.get(freePackageId))) {
                                   isFreePackId = true;
                              }
                         }
                         if (isFreePackId) {
                              activeAddons.put(generalAddonModel.freePackageId, generalAddonModel.getId());
                         }
                    }

                    List<GeneralAddonModel> srcList = dataModel.getGeneralAddonList();
                    // Example: a subscribed add-on with id "A" is skipped when "A" is a key of
                    // activeAddons. Otherwise it is appended to srcList, unless srcList already
                    // holds an entry whose id is "A" or whose free package id is "A". Repeated
                    // rebuilds therefore add nothing twice.
                    for (GeneralAddonModel generalAddonModel2 : list) {
                         boolean found = false;
                         String addonId = generalAddonModel2.getId();
                         if (activeAddons.isEmpty() || !activeAddons.containsKey(addonId)) {
                              for (GeneralAddonModel generalAddonModel3 : srcList) {
                                   String originId = generalAddonModel3.getId();
                                   String freePackIdOrigin = generalAddonModel3.freePackageId;
                                   if ((!TextUtils.isEmpty(addonId) && !TextUtils.isEmpty(originId) && addonId.equals(originId)) || (!TextUtils.isEmpty(freePackIdOrigin) && freePackIdOrigin.equals(addonId))) {
                                        found = true;
                                        break;
                                   }
                              }
                              if (!found) {
                                   srcList.add(generalAddonModel2);
                              }
                         }
                    }
               }
          }
          // Repoints the calculator before the extra add-ons are read, because updateData may have
          // swapped in a new model.
          addonCalculator.dataModel = dataModel;
          addonCalculator.setUserPlan(dataModel.getUserPlanModel());

          // Rebuild the map of the currently subscribed extra add-ons by type
          HashMap<AddonType, ExtraAddonModel> addonsByType = addonCalculator.addonsByType;
          // The map is rebuilt from scratch and keyed by each add-on's own type, so a type with no
          // current extra add-on has no entry at all.
          addonsByType.clear();
          ExtraAddonModel dataAddon = addonCalculator.getExtraAddon(AddonType.data);
          if (dataAddon != null) {
               addonsByType.put(dataAddon.getAddonType(), dataAddon);
          }
          ExtraAddonModel callsAddon = addonCalculator.getExtraAddon(AddonType.calls);
          if (callsAddon != null) {
               addonsByType.put(callsAddon.getAddonType(), callsAddon);
          }
          ExtraAddonModel smsAddon = addonCalculator.getExtraAddon(AddonType.sms);
          if (smsAddon != null) {
               addonsByType.put(smsAddon.getAddonType(), smsAddon);
          }

          UsageType usageType;
          // The plan and tab cards are created only when missing; a later model change does not
          // replace an existing CurrentPlanItem here.
          if (!hasSectionForEnum(CardIds.PLAN)) {
               UserPlanModel currentPlan = dataModel.getUserPlanModel();
               CurrentPlanItem currentPlanCard = new CurrentPlanItem(context, currentPlan);
               addSection(CardIds.PLAN.ordinal(), currentPlanCard, false);
          }

          if (!hasSectionForEnum(CardIds.TAB)) {
               CustomizeTabView tabCard = new CustomizeTabView(new TabActionHandler(this), selectedTab);
               addSection(CardIds.TAB.ordinal(), tabCard, false);
          }

          // Example: a tab row at position 1 selects UsageType.addons, while position 0 or a
          // missing tab row keeps UsageType.data.
          usageType = UsageType.data;
          SectionItem sectionItem = getSectionFor(CardIds.TAB);
          if (sectionItem != null && (sectionItem instanceof CustomizeTabView) && ((CustomizeTabView) sectionItem).position != 0) {
               usageType = UsageType.addons;
          }

          adapter.customizeData = dataModel;
          // Row visibility is read through the model held by the adapter's own calculator, not
          // through this.dataModel directly.
          AddonCalculator adapterCalculator = adapter.containerCallbacks;
          ExtraDataAddons dataCustomization = adapterCalculator.dataModel.getExtraDataContainer();
          // A type gets a row only when the add-on container exists, that type is shown and its
          // add-ons are non-null; otherwise the row is removed. All three rows use UsageType.data.
          if (dataCustomization != null && dataCustomization.getDataVisible() && dataCustomization.getDataAddons() != null) {
               adapter.addOrUpdateAddon(AddonType.data, UsageType.data);
          } else {
               adapter.removeAddon(AddonType.data);
          }

          ExtraDataAddons callsCustomization = adapterCalculator.dataModel.getExtraDataContainer();
          if (callsCustomization != null && callsCustomization.getCallsVisible() && callsCustomization.getCallAddons() != null) {
               adapter.addOrUpdateAddon(AddonType.calls, UsageType.data);
          } else {
               adapter.removeAddon(AddonType.calls);
          }

          ExtraDataAddons smsCustomization = adapterCalculator.dataModel.getExtraDataContainer();
          if (smsCustomization != null && smsCustomization.getSmsVisible() && smsCustomization.getSmsAddons() != null) {
               adapter.addOrUpdateAddon(AddonType.sms, UsageType.data);
          } else {
               adapter.removeAddon(AddonType.sms);
          }

          // On the first build the usage type is set before setAdapter so the first bind already
          // sees it. Later builds report the empty state first and then redraw through
          // notifyDataSetChanged.
          if (!adapterAttached) {
               adapter.usageType = usageType;
               listView.setAdapter(adapter);
               adapterAttached = true;
               updateFragmentState();
          } else {
               updateFragmentState();
               adapter.usageType = usageType;
               adapter.notifyDataSetChanged();
          }
          addonCalculator.updating = false;
     }

     @Override
     public final void updateData(BaseDataModel dataModel) {
          // Any model that is not a CustomizeDataModel throws ClassCastException here. Sections
          // are rebuilt before the superclass sees the new model.
          this.dataModel = (CustomizeDataModel) dataModel;
          buildSections();
          super.updateData(dataModel);
     }

     /**
      * Tells the fragment whether the selected tab has anything to show.
      */
     public final void updateFragmentState() {
          // Without a callback there is nothing to notify. The tab choice mirrors buildSections:
          // position 0 is the plan tab, and any other position is the add-ons tab.
          if (callback != null) {
               UsageType usageType = UsageType.data;
               SectionItem tabSection = getSectionFor(CardIds.TAB);
               if (tabSection != null && (tabSection instanceof CustomizeTabView) && ((CustomizeTabView) tabSection).position != 0) {
                    usageType = UsageType.addons;
               }

               boolean addonsTabIsSelected = usageType == UsageType.addons;

               if (addonsTabIsSelected) {
                    // Check for Empty list
                    List<GeneralAddonModel> model = dataModel.getGeneralAddonList();
                    // The add-ons tab counts as empty when the general add-on list is null or has
                    // no entries.
                    boolean isEmpty = SelfCareUtils.isNullOrEmpty(model);
                     CustomizePlanFragment.updateEmptyState(((CustomizePlanFragment.CustomizeFragmentCallback) callback).fragment, usageType, isEmpty);
               } else {
                    // The plan tab is empty only when none of data, calls or SMS passes the
                    // shown-with-add-ons test buildSections uses to show a row.
                    boolean isEmpty = true;
                    AddonCalculator addonCalculator2 = this.addonCalculator;

                    ExtraDataAddons dataCustomization = addonCalculator2.dataModel.getExtraDataContainer();
                    boolean hasDataPlan = dataCustomization != null && dataCustomization.getDataVisible() && dataCustomization.getDataAddons() != null;
                         if (hasDataPlan) {
                            isEmpty = false;
                         } else {
                            ExtraDataAddons callsCustomization = addonCalculator2.dataModel.getExtraDataContainer();
                            boolean hasCallsPlan = callsCustomization != null && callsCustomization.getCallsVisible() && callsCustomization.getCallAddons() != null;
                              if (hasCallsPlan) {
                                isEmpty = false;
                              } else {
                                 ExtraDataAddons smsCustomization = addonCalculator2.dataModel.getExtraDataContainer();
                                 boolean hasSmsPlan = smsCustomization != null && smsCustomization.getSmsVisible() && smsCustomization.getSmsAddons() != null;
                                    if (hasSmsPlan) {
                                        isEmpty = false;
                                    }
                              }
                         }

                    CustomizePlanFragment.updateEmptyState(((CustomizePlanFragment.CustomizeFragmentCallback) callback).fragment, usageType, isEmpty);
               }
          }
     }

     /** Tracks the plan change and notifies the dialog callback. */
     public final PlanUpdateTask planUpdater = new PlanUpdateTask(this);

      /** Switches the adapter between plan and add-on usage when a tab is picked. */
      public final CustomizeTabView.CardContainerCallback tabListener = position -> {
           // Only the adapter's usage type and the fragment's empty state are updated here; the
           // list itself is not rebuilt.
           boolean addonTabSelected = position != 0;
           if (addonTabSelected) {
              this.adapter.usageType = UsageType.addons;
           } else {
              this.adapter.usageType = UsageType.data;
           }
           updateFragmentState();
      };

    /**
     * Drops the picked add-ons and shows the plan as subscribed in dataModel again.
     */
    public final void resetPlan(CustomizeDataModel dataModel) {
        // Clearing the picks before the rebuild makes the adapter redraw from the given model with
        // no pending selection.
        addonCalculator.selectedAddons.clear();
        updateData(dataModel);
    }

    /**
     * Interface to communicate back to hosting Wrapper Fragment.
     */
    public interface CardCallback {
    }

    /** Lets a plan item reach the container it belongs to. */
    public static final class PlanChangeHandler implements SectionItem.Marker {
        public final CustomizeCardContainer container;

        public PlanChangeHandler(CustomizeCardContainer container) {
            this.container = container;
        }
    }

    /** Lets the tab row reach its container; a picked tab goes to the container's tabListener. */
    public static final class TabActionHandler implements CustomizeTabView.CardContainerCallback {
        public final CustomizeCardContainer container;

        public TabActionHandler(CustomizeCardContainer container) {
            this.container = container;
        }

        @Override
        public void onTabSelected(int position) {
            // The pick is forwarded to the container's field, so the tab row and the container
            // share one handling path.
            container.tabListener.onTabSelected(position);
        }
    }
}
