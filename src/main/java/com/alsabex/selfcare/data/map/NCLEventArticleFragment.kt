/*
 * Shows the detail screen for one news-feed event article. onCreateView only looks up views and
 * starts the HMS map. onViewCreated then calls onReload, which reads the article id and flags from
 * the arguments, requests the article through DiscoverRepository and binds every section in one
 * success callback. The map and the data arrive independently, so onMapReady and that callback
 * share huaweiMap and eventLatLng, and whichever runs second draws the marker. Button actions go
 * to listener objects that get the fragment and call back into shareArticle, trackAction,
 * createEventCompletable or openMap. Subscriptions gather in disposables until onDestroy.
 */
package com.alsabex.selfcare.data.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.collection.FriendLikes
import androidx.compose.foundation.e0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.newsfeed.NewsFeedArticleModel
import com.alsabex.api.model.newsfeed.NewsFeedArticlePurchaseModel
import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.data.model.DataScreenDashBoardModel
import com.alsabex.selfcare.discover.landing.AppBarStateListener
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.container.DataScreenViewHelper
import com.alsabex.selfcare.noncircles.ui.container.ImageCarousel
import com.alsabex.selfcare.noncircles.ui.container.NclFeedContainer
import com.alsabex.selfcare.ui.custom.ExpandableTextView
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.SocialMediaUtils
import com.alsabex.selfcare.util.UnitFormatter
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.htmlToSpanned
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.alsabex.selfcare.v2.widgets.DiffListTransformer
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import giveaway.GiveawayDetail
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.ui.listing.PromoterAdapter
import logging.Logger2
import navigation.FragmentNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.prefs.CredentialsPreferences
import app.util.AndroidUtils
import java.util.Locale

/**
 * Registers itself as the OnMapReadyCallback in onCreateView, so the map view reports readiness
 * through onMapReady below.
 */
class NCLEventArticleFragment : BaseFragment(), BaseFragment.RetryCallback, OnMapReadyCallback {

