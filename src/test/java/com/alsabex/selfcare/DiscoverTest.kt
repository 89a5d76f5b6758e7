package com.alsabex.selfcare

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.Cinema
import backend.Movie
import backend.PromoCode
import backend.addCinema
import backend.addMovie
import backend.savedCinemas
import backend.TodayPick
import backend.addPromoCode
import backend.addTodayPick
import backend.clearMovies
import backend.clearTodayPicks
import com.alsabex.selfcare.discover.movies.MovieDetailsFragment
import com.alsabex.selfcare.discover.movies.MoviesDiscoverAdapter
import com.alsabex.selfcare.discover.movies.MoviesDiscoverFragment
import com.alsabex.selfcare.discover.movies.MoviesOnboardingFragment
import com.alsabex.selfcare.discover.movies.MoviesSearchFragment
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.google.android.material.tabs.TabLayout
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.PromoCodeFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.main.MainActivity
import discover.today.DiscoverTodayFragment
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The discover tab: shown as Remote Config says, its "today" page lists the stand-in's picks, and a pick opens what it links to. */
class DiscoverTest : AppTest() {

    /** The stand-in outlives each test: a test's picks are the only ones on the page. */
    @Before
    fun noPicks() {
        backend.clearTodayPicks()
        backend.clearMovies()
    }

