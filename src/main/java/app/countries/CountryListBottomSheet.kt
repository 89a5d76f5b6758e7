/*
 * Shows a bottom sheet with a searchable, sectioned list of countries built from the
 * searchable_sheet carried by the action property. onViewCreated fills the title, caption,
 * description, empty-result text and search hint from that sheet. It hands the sheet's items to a
 * CountryExpandableAdapter and wires the search field to two helpers: SearchEditorActionListener
 * hides the keyboard on the search key, and SearchTextWatcher re-filters the adapter's list after
 * every edit. The watcher also toggles between the empty-result message and the subtitle row.
 */
package app.countries

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.clicklisteners.BaseBottomSheetDialogFragment
import app.country.ui.CountryExpandableAdapter
import com.alsabex.api.model.common.Action
import com.alsabex.commonui.views.ActionClickHandler
import com.alsabex.commonui.views.CommonClickHandler
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale

class CountryListBottomSheet : BaseBottomSheetDialogFragment() {

  /**
   * Must be set before the view is created; if it is null, or has no searchable_sheet, the sheet's
   * views are left unbound.
   */
  var action: (Action)? = null

  override fun getTheme() = R.style.BottomSheetDialog

  override fun onCreateDialog(bundle: Bundle?): Dialog {
    return super.onCreateDialog(bundle).also {
      if (it is BottomSheetDialog) {
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
    return inflater.inflate(R.layout.country_list_quilt_fragment, viewGroup, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.action?.let { action ->
      val searchableSheet = action.data?.searchable_sheet
      if (searchableSheet != null) {
        // The items are copied into a new list, so the adapter does not work on the sheet's own
        // item list.
        val itemList = ArrayList<Action.Item>()
        itemList.addAll(searchableSheet.items)
        val context = requireContext()
        val countryExpandableAdapter = CountryExpandableAdapter(context, itemList)

        view.findViewById<ImageView>(R.id.dismiss_btn)?.setOnClickListener(
            CommonClickHandler(8, this))

        view.findViewById<TextView>(R.id.dialogTitleTv).text = searchableSheet.title
        view.findViewById<TextView>(R.id.captionTv).text = searchableSheet.caption
        view.findViewById<TextView>(R.id.noDataTv).text = searchableSheet.emptyResultMessage
        view.findViewById<TextView>(R.id.descriptionTv).text = searchableSheet.description

        view.findViewById<EditText>(R.id.searchEt)?.hint = searchableSheet.searchPlaceholder

        view.findViewById<ImageView>(R.id.searchImageView)
            .setOnClickListener(ActionClickHandler(5, this))
        val searchEt: EditText? = view.findViewById(R.id.searchEt)
        searchEt?.setOnEditorActionListener(SearchEditorActionListener(this))
        // The watcher keeps the root view so that it can switch the no-data message and subtitle
        // row after each filter pass.
        searchEt?.addTextChangedListener(SearchTextWatcher(countryExpandableAdapter, view))

        val countryExpandableListView = view.findViewById<ExpandableListView>(R.id.countryExpListView)
        countryExpandableListView.setAdapter(countryExpandableAdapter)
        
        ClevertapUtils.trackEvent(Item.RevampBorderlessCountries, Owner.CX, null)
      }
    }
  }

  /**
   * Filters the adapter in place on every text change and does nothing in the before and on-change
   * callbacks.
   */
  private class SearchTextWatcher(private val adapter: CountryExpandableAdapter,
      private val view: View) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
      // The query is lowercased, and each caption is lowercased below, so the match ignores case.
      val filterText = editable.toString().lowercase(Locale.ROOT)

      val countryDataList = adapter.dataList
      // The visible list is cleared and then rebuilt from dataCopy, so this only works while
      // dataCopy is a separate list from dataList.
      countryDataList.clear()

      val tempCountryDataList = adapter.dataCopy

      // An empty query puts back every section unchanged.
      if (filterText.isEmpty()) {
        countryDataList.addAll(tempCountryDataList)
      } else {
        // Each section keeps only the rows whose caption contains the query. For example, "fra"
        // against rows France and Germany keeps a section holding only France.
        tempCountryDataList.forEach { item ->
          val rowList = item.rows
          val tempRowsList = ArrayList<Action.Row>()
          rowList.forEach { data ->
            if (data.itemCaption.lowercase().contains(filterText)) {
              tempRowsList.add(data)
            }
          }

          // Sections left with no matching rows are dropped, so they never show as empty headers.
          if (tempRowsList.isNotEmpty()) {
            countryDataList.add(Action.Item(item.section, tempRowsList))
          }
        }
      }

      adapter.notifyDataSetChanged()

      val groupCount = adapter.groupCount
      // groupCount is read after the list is rebuilt, so zero means no section matched. INVISIBLE
      // keeps each hidden view's space in the layout.
      if (groupCount == 0) {
        view.findViewById<TextView>(R.id.noDataTv).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.subTitleView).visibility = View.INVISIBLE
      } else {
        view.findViewById<TextView>(R.id.noDataTv).visibility = View.INVISIBLE
        view.findViewById<LinearLayout>(R.id.subTitleView).visibility = View.VISIBLE
      }
    }
  }
}
