/*
 * Shows a searchable country list, and picking a country with a non-empty iso navigates on with
 * that iso and name. onViewCreated builds the adapter and asks storage for the country data. While
 * the fragment is started, it listens on the session config, and the listener converts both
 * incoming lists to CountryModel, sorts the second by name and hands both to the adapter. Text
 * typed into the toolbar SearchView goes through the adapter's filter. The SearchView is enabled
 * only after a successful update and is disabled again by a failed one.
 */
package com.alsabex.selfcare.ui.fragment.registration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.account.CountryModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.AppearanceItemAnimator
import com.alsabex.selfcare.util.ViewUtils
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.selfcare.ScreenListener.ScreenListenerAdapter
import app.referral2.BonusRequest
import navigation.FragmentNavigator
import app.di4.InternalOperationResult

class CountryFragment : BaseFragment() {

    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem

    private var callbacks: FragmentNavigator? = null

    override fun getFragmentTag(): String? {
        return "CountryFragment2"
    }

    override fun getScreenTitle(): String? {
        arguments?.getBoolean("IS_FROM_SETTINGS")
        return "Rates Country List"
    }

    override fun getMenuResId(): Int {
        return R.menu.action_search_menu
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_country)
    }

    override fun onMenuCreated(menu: Menu?) {
        menu ?: return

        searchItem = menu.findItem(R.id.search)
        searchItem.setIcon(R.drawable.ic_search_black_24dp)

        // Get the SearchView and set the searchable configuration
        searchView = searchItem.actionView as SearchView
        // Stays disabled until countryListObserver reports a successful load; searchView is set
        // here, and the observer expects it to exist when results arrive.
        searchView.isEnabled = false
        searchView.queryHint = getString(R.string.search)
        // Style the close button and the EditText
        searchView.findViewById<ImageView>(R.id.search_close_btn)
            ?.setImageResource(R.drawable.ic_close_black_24dp)
        val searchEditText = searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
        searchEditText?.let {
            it.setHintTextColor(
                ContextCompat.getColor(
                    it.context,
                    R.color.colorEditTextHint
                )
            )
            it.setTextColor(ContextCompat.getColor(it.context, R.color.black))
        }

        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchView.clearFocus()
                    // Only drops focus to hide the keyboard; returning false leaves the submit to
                    // SearchView's default handling, and filtering already happened on each text
                    // change.
                    return false
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Every keystroke runs CountryFilter; clearing the text shows the full list
                    // again only when the adapter is already flat.
                    adapter.filter.filter(newText)
                    return true
                }
            }
        )
    }


    /**
     * Receives the country lists on the handler passed at registration and feeds them to the
     * adapter.
     */
    private val countryListObserver: ScreenListenerAdapter = object : ScreenListenerAdapter() {
        override fun onDataListsUpdated(
            result: InternalOperationResult,
            countriesV1: List<BonusRequest>?,
            countriesV2: List<BonusRequest>?
        ) {
            if (result.success) {
                // Only the second list is sorted, by name without regard to case; the first list
                // keeps the order it arrived in and is shown as the top countries.
                val sorted = countriesV2?.map { it.toCountryModel() }?.sortedWith(CountryNameComparator(String.CASE_INSENSITIVE_ORDER))
                // showAll becomes the adapter's flatList: true shows the full sorted list, and
                // false shows the first list between a header and a footer button.
                adapter.update(countriesV1?.map { it.toCountryModel() }, sorted, showAll)
                searchView.isEnabled = true
            } else {
                searchView.isEnabled = false
            }
        }
    }

    private lateinit var rvData: RecyclerView
    private lateinit var adapter: CountryItemAdapter
    /**
     * Comes from the "show_all" argument in onViewCreated; it is false when the argument is
     * missing.
     */
    private var showAll = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement FragmentNavigator, and then a tap on a
        // country only hides the keyboard.
        this.callbacks = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this the fragment gets no options-menu callbacks, so the search item would not
        // be set up.
        setHasOptionsMenu(true)

        val layoutId = R.layout.fragment_country_2
        val view = inflater.inflate(layoutId, container, false)
        return createContentView(inflater, view, container, false, null)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in onStop, so list updates reach the screen only while it is
        // started.
        store.getSession().config
            .addListener(countryListObserver, handler)
    }

    override fun onStop() {
        super.onStop()
        store.getSession().config.removeListener(countryListObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvData = view.findViewById(R.id.rvData)

        // Marks the currently selected row; the "country_iso" argument wins over params, and null
        // marks no row.
        val countryIso = arguments?.getString("country_iso")
            ?: params?.getString("country_iso")
        showAll = arguments?.getBoolean("show_all") ?: false

        // A country with an empty iso does not navigate, but the keyboard is still hidden either
        // way.
        adapter = CountryItemAdapter(countryIso) { country, _ ->
            if (country.iso.isNotEmpty()) {
                // The destination receives both the chosen iso and the display name in its
                // arguments.
                callbacks?.createFragmentWithArgs(5004,
                    bundleOf("country_iso" to country.iso).also {
                        it.putString("country_name", country.name)
                    },
                    false
                )
            }
            ViewUtils.hideKeyboard(view)
        }
        rvData.adapter = adapter
        rvData.layoutManager = LinearLayoutManager(rvData.context)
        rvData.itemAnimator =
            AppearanceItemAnimator(rvData.context)
        // The adapter is filled only through countryListObserver, not from anything returned here.
        store.getStorage().getCountryListData()
    }

    /**
     * Sets only the settings and show-all flags; "country_iso" is not set here, so the selection
     * falls back to params.
     */
    object Factory {
        fun create(
            isFromSettings: Boolean,
            showAll: Boolean,
        ): CountryFragment {
            return CountryFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_FROM_SETTINGS", isFromSettings)
                    putBoolean("show_all", showAll)
                }
            }
        }
    }
}

/** The country list arrives as BonusRequest; the screen works with CountryModel. */
private fun BonusRequest.toCountryModel() = CountryModel(countryPrefix, countryName, alpha2Code)