    @Test
    fun discoverTabsTodayPageOpensAPick() {
        backend.addLine(NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addPromoCode(PromoCode("TODAY2GB", "2GB bonus data today"))
        backend.addTodayPick(TodayPick("2GB bonus data today", "bonus-promocode-use?code=TODAY2GB"))
        backend.addTodayPick(TodayPick("Movies this week", "discover-today"))
        serveRemoteConfig("discover_menu" to EVERYONE, "discover_today" to EVERYONE)
        logInWithOtp(NUMBER)
        val main = openMain()

        // The bottom navigation's discover tab; its pager's "today" page shows the picks.
        main.findViewById<View>(R.id.today_menu_item).performClick()
        var today: DiscoverTodayFragment? = null
        var tiles: RecyclerView? = null
        waitFor("the today page's picks") {
            idleFor(Duration.ofMillis(100))
            today = main.supportFragmentManager.fragments.filterIsInstance<DiscoverDashboardFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<DiscoverTodayFragment>().firstOrNull()
            tiles = today?.view?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull { it.id == R.id.rvExploreWidget }
            tiles?.findViewHolderForAdapterPosition(0) != null
        }
        val shown = shownTexts(today!!.requireView())
        println("Discover today: $shown")
        assertTrue(shown.containsAll(listOf("Today for +65 $NUMBER", "2GB bonus data today")))
        tiles!!.scrollToPosition(1)
        idleFor(Duration.ofMillis(200))
        assertEquals("one tile a pick", 2, tiles!!.adapter!!.itemCount)
        assertEquals(listOf("Movies this week"), shownTexts(tiles!!.findViewHolderForAdapterPosition(1)!!.itemView))
        tiles!!.scrollToPosition(0)

        // The first pick links to the promo code screen, with its code filled in.
        idleFor(Duration.ofSeconds(1))
        clickText(tiles!!, "2GB bonus data today")
        var promo: PromoCodeFragment? = null
        waitFor("the pick's screen") {
            idleFor(Duration.ofMillis(100))
            promo = main.supportFragmentManager.fragments.filterIsInstance<PromoCodeFragment>().firstOrNull()
            promo?.view?.findViewById<View>(R.id.promo_code_input_text) != null
        }
        assertEquals("TODAY2GB", promo!!.requireView().findViewById<EditText>(R.id.promo_code_input_text).text.toString())
    }

    @Test
    fun moviesPageListsTheFeedsMovies() {
        val movies = openMovies(MOVIES_NUMBER)
        val list = movies.requireView().findViewById<RecyclerView>(R.id.rvMovieData)
        val sections = (list.adapter as MoviesDiscoverAdapter).currentList
        assertEquals(listOf("Now showing", "Coming soon"), sections.map { it.title })
        assertEquals(listOf("Harbour Lights", "Night Ferry"), sections.first().items!!.map { it.name })
        val shown = shownTexts(movies.requireView())
        println("Movies: $shown")
        assertTrue(shown.containsAll(listOf("Now showing", "Harbour Lights", "Coming soon", "Monsoon Road")))
    }

    @Test
    fun aMovieOpensItsDetails() {
        val details = openDetails(DETAILS_NUMBER)
        val shown = shownTexts(details.requireView())
        println("Movie details: $shown")
        assertTrue(shown.containsAll(listOf("Harbour Lights", "Marina", "1:00 PM", "7:30 PM")))
        // The trailer's play button opens the card's player.
        clickText(details.requireView(), "Play trailer")
        idle()
        assertTrue("the trailer's player shown", details.requireView().findViewById<View>(R.id.youtubeVideoView).isShown)
    }

    @Test
    fun aShowTimeOpensItsBookingPage() {
        val details = openDetails(BOOKING_NUMBER)
        val time = views(details.requireView()).filterIsInstance<TextView>().first { it.id == R.id.timeTV && it.text.toString() == "7:30 PM" }
        (time.parent as View).findViewById<View>(R.id.bookNowTV).performClick()
        idle()
        val started = shadowOf(details.requireActivity()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        val show = LocalTime.of(19, 30).atDate(LocalDate.now(SINGAPORE)).atZone(SINGAPORE).toEpochSecond()
        assertEquals("https://tickets.example/marina/M1?show=$show", started.getStringExtra("x-url"))
    }

    @Test
    fun aSearchLinkFindsAMovieThatOpensItsDetails() {
        val search = openSearch(SEARCH_NUMBER, "discover-movies-search?query=harbour")
        val list = search.requireView().findViewById<RecyclerView>(R.id.movieSearchList)
        waitFor("the movies found") { idleFor(Duration.ofMillis(100)); list.findViewHolderForAdapterPosition(0) != null }
        println("Search: ${shownTexts(search.requireView())}")
        assertEquals(1, list.adapter!!.itemCount)
        clickText(list, "Harbour Lights")
        shownDetails(search.requireActivity())
    }

    @Test
    fun aSearchThatFindsNothingSaysSo() {
        val search = openSearch(NO_MOVIE_NUMBER, "discover-movies-search").requireView()
        assertFalse(app.getString(R.string.ncl_discover_no_results) in shownTexts(search))
        search.findViewById<EditText>(R.id.movieSearchET).setText("zorro")
        waitFor("the search's answer") { idleFor(Duration.ofMillis(100)); app.getString(R.string.ncl_discover_no_results) in shownTexts(search) }
    }

    @Test
    fun theCinemaIconSavesTheCinemasPicked() {
        val movies = openMovies(CINEMAS_NUMBER)
        movies.requireView().findViewById<View>(R.id.ivCinemaPreference).performClick()
        var onboarding: MoviesOnboardingFragment? = null
        var spinner: Spinner? = null
        waitFor("the cinemas to pick from") {
            idleFor(Duration.ofMillis(100))
            onboarding = movies.requireActivity().supportFragmentManager.fragments.filterIsInstance<MoviesOnboardingFragment>().firstOrNull()
            spinner = onboarding?.view?.let { views(it) }?.filterIsInstance<Spinner>()?.firstOrNull()
            spinner != null
        }
        val offered = (0 until spinner!!.adapter.count).map { (spinner!!.adapter.getItem(it) as ModelMovieCinemas.Cinema).name }
        assertEquals(listOf("None", "Jurong", "Marina"), offered)
        spinner!!.setSelection(1)
        idleFor(Duration.ofMillis(200))
        onboarding!!.requireView().findViewById<View>(R.id.btnUpdate).performClick()
        waitFor("the cinemas saved") { idleFor(Duration.ofMillis(100)); ShadowToast.getTextOfLatestToast() == app.getString(R.string.cinema_preferences_updated_successfully) }
        assertEquals(listOf("Jurong"), backend.savedCinemas(CINEMAS_NUMBER))
    }

    @Test
    fun theSearchBarListsTheMoviesNearTheUser() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setLocationEnabled(true)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        backend.addCinema(Cinema("Marina", 1.2834, 103.8607))
        backend.addCinema(Cinema("Jurong", 1.3329, 103.7436))
        val movies = openMovies(NEARBY_NUMBER)
        movies.requireView().findViewById<View>(R.id.tvMovieSearchBar).performClick()
        // The user stands at City Hall: Marina is 1.4 km away, Jurong 13 km.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.2931; longitude = 103.8520; time = System.currentTimeMillis() }
        val list = movies.requireView().findViewById<RecyclerView>(R.id.rvMovieData)
        fun nearby() = (list.adapter as MoviesDiscoverAdapter).currentList.first().items!!.map { it.name } == listOf("Harbour Lights")
        waitFor("the movies near the user") {
            location.simulateLocation(here)
            idleFor(Duration.ofMillis(100))
            nearby()
        }
        println("Movies nearby: ${shownTexts(movies.requireView())}")
        // The "Today" tab and back: the movies page resumes, and its spinner stops once any load is done.
        val tabs = movies.requireParentFragment().requireView().findViewById<TabLayout>(R.id.tab_layout)
        fun tab(title: Int) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == app.getString(title) }.view.performClick()
        tab(R.string.ncl_discover_category_today_title)
        idleFor(Duration.ofMillis(500))
        tab(R.string.ncl_discover_category_movies_title)
        val refresh = movies.requireView().findViewById<SwipeRefreshLayout>(R.id.srlRefresh)
        waitFor("the movies page's load") { idleFor(Duration.ofMillis(100)); !refresh.isRefreshing }
        repeat(10) { Thread.sleep(20); idle() }
        assertTrue("the movies near the user still shown", nearby())
    }