    companion object {
        const val REQUEST_CODE = 0

        /**
         * Shared by every instance in the process and kept only in memory. newInstance takes the
         * current value and then increments it, so the first fragment gets 0 and the next gets 1,
         * and the count starts again at 0 in a new process.
         */
        var instanceCounter = 0

        fun newInstance(params: Bundle?): NCLEventArticleFragment {
            val fragment = NCLEventArticleFragment()
            // A null params gets a new Bundle; otherwise the caller's own bundle is modified with
            // the x_iid key and becomes this fragment's arguments.
            val bundle : Bundle = params ?: Bundle()
            // The id is written into the arguments under "x_iid" as well as the field.
            // onReload reads it back from there, so a recreated fragment keeps the same
            // tag.
            val instanceId = instanceCounter++
            fragment.instanceId = instanceId
            bundle.putInt("x_iid", instanceId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getScreenTitle(): String = "Non Circles - Article"

    /**
     * For example, instanceId 3 gives the tag NCLEventArticleFrag_3, which keeps tags distinct
     * between fragments created by newInstance in the same process.
     */
    override fun getFragmentTag() : String = "NCLEventArticleFrag_$instanceId"

    /**
     * Only hides the soft keyboard for the root view; back navigation is wired separately through
     * the toolbar's navigation listener in onReload.
     */
    override fun onHomePressed() {
        ViewUtils.hideKeyboard(view)
    }

    private lateinit var appBarLayout : AppBarLayout
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var _toolbar: Toolbar

    /**
     * Its checked state is reset from metadata.isLiked on each load. Setting isChecked in code, as
     * the giveaway claim button does, fires whatever checked-change listener is attached at that
     * moment.
     */
    lateinit var likeActionButton : AppCompatCheckBox
    private lateinit var inviteActionButton : View

    private lateinit var detailsContainer : View
    private lateinit var setReminderButton : View

    private lateinit var rewardAvailableIndicator : ImageView

    private lateinit var toolbarRecyclerView : RecyclerView

    lateinit var likeContainer : View
    lateinit var likeCount : TextView
    private lateinit var likeFriends : TextView
    /**
     * Copied from metadata.likes on each successful load, with 0 when the metadata or the count is
     * missing.
     */
    var likesCount = 0

    private lateinit var description : TextView

    lateinit var descriptionDetails : ExpandableTextView
    lateinit var descriptionFullLink : TextView

    private lateinit var giveawayDetailsView : View
    private lateinit var giveawayTitle : TextView
    private lateinit var giveawaySubtitle : TextView
    lateinit var giveawayClaimBtn : Button
    private lateinit var giveawayDescription : TextView
    /**
     * Overwritten on every successful load, with null when the response has no giveaway;
     * shareArticle chooses the giveaway share message only while this is non-null.
     */
    var giveawayData : GiveawayDetail? = null

    private lateinit var eventDateText : TextView
    private lateinit var eventDayText : TextView
    private lateinit var eventTimeText : TextView
    private lateinit var eventCard : ConstraintLayout
    private lateinit var eventHeader: TextView
    private lateinit var eventPurchaseButton : TextView
    private lateinit var eventPurchaseTitle : TextView


    private lateinit var locationAddress : TextView
    private lateinit var locationType : TextView
    /**
     * The map view's lifecycle is forwarded by hand: onCreate in onCreateView, then onResume,
     * onPause, onLowMemory, and onDestroy from onDestroyView.
     */
    private lateinit var locationHMSMap : HMSMapViewImpl
    private lateinit var locationDirectionButton : TextView
    /**
     * huaweiMap and eventLatLng let the map and the article arrive in either order. onMapReady
     * stores the map and draws only if a position is already known, while the load callback stores
     * the position and draws only if the map is already stored.
     */
    private var huaweiMap : HuaweiMap? = null
    private var eventLatLng : LatLng? = null

    /**
     * Assigned by newInstance and read back from the x_iid argument in onReload; a fragment built
     * without newInstance and without that key keeps 0.
     */
    private var instanceId = 0

    /**
     * Last model loaded with success; trackAction and onActivityResult read it, and both handle it
     * still being null.
     */
    var articleModel : NewsFeedArticleModel? = null

    /**
     * Read from the feed_article_id argument; when it is absent, onReload makes no request and the
     * views keep their layout state.
     */
    var articleId : String? = null
    /**
     * Read from feed_deeplink_path and appended to the giveaway share message when non-null.
     */
    var deeplinkPath : String? = null

    /**
     * Both come from arguments and default to false. The reward indicator shows only for
     * canCheckIn true with hasCheckedIn false, so true with true hides it, as does false with
     * either value.
     */
    private var canCheckIn : Boolean = false
    private var hasCheckedIn : Boolean = false

    /**
     * Set in onAttach only when the host context implements FragmentNavigator; otherwise it stays
     * null and is handed as null to NclFeedContainer.
     */
    var listener: FragmentNavigator? = null

    private lateinit var moreEventsListView: RecyclerView
    private var feedContainer : NclFeedContainer? = null
    var imageCarousel: ImageCarousel? = null
    private lateinit var gotoEventPageButton: View

    val eventsViewModel : DiscoverEventsViewModel by sharedViewModel()
    val instrumentation : DiscoverInstrumentation by inject()
    val analytics : CredentialsPreferences by inject()

    /**
     * Holds the article request and the share action subscription, and is passed to
     * NclFeedContainer as actionListener. clear in onDestroy disposes what it holds while leaving
     * the composite usable for later adds.
     */
    val disposables = CompositeDisposable()

    private val discoverRepository : DiscoverRepository by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            this.listener = context
        }
    }

    /**
     * Only looks up views and starts the map; nothing is bound here. Every lateinit view field
     * must be assigned in this method, because onViewCreated, onReload and hideLocation use them
     * right after.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ncl_fragment_discover_details, container, false)

        // Top Fixed
        appBarLayout = view.findViewById(R.id.ncl_fragment_discover_details_appbar)
        collapsingToolbarLayout = view.findViewById(R.id.ncl_fragment_discover_details_collapsing_toolbar)
        _toolbar = view.findViewById(R.id.ncl_fragment_discover_details_toolbar)

        likeActionButton = view.findViewById(R.id.ncl_fragment_discover_details_fab_like)
        inviteActionButton = view.findViewById(R.id.ncl_fragment_discover_details_fab_invite)

        // Details Section
        detailsContainer = view.findViewById(R.id.ncl_fragment_discover_details_content_layout)
        setReminderButton = view.findViewById(R.id.ncl_fragment_discover_details_content_event_reminder)

        rewardAvailableIndicator = view.findViewById(R.id.ncl_fragment_discover_details_reward_available)

        toolbarRecyclerView = view.findViewById(R.id.ncl_fragment_discover_toolbar_recycler)

        // Looked up on the root view rather than inside detailsContainer, unlike the other detail
        // views below.
        eventPurchaseButton = view.findViewById(R.id.btn_book_now)

        likeContainer = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_likes_container)
        likeCount = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_likes_count)
        likeFriends = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_likes_friends)
        description = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_description)
        descriptionDetails = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_details)
        descriptionFullLink = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_see_all)

        giveawayDetailsView = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_giveaway)
        giveawayTitle = detailsContainer.findViewById(R.id.tv_giveaway_title)
        giveawaySubtitle = detailsContainer.findViewById(R.id.tv_giveaway_subtitle)
        giveawayClaimBtn = detailsContainer.findViewById(R.id.btn_giveaway_claim)
        giveawayDescription = detailsContainer.findViewById(R.id.tv_giveaway_description)

        eventDateText = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card_daterange)
        eventDayText = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card_daysofweek)
        eventTimeText = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card_timerange)
        eventCard = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card)
        eventHeader = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_header)
        eventPurchaseTitle = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_card_action_description)

        locationAddress = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_location)
        locationType = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_location_ambience)
        locationHMSMap = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_location_mapview)
        locationDirectionButton = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_location_external_link)

        gotoEventPageButton = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_event_goto_link)
        moreEventsListView = detailsContainer.findViewById(R.id.ncl_fragment_discover_details_content_moreevents_recyclerview)

        // The map view needs onCreate forwarded before getMapAsync; the map itself arrives later
        // through onMapReady.
        locationHMSMap.onCreate(savedInstanceState)
        locationHMSMap.getMapAsync(this)

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * The map is destroyed before super. feedContainer is nulled because onReload builds a
     * container only when it is null, so a new view gets one bound to its own RecyclerView instead
     * of the old one.
     */
    override fun onDestroyView() {
        locationHMSMap.onDestroy()
        feedContainer = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        locationHMSMap.onLowMemory()
    }

    /**
     * The map is stored even when no position is known yet, so a later load can draw on it; with
     * eventLatLng still null the method stops here.
     */
    override fun onMapReady(map: HuaweiMap?) {
        huaweiMap = map
        val latLng = eventLatLng ?: return
        // Gestures are turned off so the map works as a fixed preview; a tap is handled by the
        // click listener below instead of panning.
        map?.uiSettings?.setAllGesturesEnabled(false)
        val markerOptions = MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.defaultMarker(210f))
        map?.addMarker(
            markerOptions
        )
        // Centers the camera on the marker at zoom level 17.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))

        // A position of exactly 0,0 is treated as no location, so the map and directions button
        // are hidden after the marker was already placed. Otherwise a tap calls openMap with an
        // empty label. That leaves the geo query empty, so openMap falls through to the web search
        // URL built from the coordinates alone.
        if (latLng.latitude == 0.0 && latLng.longitude == 0.0) {
            locationHMSMap.visibility = View.GONE
            locationDirectionButton.visibility = View.GONE
        } else {
            map?.setOnMapClickListener {
                openMap("", latLng.latitude, latLng.longitude)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        locationHMSMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        locationHMSMap.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda hides the like and invite buttons when verticalOffset is 0 and shows them for
        // any other offset.
        appBarLayout.addOnOffsetChangedListener(AppBarStateListener { _: AppBarLayout, verticalOffset: Int ->
            if (verticalOffset == 0) {
                likeActionButton.visibility = View.GONE
                inviteActionButton.visibility = View.GONE
            } else {
                likeActionButton.visibility = View.VISIBLE
                inviteActionButton.visibility = View.VISIBLE
            }
        })
        onReload()

        // The carousel is created only after onReload has started the request. The `?.` on
        // imageCarousel in the callback tolerates it still being null.
        imageCarousel = ImageCarousel(requireContext(), toolbarRecyclerView)
    }

    /**
     * Serves both as the first load from onViewCreated and as the retry hook from
     * BaseFragment.RetryCallback. Each call re-reads the arguments and starts a new request. Its
     * success callback binds every section below in order, and its subscription goes into
     * disposables.
     */
    override fun onReload() {
        arguments?.let {
            articleId = it.getString("feed_article_id")
            deeplinkPath = it.getString("feed_deeplink_path")
            canCheckIn = it.getBoolean("feed_can_check_in", false)
            hasCheckedIn = it.getBoolean("feed_has_checked_in", false)
            instanceId = it.getInt("x_iid")
        }

        articleId?.let { id ->
            val observer = discoverRepository.requestEventArticle(id)
                .subscribe({ data ->
                    val code = data.code
                    val model = data.model
                    // A response without a model skips all binding and goes to the branch at the
                    // end, which shows data.code as an error; views keep what an earlier load
                    // bound.
                    if (model != null) {
                        val giveawayDetail = data.giveawayDetail
                        giveawayData = giveawayDetail

                        articleModel = model
                        // When the carousel exists, its adapter items are replaced wholesale by
                        // the tags and the whole list is redrawn, while null tags leave the old
                        // items in place.
                        imageCarousel?.adapter?.also { adapter ->
                            model.tags?.also { tags ->
                                adapter.items.run {
                                    clear()
                                    addAll(tags)
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }

                        val title = model.title

                        // The title is parsed as HTML; a null title leaves the collapsing toolbar
                        // without a title.
                        collapsingToolbarLayout.title = title?.let { t -> t.htmlToSpanned() }

                        // Repeated on every successful load. The toolbar becomes the support
                        // action bar only when the host is an AppCompatActivity, but its
                        // navigation click goes to the activity's back press either way.
                        setHasOptionsMenu(true)
                        (activity as? AppCompatActivity)?.also { act ->
                            act.setSupportActionBar(_toolbar)
                            act.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        }
                        _toolbar.setNavigationOnClickListener {
                            activity?.onBackPressed()
                        }

                        val metadataModel = model.metadata
                        likesCount = metadataModel?.likes ?: 0
                        // DataScreenViewHelper receives the count together with the container and
                        // count views, so it decides how a count such as 0 is shown.
                        DataScreenViewHelper.setLikes(likesCount, likeContainer, likeCount)

                        FriendLikes.bind(context, likeFriends, metadataModel?.friendLikes)

                        // Missing metadata leaves the like button unchecked.
                        likeActionButton.isChecked = metadataModel?.isLiked ?: false
                        val eventRange = model.eventRange
                        // The listener is installed after isChecked is restored above, so
                        // restoring the loaded state doesn't reach this new listener; it captures
                        // the title, event range and giveaway of this load.
                        likeActionButton.setOnCheckedChangeListener(
                            LikeCheckListener(
                                this,
                                title,
                                eventRange,
                                giveawayDetail
                            )
                        )

                        rewardAvailableIndicator.visibility = if(canCheckIn && !hasCheckedIn) View.VISIBLE else View.GONE

                        val descriptionModel = model.description
                        // The invite button opens EventCalendarClickListener with the title, event
                        // range and description model captured from this load.
                        inviteActionButton.setOnClickListener(
                            EventCalendarClickListener(
                                this,
                                title,
                                eventRange,
                                descriptionModel
                            )
                        )

                        // Summary and details are parsed as HTML; a null model or field sets null
                        // text.
                        description.text = descriptionModel?.summary?.let { s -> s.htmlToSpanned() }
                        descriptionDetails.text = descriptionModel?.details?.let { s -> s.htmlToSpanned() }
                        // A missing description model counts as having no details. Both the
                        // details text and its "see all" link are hidden when details are null or
                        // empty.
                        descriptionDetails.visibility = if (TextUtils.isEmpty(descriptionModel?.details)) View.GONE else View.VISIBLE
                        descriptionFullLink.visibility = if (TextUtils.isEmpty(descriptionModel?.details)) View.GONE else View.VISIBLE
                        // See all lifts the line limit on the details to Int.MAX_VALUE and hides
                        // itself; no path here collapses the text again.
                        descriptionFullLink.setOnClickListener {
                            descriptionDetails.maxLines = Int.MAX_VALUE
                            descriptionFullLink.visibility = View.GONE
                        }

                        // validGiveaway counts the non-empty fields among buttonLabel, title and
                        // description, and each empty field hides only its own view. For example,
                        // a giveaway with only a title gives 1, so the card still shows with just
                        // its subtitle line.
                        if (giveawayDetail != null) {
                            var validGiveaway = 0
                            if (!giveawayDetail.buttonLabel.isNullOrEmpty()) {
                                giveawayTitle.text =
                                    giveawayDetail.buttonLabel
                                validGiveaway++
                            } else {
                                giveawayTitle.visibility =
                                    View.GONE
                            }

                            if (!giveawayDetail.title.isNullOrEmpty()) {
                                giveawaySubtitle.text =
                                    giveawayDetail.title
                                validGiveaway++
                            } else {
                                giveawaySubtitle.visibility =
                                    View.GONE
                            }

                            if (!giveawayDetail.description.isNullOrEmpty()) {
                                giveawayDescription.text =
                                    giveawayDetail.description
                                validGiveaway++
                            } else {
                                giveawayDescription.visibility =
                                    View.GONE
                            }

                            giveawayClaimBtn.also {
                                // An already-liked article shows a disabled "saved" button.
                                // Otherwise it shows the save label.
                                if (metadataModel?.isLiked == true) {
                                    it.isEnabled = false
                                    it.text = getString(R.string.btn_giveaway_saved)
                                } else {
                                    it.isEnabled = true
                                    it.text = getString(R.string.btn_giveaway_save)
                                }
                                // Claiming sets the like button checked, which goes through that
                                // button's checked-change listener; when the article is already
                                // liked, the button is disabled and takes no clicks.
                                it.setOnClickListener {
                                    likeActionButton.isChecked = true
                                }
                            }

                            // With all three fields empty the count stays 0, so the card is hidden
                            // and an info line is logged.
                            giveawayDetailsView.visibility = if (validGiveaway > 0) View.VISIBLE else {
                                Logger2.i("\"giveaway_detail\" key is not null but {}!!!")
                                View.GONE
                            }
                        } else {
                            giveawayDetailsView.visibility = View.GONE
                        }

                        if(eventRange != null) {
                            eventDateText.visibility = View.VISIBLE
                            // Shows the event range's own display text; a null range hides the
                            // date line.
                            eventDateText.text = eventRange.displayText
                        } else {
                            eventDateText.visibility = View.GONE
                        }

                        val venue = model.venue
                        // The venue string goes into eventDayText, and that line is hidden when
                        // the venue is null or empty.
                        if(!TextUtils.isEmpty(venue) ) {
                            eventDayText.visibility = View.VISIBLE
                            eventDayText.text = venue
                        } else {
                            eventDayText.visibility = View.GONE
                        }

                        val saleRange = model.saleRange
                        val saleText = saleRange?.displayText
                        // Both a null range and blank display text hide the time line; for
                        // example, a range whose text is only spaces is hidden.
                        if (saleRange != null && !saleText.isNullOrBlank()) {
                            eventTimeText.visibility = View.VISIBLE
                            eventTimeText.text = saleText
                        } else {
                            eventTimeText.visibility = View.GONE
                        }

                        // The header and card are hidden only when all three sources are absent.
                        // The check uses the sale range itself, not its text, so a range with
                        // blank text keeps the card visible while its time line stays hidden.
                        if (eventRange == null && saleRange == null && TextUtils.isEmpty(venue)) {
                            eventHeader.visibility = View.GONE
                            eventCard.visibility = View.GONE
                        } else {
                            eventHeader.visibility = View.VISIBLE
                            eventCard.visibility = View.VISIBLE
                        }

                        val eventId = model.id
                        val purchase : NewsFeedArticlePurchaseModel? = model.purchase
                        // Shown when the model has an id or the purchase has a non-blank url; with
                        // no id and a null or blank url it is hidden. A null buttonLabel falls
                        // back to the buy-now string, but an empty label is used as is.
                        if (eventId != null || !purchase?.url.isNullOrBlank()) {
                            eventPurchaseButton.visibility = View.VISIBLE

                            val btnLabel = purchase?.buttonLabel ?: getString(R.string.event_ticket_buy_now)
                            eventPurchaseButton.text = btnLabel
                            eventPurchaseButton.setOnClickListener(PurchaseStickyClickListener(model, this, purchase, 0))
                        } else {
                            eventPurchaseButton.visibility = View.GONE
                        }

                        val purchasePrice = purchase?.price
                        // A missing purchase or price counts as 0.0 and hides the price title.
                        // purchase can't be null inside the branch, since a positive value needs a
                        // non-null price. For example, a price label From with a formatted price P
                        // gives From P, while a blank label gives just P.
                        val priceValue = if (purchasePrice != null) purchasePrice.value else 0.0
                        if (priceValue > 0.0) {
                            val formattedPrice = UnitFormatter.formatSignedPrice(
                                purchase!!.price,
                                true
                            )
                            eventPurchaseTitle.text = if (purchase.priceLabel.isNullOrBlank()) {
                                formattedPrice
                            } else "${purchase.priceLabel} $formattedPrice"
                        } else {
                            eventPurchaseTitle.visibility = View.GONE
                        }

                        val location = model.location
                        if (location != null) {
                            hideLocation(false)
                            detailsContainer.findViewById<LinearLayout>(R.id.location_layout).visibility = if (location.showLocation) View.VISIBLE else View.GONE
                            // location_layout follows showLocation separately from hideLocation.
                            // Each non-empty address part is trimmed and prefixed by a space, so
                            // parts A and B give the text ' A B' with a leading space.
                            val localizedAddress = StringBuilder()

                            val addressLine1 = location.address_line_1
                            if (!addressLine1.isNullOrEmpty()) {
                                localizedAddress.append(" " + addressLine1.trim())
                            }

                            val addressLine2 = location.address_line_2
                            if (!addressLine2.isNullOrEmpty()) {
                                localizedAddress.append(" " + addressLine2.trim())
                            }

                            val addressLine3 = location.address_line_3
                            if (!addressLine3.isNullOrEmpty()) {
                                localizedAddress.append(" " + addressLine3.trim())
                            }

                            val postcode = location.zipcode
                            if (!postcode.isNullOrEmpty()) {
                                localizedAddress.append(" " + postcode.trim())
                            }

                            locationAddress.text = localizedAddress.toString()
                            locationType.text = location.type

                            val lat = location.latitude
                            val lng = location.longitude
                            // Stored so that onMapReady can draw the marker if the map becomes
                            // ready after this load.
                            eventLatLng = LatLng(lat, lng)
                            // When the map is already ready, the marker, camera and 0,0 check run
                            // here with the same rules as onMapReady, but a tap passes the built
                            // address as the label.
                            huaweiMap?.let { map ->
                                map.uiSettings?.setAllGesturesEnabled(false)
                                val markerOptions = MarkerOptions()
                                    .position(eventLatLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(210f))
                                map.addMarker(markerOptions)
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(eventLatLng, 17f))

                                if (lat == 0.0 && lng == 0.0) {
                                    locationHMSMap.visibility = View.GONE
                                    locationDirectionButton.visibility = View.GONE
                                } else {
                                    map.setOnMapClickListener {
                                        openMap(
                                            localizedAddress.toString(),
                                            lat,
                                            lng
                                        )
                                    }
                                }
                            }

                            // The directions button calls openMap with the built address and the
                            // coordinates; a non-empty address there yields a geo query aimed at
                            // the maps app.
                            locationDirectionButton.setOnClickListener {
                                openMap(
                                    localizedAddress.toString(),
                                    lat,
                                    lng
                                )
                            }

                            // ReminderClickListener receives the address StringBuilder itself
                            // rather than a String, along with the title and event range.
                            setReminderButton.setOnClickListener(
                                ReminderClickListener(
                                    this,
                                    title,
                                    localizedAddress,
                                    eventRange
                                )
                            )
                        } else {
                            // Without a location, hideLocation also hides the reminder button, so
                            // reminders are offered only for events that have one.
                            hideLocation(true)
                        }

                        // A missing description model or a null url hides the "go to event page"
                        // button, while an empty non-null url still shows it.
                        val url = descriptionModel?.url
                        if (url != null) {
                            gotoEventPageButton.visibility = View.VISIBLE
                            gotoEventPageButton.setOnClickListener(
                                DeepLinkClickListener(
                                    this,
                                    url,
                                    title
                                )
                            )
                        } else {
                            gotoEventPageButton.visibility = View.GONE
                        }

                        val similarModel = data.similarPageModel
                        // When the response has no similar-page model, the list's visibility is
                        // left as it was; an empty or null model list hides it.
                        if (similarModel != null) {
                            val dataScreenModels = similarModel.mDataScreenModelList
                            if (dataScreenModels != null && dataScreenModels.size > 0) {
                                // Nested scrolling is turned off on the list before it is shown.
                                moreEventsListView.isNestedScrollingEnabled = false
                                val dashBoardModel = DataScreenDashBoardModel(similarModel)
                                // The feed container is built only once per view. A later load
                                // reuses the existing one without passing it the new dashboard
                                // model.
                                if (feedContainer == null) {
                                    feedContainer = NclFeedContainer(
                                        requireContext(),
                                        dashBoardModel,
                                        moreEventsListView,
                                        listener,
                                        titleColor = R.color.black,
                                        subTitleColor = R.color.black,
                                        actionListener = disposables,
                                        eventListener = null,
                                        discoverRepository = discoverRepository
                                    )
                                }
                                moreEventsListView.visibility = View.VISIBLE
                            } else {
                                moreEventsListView.visibility = View.GONE
                            }
                        }

                        val footerData = data.footerData
                        // The footer button's title and icon are optional. A null button leaves
                        // empty title text and loads no icon, but the layout still gets
                        // CardActionClickListener with index 0 and the footer data.
                        if (footerData != null) {
                            hideFooter(false)
                            detailsContainer.findViewById<TextView>(R.id.footerTV).text = footerData.footerText
                            val footerButton = footerData.footerButton
                            detailsContainer.findViewById<TextView>(R.id.footerButtonText).text = footerButton?.title
                            footerButton?.icon?.let { icon ->
                                context?.let {
                                    GlideUtils.getContextRequestManager(it)
                                        .load(icon)
                                        .into(detailsContainer.findViewById<ImageView>(R.id.footerButtonIcon))
                                }
                            }
                            detailsContainer.findViewById<LinearLayout>(R.id.footerButtonLayout).setOnClickListener(CardActionClickListener(0, footerData, this))
                        } else {
                            hideFooter(true)
                        }

                        val soltaviaEvent = data.soltavia
                        // The promoters list is shown only for a Soltavia event with at least one
                        // promoter. The whole list is pushed once through DiffListTransformer into
                        // a fresh adapter.
                        if (soltaviaEvent != null && !soltaviaEvent.promoters.isNullOrEmpty()) {
                            val promotersView = detailsContainer.findViewById<RecyclerView>(R.id.promoters_list)
                            val adapter =
                                PromoterAdapter(
                                    requireContext()
                                )
                            promotersView.layoutManager =
                                LinearLayoutManager(requireContext().applicationContext, RecyclerView.VERTICAL, false)
                            promotersView.adapter = adapter

                            Observable.just(soltaviaEvent.promoters!!)
                                .compose(DiffListTransformer(adapter))
                                .subscribe()
                        } else {
                            detailsContainer.findViewById<View>(R.id.promoters_layout).visibility = View.GONE
                        }

                        // Newlines are removed before HTML parsing, so Mon\nTue becomes MonTue,
                        // and LinkMovementMethod makes links in the resulting spans clickable. The
                        // admission rules below follow the same steps.
                        if (soltaviaEvent != null && !soltaviaEvent.duration.isNullOrEmpty()) {
                            val view = detailsContainer.findViewById<TextView>(R.id.duration_info)
                            view.text = soltaviaEvent.duration?.let { it.replace("\n", "").htmlToSpanned() }
                            view.movementMethod = LinkMovementMethod.getInstance()
                        } else {
                            detailsContainer.findViewById<View>(R.id.duration_layout).visibility = View.GONE
                        }

                        if (soltaviaEvent != null && !soltaviaEvent.admissionRules.isNullOrEmpty()) {
                            val view = detailsContainer.findViewById<TextView>(R.id.admission_info)
                            view.text = soltaviaEvent.admissionRules?.let { it.replace("\n", "").htmlToSpanned() }
                            view.movementMethod = LinkMovementMethod.getInstance()
                        } else {
                            detailsContainer.findViewById<View>(R.id.admission_layout).visibility = View.GONE
                        }

                        // Both tracking calls run on every successful load; the view event uses
                        // the requested id, not model.id.
                        val category = model.category
                        instrumentation.trackArticleClick(title, category)
                        instrumentation.trackArticleView(id, title, category)
                    } else if (!e0_2.isActivityGone(activity)) {
                        showError(code, null)
                    }
                }, {
                    // A failed request, e.g. with no connection, is logged and shown as a network error.
                    Logger2.e(it, "requestEventArticle() failed")
                    showError(-4, null)
                })
            disposables.add(observer)
        }
    }

    /**
     * Only reminder, share and purchase map to a tracked action; other types are ignored.
     * articleId must be non-null for those three, since the !! throws otherwise. The last argument
     * labels the article by whether model.id is non-null, and a missing title or category becomes
     * an empty string.
     */
    fun trackAction(articleActionType: ArticleActionType) {
        val action = when (articleActionType) {
            ArticleActionType.reminder -> DiscoverInstrumentation.ArticleAction.Reminder
            ArticleActionType.share -> DiscoverInstrumentation.ArticleAction.Share
            ArticleActionType.purchase -> DiscoverInstrumentation.ArticleAction.Purchase
            else -> null
        }
        if (action != null) {
            val model = articleModel
            instrumentation.trackArticleAction(
                action,
                articleId!!,
                model?.title ?: "",
                model?.category ?: "",
                if (model?.id != null) "Soltavia" else "Non-Soltavia"
            )
        }
    }

    /**
     * Shows or hides the footer text and button layout together; onReload calls it with true when
     * the response has no footer data.
     */
    fun hideFooter(hide: Boolean) {
        if(hide) {
            detailsContainer.findViewById<TextView>(R.id.footerTV).visibility = View.GONE
            detailsContainer.findViewById<View>(R.id.footerButtonLayout).visibility = View.GONE
        } else {
            detailsContainer.findViewById<TextView>(R.id.footerTV).visibility = View.VISIBLE
            detailsContainer.findViewById<View>(R.id.footerButtonLayout).visibility = View.VISIBLE
        }
    }

    /**
     * The three header views are looked up with safe calls, so layouts without them are tolerated.
     * location_layout is not touched here; onReload sets it from showLocation.
     */
    fun hideLocation(hide: Boolean) {
        val visibility = if(hide) View.GONE else View.VISIBLE
        detailsContainer.findViewById<View>(R.id.locationHeader)?.visibility = visibility
        detailsContainer.findViewById<View>(R.id.locationIcon)?.visibility = visibility
        detailsContainer.findViewById<View>(R.id.locationPinIcon)?.visibility = visibility
        locationAddress.visibility = visibility
        locationType.visibility = visibility
        locationHMSMap.visibility = visibility
        locationDirectionButton.visibility = visibility
        setReminderButton.visibility = visibility
    }

    /**
     * A null or empty id returns a Completable that fails when subscribed instead of throwing
     * here, so callers handle it in their error callback.
     */
    fun createEventCompletable(eventId: String?, type: ArticleActionType) : Completable {
        if (!eventId.isNullOrEmpty()) {
            return discoverRepository.addArticleAction(eventId, type)
        }
        return Completable.error(Exception("Event id is null"))
    }

    /**
     * Records the share action through the repository. doFinally runs trackAction after success or
     * failure alike, and a failure is only logged. The share sheet opens right away without
     * waiting for that call.
     */
    fun shareArticle(urlToImageFile: Uri?, title: String?, dates: String?, description: String?, thumbnailUrl: String?) {
        val disposable = createEventCompletable(articleId, ArticleActionType.share)
            .doFinally { trackAction(ArticleActionType.share) }
            .subscribe({ }, { Logger2.e(it, "addArticleAction() failed") })
        disposables.add(disposable)

        if (giveawayData != null) {
            // Giveaway message: the formatted title line first, then the deeplink after a blank
            // line, then the description line after one newline, each added only when non-null.
            val msgBuilder = StringBuilder(getString(R.string.share_giveaway_msg, title))
            if (deeplinkPath != null) {
                msgBuilder.append("\n\n")
                msgBuilder.append(deeplinkPath)
            }
            if (description != null) {
                msgBuilder.append("\n")
                msgBuilder.append(activity?.getString(R.string.ncl_share_event_article_placeholder_body2, description))
            }
            SocialMediaUtils.shareMessageToChats(
                activity,
                getString(R.string.share_chooser_text),
                msgBuilder.toString(),
                title ?: "ABCD",
                thumbnailUrl,
                urlToImageFile
            )
        } else {
            // Without giveaway data, the generic event share receives the title, dates and
            // description separately.
            SocialMediaUtils.shareEvent(
                activity,
                context?.getString(R.string.invite_text),
                title,
                dates,
                description,
                thumbnailUrl,
                urlToImageFile
            )
        }
    }

    /**
     * A non-empty location becomes a URI-encoded query for an intent aimed at the maps app, and an
     * empty one leaves no intent. When there is no intent or nothing resolves it, a web search URL
     * with just the coordinates is opened instead.
     */
    fun openMap(location: String?, latitude: Double, longitude: Double) {
        val ctx = context
        try {
            var query = if (!TextUtils.isEmpty(location)) "" + Uri.encode(location) else ""
            if (!TextUtils.isEmpty("")) {
                query = query + "+" + Uri.encode("")
            }
            var intent: Intent? = if (!TextUtils.isEmpty(query)) {
                // Coordinates join the query unless both are zero. For example, 1.29,
                // 103.85 and "Hall" give "geo:0,0?q=1.290000,103.850000(Hall)", because %f prints
                // six decimals.
                val uri = if (latitude != 0.0 || longitude != 0.0)
                    // Locale.US keeps a dot as the decimal separator in %f whatever the device
                    // locale; when both coordinates are zero they are dropped and the label alone
                    // is used.
                    Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f(%s)", latitude, longitude, query))
                else
                    Uri.parse(String.format("geo:0,0?q=%s", query))
                Intent("android.intent.action.VIEW", uri).apply {
                    // Setting the package restricts resolution to that one maps app, which is why
                    // resolveActivity below can return null.
                    setPackage("com.google.android.apps.maps")
                }
            } else {
                null
            }
            // Fall back to the web map when the maps app can't handle the geo intent
            if (intent == null || intent.resolveActivity(ctx!!.packageManager) == null) {
                intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(
                    String.format(Locale.US, "https://www.google.com/maps/search/?api=1&query=%f,%f", latitude, longitude)
                )
            }
            // Any exception, including a missing activity for the intent or a null context hitting
            // !!, is caught and ignored, so the tap does nothing.
            ctx!!.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Request code 100 with RESULT_OK dismisses the dialog tagged GiveawayDialogFragment. It then
     * shares a capture of the activity's root view, saved through AndroidUtils.saveViewToUri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            val dialog = fragmentManager?.findFragmentByTag("GiveawayDialogFragment") as DialogFragment?
            dialog?.dismiss()

            articleModel?.also {
                val title = it.title
                val dates = it.eventRange?.displayText
                // This description url is what goes into shareArticle's description parameter, and
                // the first carousel item serves as the thumbnail.
                val url = it.description?.url
                val thumbnailUrl = imageCarousel?.firstItem
                val rootView = requireActivity().window.decorView.rootView
                shareArticle(AndroidUtils.saveViewToUri(context, rootView), title, dates, url, thumbnailUrl)
            }
        }
    }
}
