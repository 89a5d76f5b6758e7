/*
 * Builds a RatesModel from a rates response. The "gentwo", "idd002" and "idd021" containers go
 * through AccountModelParser.parseRateContainer, while "roaming" is assembled here item by item.
 * The roaming container exists only when the "roaming" object is present; otherwise it is null.
 * The top-level code and planID default to 0.
 */
package com.alsabex.selfcare.core.repository

import com.alsabex.api.model.account.RateContainerModel
import com.alsabex.api.model.account.RateItemModel
import com.alsabex.selfcare.data.model.RatesModel
import json.Preferences
import json.PreferencesArray
import app.account.parser.AccountModelParser

/**
 * Null roaming entries are skipped. Each remaining entry appends up to four items in a fixed
 * order: data, data_roamer, calls, then sms, and only those whose parse is non-null. For example,
 * two entries, the first with only data and sms and the second with all four, yield six items in
 * total. A missing "list" leaves the container with an empty list.
 */
internal object PlanRatesMapper : (Preferences) -> RatesModel  { override fun invoke(response: Preferences): RatesModel { val rc_gentwo: RateContainerModel? = AccountModelParser.parseRateContainer(response.getObject("gentwo")); val rc_idd002: RateContainerModel? = AccountModelParser.parseRateContainer(response.getObject("idd002")); val rc_idd021: RateContainerModel? = AccountModelParser.parseRateContainer(response.getObject("idd021")); val roamingJson: Preferences? = response.getObject("roaming"); val rc_roaming: RateContainerModel? = if (roamingJson != null) { val title = roamingJson.getString("title"); val subtitle = roamingJson.getString("subtitle"); val roamingList: PreferencesArray? = roamingJson.getArray("list"); val list_roaming: ArrayList<RateItemModel> = ArrayList<RateItemModel>(); run { roamingList?.let { val size = it.length(); var idx = 0; while (idx < size) { val item = it.getObjectAt(idx++) ?: continue; /* read but not used by the model */ item.getString("title"); item.getString("subtitle"); item.getInt(0, "prefix"); AccountModelParser.parsePrice(item.getObject("price")); val rateItem1: RateItemModel? = AccountModelParser.parseSingleRateItem(item.getObject("data")); val rateItem2: RateItemModel? = AccountModelParser.parseSingleRateItem(item.getObject("data_roamer")); val rateItem3: RateItemModel? = AccountModelParser.parseRateItem(item.getObject("calls")); val rateItem4: RateItemModel? = AccountModelParser.parseRateItem(item.getObject("sms")); rateItem1?.let { list_roaming.add(it) }; rateItem2?.let { list_roaming.add(it) }; rateItem3?.let { list_roaming.add(it) }; rateItem4?.let { list_roaming.add(it) } } } }; RateContainerModel(title, subtitle, list_roaming) } else null; return RatesModel(response.getInt(0, "code"), response.getInt(0, "planID"), response.getString("prefix"), response.getString("providers"), rc_gentwo, rc_idd002, rc_idd021, rc_roaming) } }