    @Test
    fun theSearchBarStillSearchesWhenLocationIsRefused() {
        val movies = openMovies(REFUSED_NUMBER)
        backend.addMovie(Movie("M4", "Tide Clock", "Jurong", 4f))
        movies.requireView().findViewById<View>(R.id.tvMovieSearchBar).performClick()
        idle()
        // The user refuses the location in Android's prompt, which is not to ask again.
        val request = shadowOf(movies.requireActivity()).lastRequestedPermission
        movies.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val list = movies.requireView().findViewById<RecyclerView>(R.id.rvMovieData)
        waitFor("the movies found without a location") {
            idleFor(Duration.ofMillis(100))
            (list.adapter as MoviesDiscoverAdapter).currentList.flatMap { it.items.orEmpty() }.any { it.name == "Tide Clock" }
        }
    }

    /** Logs in with three movies in the feed and taps the today page's pick linking to [route], until the movie search shows. */
    private fun openSearch(number: String, route: String): MoviesSearchFragment {
        backend.addTodayPick(TodayPick("Find a movie", route))
        val main = logInWithMovies(number)
        var tiles: RecyclerView? = null
        waitFor("the today page's picks") {
            idleFor(Duration.ofMillis(100))
            tiles = main.supportFragmentManager.fragments.filterIsInstance<DiscoverDashboardFragment>().flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<DiscoverTodayFragment>().firstOrNull()?.view?.let { views(it) }?.filterIsInstance<RecyclerView>()?.firstOrNull { it.id == R.id.rvExploreWidget }
            tiles?.findViewHolderForAdapterPosition(0) != null
        }
        idleFor(Duration.ofSeconds(1))
        clickText(tiles!!, "Find a movie")
        var search: MoviesSearchFragment? = null
        waitFor("the movie search") {
            idleFor(Duration.ofMillis(100))
            search = main.supportFragmentManager.fragments.filterIsInstance<MoviesSearchFragment>().firstOrNull()
            search?.view != null
        }
        return search!!
    }

    /** Opens the feed and taps "Harbour Lights", showing today at Marina at 1 PM and 7:30 PM, until its details show. */
    private fun openDetails(number: String): MovieDetailsFragment {
        val movies = openMovies(number)
        clickText(movies.requireView(), "Harbour Lights")
        return shownDetails(movies.requireActivity())
    }

