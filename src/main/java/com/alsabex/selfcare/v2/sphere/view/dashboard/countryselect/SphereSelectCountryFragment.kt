/*
 * Shows a searchable list of countries and records the one the user picks as the destination
 * country. The view model's state drives the screen: a CountriesLoaded state fills the adapter's
 * lists, and a ForexState is passed to StripeFragmentObserver. Typing in the toolbar search view
 * runs the adapter's filter. A tap on a country saves it on the view model, sends the preference
 * update through the API on an IO thread and, when a rate is known, publishes a ForexState.
 * onViewCreated creates the adapter before it starts observing state, and the search listener also
 * reads that adapter.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.selfcare.R
import com.alsabex.selfcare.stripe.StripeFragmentObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.alsabex.selfcare.v2.sphere.instrumentation.CardType
import com.alsabex.selfcare.v2.sphere.service.model.Card
import app.binding.SingleRecyclerBinding as FragmentSphereCountriesBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.sphere2.Preference2
import app.sphere2.SecurityCodeRequest
import app.sphere.tracking.TopUpTracker

internal class SphereSelectCountryFragment : MVVMBaseFragment() {

    object FragmentFactory {
        /**
         * The bundle becomes the fragment's arguments, where sendViewScreen looks up the card
         * type.
         */
        fun newInstance(data: Bundle?): SphereSelectCountryFragment {
            val fragment = SphereSelectCountryFragment()
            fragment.arguments = data
            return fragment
        }
    }

    private val selectCountryViewModel by viewModel<SphereSelectCountryViewModel>()
    override val viewModel: SphereSelectCountryViewModel
        get() = selectCountryViewModel
    /**
     * Resolved from Koin on first access rather than when the fragment is created.
     */
    val tracker: TopUpTracker by lazy { get<TopUpTracker>() }
    override fun getScreenTitle(): String = ""
    override fun getFragmentTag(): String = SphereSelectCountryFragment::class.java.simpleName
    override fun getMenuResId(): Int = R.menu.action_search_menu
    override fun getToolbarTitle(): String = getString(R.string.sphere_select_country_title)
    private lateinit var searchItem: MenuItem
    private lateinit var searchView: SearchView
    private lateinit var binding: FragmentSphereCountriesBinding

    /**
     * With a null menu nothing is set up, and searchItem and searchView stay uninitialised.
     */
    override fun onMenuCreated(menu: Menu?) {
        menu?.let {
            searchItem = it.findItem(R.id.search)
            searchItem.setIcon(R.drawable.ic_search_black_24dp)
            searchView = searchItem.actionView as SearchView
            searchView.isEnabled = false
            searchView.queryHint = getString(R.string.sphere_search_country_hint)
            searchView.findViewById<ImageView>(R.id.search_close_btn)?.setImageResource(R.drawable.ic_close_black_24dp)
            searchView.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)?.run {
                setHintTextColor(ContextCompat.getColor(context, R.color.colorEditTextHint))
                setTextColor(ContextCompat.getColor(context, R.color.black))
            }

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Filtering runs on every text change, including clearing the query, and
                    // newText is passed on even if it is null.
                    _adapter.filter.filter(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchView.clearFocus()
                    // Returning false leaves the submit to the SearchView's default handling after
                    // the keyboard focus is dropped.
                    return false
                }
            })
        }
    }

    var cardType: CardType? = null
    /**
     * A "x-cardtype" value equal to the physical card key maps to PHYSICAL and any other string
     * maps to VIRTUAL; with no such argument cardType stays null and no event is tracked.
     */
    private fun sendViewScreen() {
        arguments?.getString("x-cardtype")?.let {
           cardType =  when (it) {
                Card.Type.PHYSICAL.key -> CardType.PHYSICAL
                else -> CardType.VIRTUAL
            }
        }
        cardType?.let {
            tracker.trackCurrencySelectionViewed(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept because onViewCreated later reaches its recyclerView.
        binding = FragmentSphereCountriesBinding.inflate(inflater, container, false)
        return createContentView(inflater, binding.root, container, viewModel)
    }

    lateinit var _adapter: SphereCountriesAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendViewScreen()
        // The loading flag is raised before refresh starts.
        viewModel.initialLoading.value = true
        viewModel.refresh(false)
        viewModel.pendingRefresh.postValue(false)
        // The adapter has to exist before stateLiveData is observed below, since that observer and
        // the search listener both use it.
        _adapter = SphereCountriesAdapter { pair, position ->
            // -1 means the clicked row is no longer in the list
            if (position != -1) {
                val model = viewModel
                val country = pair.first
                val forex = pair.second
                // Clears any earlier error before the new request; only a failed request sets it
                // back to true.
                model.hasError.value = false
                model.selectedCountry = country
                val preference = Preference2()
                preference.destinationCountry = country
                val repository = model.sphereRepository
                val userId = repository.userSession.userId
                // The success result is ignored, and the subscription is kept in the view model's
                // disposables.
                val disposable = repository.sphereApi.updatePreferences(
                    userId,
                    SecurityCodeRequest(destinationCountryCode = preference.destinationCountry?.code)
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }) {
                        model.hasError.value = true
                    }
                model.disposables.add(disposable)
                // With no rate, the selection and the preference request still happen but no
                // ForexState is published.
                if (forex != null) {
                    model.setData(SphereSelectCountryViewModel.CountryState.ForexState(forex))
                }
            }
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SphereSelectCountryFragment._adapter
            addItemDecoration(
                SpacingItemDecoration(8.0f, 0.0f, 8.0f, 1.0f)
            )
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is SphereSelectCountryViewModel.CountryState.CountriesLoaded -> {
                    // The list is refilled in place because the adapter reads this same list
                    // object.
                    _adapter.visibleCountries.clear()
                    // Set before notifyDataSetChanged so that buildItem can read it when rows
                    // bind; a missing base currency throws here.
                    _adapter.baseCurrency = it.countriesResponse.currencies?.base!!
                    _adapter.allCountries = it.countriesResponse.allCountries?.values?.toList().orEmpty()
                    // Countries without a currency code are dropped. For example, with countries A
                    // (EUR), B (no code) and C (XYZ) and a currency map holding only EUR,
                    // filteredCountries is A and C while visibleCountries is A alone.
                    val allCountries = _adapter.allCountries.filter { country ->
                        country.currencyCode != null
                    }
                    _adapter.filteredCountries = allCountries
                    allCountries.filter { country ->
                        it.countriesResponse.currencies?.all.orEmpty().containsKey(country.currencyCode)
                    }.toCollection(_adapter.visibleCountries)
                    _adapter.currencies = it.countriesResponse.currencies?.all
                    _adapter.notifyDataSetChanged()
                }
                is SphereSelectCountryViewModel.CountryState.ForexState -> StripeFragmentObserver(6, this).onChanged(it)
            }
        })
    }
}