    /** Waits until [main] shows the details of "Harbour Lights". */
    private fun shownDetails(main: FragmentActivity): MovieDetailsFragment {
        var details: MovieDetailsFragment? = null
        waitFor("the movie's details") {
            idleFor(Duration.ofMillis(100))
            details = main.supportFragmentManager.fragments.filterIsInstance<MovieDetailsFragment>().firstOrNull()
            details?.view?.let { shownTexts(it) }?.let { shown -> shown.any { it.startsWith("A late crossing") } && "7:30 PM" in shown } == true
        }
        return details!!
    }

    /** Logs in with three movies in the feed and taps the discover tab. */
    private fun logInWithMovies(number: String): MainActivity {
        backend.addLine(number, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        backend.addMovie(Movie("M1", "Harbour Lights", "Marina", 4.5f, description = "A late crossing to the islands.", shows = listOf("13:00", "19:30"), trailer = "https://www.youtube.com/watch?v=hl2026"))
        backend.addMovie(Movie("M2", "Night Ferry", "Jurong", 3.5f))
        backend.addMovie(Movie("M3", "Monsoon Road", "Marina", 4f, upcoming = true))
        serveRemoteConfig("discover_menu" to EVERYONE, "discover_today" to EVERYONE, "discover_movies" to EVERYONE)
        logInWithOtp(number)
        val main = openMain()
        main.findViewById<View>(R.id.today_menu_item).performClick()
        return main
    }

    /** Logs in with three movies in the feed and taps the discover pager's "Movies" tab. */
    private fun openMovies(number: String): MoviesDiscoverFragment {
        val main = logInWithMovies(number)
        var tabs: TabLayout? = null
        waitFor("the discover tabs") {
            idleFor(Duration.ofMillis(100))
            tabs = main.supportFragmentManager.fragments.filterIsInstance<DiscoverDashboardFragment>().firstOrNull()?.view?.findViewById(R.id.tab_layout)
            (tabs?.tabCount ?: 0) == 2
        }
        (0 until tabs!!.tabCount).map { tabs!!.getTabAt(it)!! }.single { it.text == app.getString(R.string.ncl_discover_category_movies_title) }.view.performClick()
        var movies: MoviesDiscoverFragment? = null
        waitFor("the movies feed") {
            idleFor(Duration.ofMillis(100))
            movies = main.supportFragmentManager.fragments.filterIsInstance<DiscoverDashboardFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<MoviesDiscoverFragment>().firstOrNull()
            (movies?.view?.findViewById<RecyclerView>(R.id.rvMovieData)?.adapter?.itemCount ?: 0) > 0
        }
        idleFor(Duration.ofSeconds(1))
        return movies!!
    }

    @Test
    fun discoverTabHiddenByDefault() {
        backend.addLine(HIDDEN_NUMBER, PLAN, dataMb = 20_480, callMinutes = 100, sms = 50)
        logInWithOtp(HIDDEN_NUMBER)
        val main = openMain()
        assertTrue("the bottom navigation shown", main.findViewById<View>(R.id.home_menu_item) != null)
        assertNull("no discover tab without discover_menu", main.findViewById<View>(R.id.today_menu_item))
    }

    private fun openMain(): MainActivity {
        launch()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
        idle()
        return main
    }

    companion object {
        const val NUMBER = "93330451"
        const val HIDDEN_NUMBER = "93330452"
        const val MOVIES_NUMBER = "93330453"
        const val DETAILS_NUMBER = "93330454"
        const val BOOKING_NUMBER = "93330455"
        const val SEARCH_NUMBER = "93330456"
        const val NO_MOVIE_NUMBER = "93330457"
        const val CINEMAS_NUMBER = "93330458"
        const val NEARBY_NUMBER = "93330459"
        const val REFUSED_NUMBER = "93330460"
        val SINGAPORE: ZoneId = ZoneId.of("Asia/Singapore")
        const val PLAN = "Test Plan 20GB"
        const val EVERYONE = """{"enabled":true,"always_enabled_users":[],"always_disabled_users":[]}"""
    }
}
