package com.alsabex.selfcare

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.viewmodel.BaseActionViewModel.UiState
import com.airbnb.lottie.LottieAnimationView
import com.alsabex.selfcare.core.controller.HandlerFactory
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dashboard.header.GameBannerAdapter
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.LoginFlowViewModel.Effect
import com.alsabex.selfcare.v2.login.LoginRegistrationActivity
import com.alsabex.selfcare.v2.login.OtpEditFragment
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.splash.LaunchActivity
import com.google.firebase.FirebaseApp
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

// The steps the tests take through the app as a user would, against the backend stand-in.

/** A job's test: the app in its host, started as BackendApplication, with the permissions the user gave. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = BackendApplication::class)
abstract class AppTest {

    protected val app get() = RuntimeEnvironment.getApplication()
    protected val backend get() = BackendApplication.backend

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The app's process ends with the test: its bus threads stop, so work still queued for them can't reach the next test. */
    @After
    fun stopApp() {
        // The process's screens go with it: a screen left open can't start work (a reload, say) in the next test.
        (app as BackendApplication).screens.reversed().forEach { screen ->
            val state = (screen as? LifecycleOwner)?.lifecycle?.currentState
            runCatching {
                if (state?.isAtLeast(Lifecycle.State.RESUMED) == true) ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, screen, "performPause")
                if (state?.isAtLeast(Lifecycle.State.STARTED) == true) ReflectionHelpers.callInstanceMethod<Unit>(
                    Activity::class.java, screen, "performStop",
                    ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true), ReflectionHelpers.ClassParameter.from(String::class.java, "stop()"),
                )
                ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, screen, "performDestroy")
            }
        }
        idle()
        // Calls still under way end first: what they do (a log-out that a refused call began, say) is this test's.
        val calls = GlobalContext.getOrNull()?.getOrNull<OkHttpClient>(named("default"))?.dispatcher
        val end = System.currentTimeMillis() + 20_000
        // So does a log-out still clearing the user's data: it would clear the next test's session.
        fun clearing() = Thread.getAllStackTraces().values.any { trace -> trace.any { it.methodName == "clearUserData" } }
        while (((calls?.runningCallsCount() ?: 0) > 0 || clearing()) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        // Retries and timers waiting on RxJava's threads (a refused call tried again after a delay, say) end here too.
        io.reactivex.schedulers.Schedulers.shutdown()
        io.reactivex.schedulers.Schedulers.start()
        io.reactivex.rxjava3.schedulers.Schedulers.shutdown()
        io.reactivex.rxjava3.schedulers.Schedulers.start()
        synchronized(HandlerFactory.handlers) {
            for (i in 0 until HandlerFactory.handlers.size()) HandlerFactory.handlers.valueAt(i).looper.run { quit(); thread.join(5_000) }
            HandlerFactory.handlers.clear()
        }
        stopKoin()
        // So does its Firebase app: the next app starts its own, whose Remote Config holds only what that app sets.
        FirebaseApp.clearInstancesForTest()
        // A new process starts with its first launch again (the start then fetches the dashboard anew).
        LaunchActivity.firstLaunch = true
        // Each test's app has its own files folder, as a new process would; FileProvider keeps the first one's paths.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // So does each background job's queue, which JobIntentService keeps with the first app's job scheduler.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(JobIntentService::class.java, "sClassWorkEnqueuer").clear()
    }
}

private val app get() = RuntimeEnvironment.getApplication()

/** Launches LaunchActivity as the launcher does, or with the [intent] Android hands it (a link in the app's scheme). */
internal fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) {
    intent.setClass(app, LaunchActivity::class.java)
    val launch = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
    // The logo's animation loads in the background. Android tells its drawable that it is shown, and then it
    // plays; Robolectric doesn't pass that on after a late load, so this does.
    val logo = launch.findViewById<LottieAnimationView>(R.id.imgLogo)
    waitFor("the logo animation to load") { logo.composition != null }
    logo.onVisibilityAggregated(true)
    dump(launch)
}

/** The app's own phone + OTP log-in: the splash's "Log in", the number typed into the log-in screen, then the code the stand-in sent. */
internal fun logInWithOtp(number: String) {
    val login = openLogIn()
    val step = submitNumber(login.get(), number)
    val code = BackendApplication.backend.lastOtpFor(number)
    assertNotNull("no OTP sent to $number", code)
    enterCode(step, code!!)
    // Logged in, the log-in screen hands on to the launch screen, which routes the user.
    started(LaunchActivity::class.java.name)
    login.pause().stop().destroy()
}

/** From the launcher through the splash's "Log in" button to the log-in screen. */
internal fun openLogIn(): ActivityController<LoginRegistrationActivity> {
    launch()
    val splash = Robolectric.buildActivity(SplashAnimationActivity::class.java, started(SplashAnimationActivity::class.java.name))
        .setup().get()
    // The splash's own "Log in" (the intro pages' layout holds a button of the same id).
    views(splash.window.decorView).first { it.id == R.id.bLogin && it.hasOnClickListeners() }.performClick()
    val login = Robolectric.buildActivity(LoginRegistrationActivity::class.java, started("com.alsabex.selfcare.RegistrationScreen")).setup()
    idle()
    return login
}

/** Types [number] (or e-mail) into the log-in screen's field and presses Continue; answers the code step once its code is sent. */
internal fun submitNumber(login: LoginRegistrationActivity, number: String): OtpEditFragment {
    login.findViewById<EditText>(R.id.etNumber).setText(number)
    val button = login.findViewById<View>(R.id.btnContinue)
    assertTrue("the log-in screen takes $number", button.isEnabled)
    button.performClick()
    var step: OtpEditFragment? = null
    waitFor("the code step") {
        step = login.supportFragmentManager.findFragmentByTag("PickLoginFragment")?.childFragmentManager
            ?.findFragmentByTag("OtpFragment") as? OtpEditFragment
        step?.view != null
    }
    awaitEffect(step!!.viewModel, "OTP sent") { it === Effect.OtpSent }
    return step!!
}

/** Types [code] into the code step's field. */
internal fun enterCode(step: OtpEditFragment, code: String) {
    step.requireView().findViewById<EditText>(R.id.etOtp).setText(code)
    idle()
}

private fun awaitEffect(vm: LoginFlowViewModel, what: String, matches: (Any?) -> Boolean) {
    waitFor(what) {
        when (val s = vm.stateLiveData.value) {
            is UiState.ErrorState -> throw AssertionError("$what failed", s.error)
            is UiState.SuccessState<*> -> matches(s.data)
            else -> false
        }
    }
}

internal fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** Prints the screen's title and every visible text and control; answers the texts. */
internal fun dump(activity: Activity): List<String> {
    val texts = ArrayList<String>()
    println("=== ${activity.javaClass.simpleName}: title \"${activity.title}\"")
    if (activity is FragmentActivity) {
        println("    fragments: " + activity.supportFragmentManager.fragments.map { it.javaClass.simpleName })
    }
    fun walk(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            view.id.toString()
        } else ""
        val text = (view as? TextView)?.text?.toString()
        if (text != null || id.isNotEmpty() || view.isClickable) {
            println("    " + "  ".repeat(depth) + view.javaClass.simpleName +
                (if (id.isNotEmpty()) " #$id" else "") + (if (text != null) " \"$text\"" else "") +
                (if (view.isClickable) " [clickable]" else ""))
        }
        if (!text.isNullOrEmpty()) texts.add(text)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i), depth + 1)
    }
    walk(activity.window.decorView, 0)
    return texts
}

/** Waits, running the main looper and its clock, until the app starts [className]; earlier starts are passed over. */
internal fun started(className: String): Intent {
    var found: Intent? = null
    waitFor("$className to start") {
        idleFor(Duration.ofMillis(100))
        while (found == null) {
            val next = shadowOf(app).nextStartedActivity ?: break
            if (next.component?.className == className) found = next
        }
        found != null
    }
    return found!!
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun idleFor(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

/** Runs the main looper while requests are on the network threads, until [done] or 45 s. */
internal fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 45_000
    while (!done()) {
        if (System.currentTimeMillis() > end) {
            val toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
            // What was open then: the screens and each one's fragments.
            val open = (app as BackendApplication).screens.map { screen ->
                screen.javaClass.simpleName + ((screen as? FragmentActivity)?.supportFragmentManager?.fragments?.map { it.javaClass.simpleName } ?: "")
            }
            throw AssertionError("timed out waiting for $what" + (toast?.let { " (the app last said: $it)" } ?: "") + " on $open")
        }
        Thread.sleep(20)
        idle()
    }
}

/** Taps the dashboard's image banner [id] on [main], scrolling the home list and the banners to it. */
internal fun tapDashboardBanner(main: MainActivity, id: String) {
    var banner: View? = null
    waitFor("the dashboard's banner $id") {
        idleFor(Duration.ofMillis(100))
        val list = main.findViewById<ListView>(R.id.home_container)
        (0 until (list?.count ?: 0)).firstNotNullOfOrNull { position ->
            list.setSelection(position)
            idleFor(Duration.ofMillis(50))
            views(list).filterIsInstance<RecyclerView>().firstOrNull { it.adapter is GameBannerAdapter }?.let { banners ->
                val index = (banners.adapter as GameBannerAdapter).items.indexOfFirst { it.id == id }
                if (index >= 0) banners.scrollToPosition(index)
                idleFor(Duration.ofMillis(50))
                banners.findViewHolderForAdapterPosition(index)?.itemView?.findViewById<View>(R.id.game_banner)
            }
        }.also { banner = it } != null
    }
    banner!!.performClick()
}

/** The first view on the dashboard's list that [matches], scrolling the home list to it; [what] names it in the wait. */
internal fun dashboardView(main: MainActivity, what: String, matches: (View) -> Boolean): View {
    var found: View? = null
    waitFor(what) {
        idleFor(Duration.ofMillis(100))
        val list = main.findViewById<ListView>(R.id.home_container)
        found = (0 until (list?.count ?: 0)).firstNotNullOfOrNull { position ->
            list.setSelection(position)
            idleFor(Duration.ofMillis(50))
            views(list).firstOrNull(matches)
        }
        found != null
    }
    return found!!
}

/**
 * A finger pulling the list down from its top, past the distance that starts a refresh. The layout
 * hands the refresh on once its spinner's move ends, which the host's view drawing reports to the
 * spinner (View.onAnimationEnd); the host here runs the move but never reports its end, so the step does.
 */
internal fun pull(layout: SwipeRefreshLayout) {
    val start = SystemClock.uptimeMillis()
    val x = layout.width / 2f
    fun touch(action: Int, y: Float) = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0).also {
        layout.dispatchTouchEvent(it)
        it.recycle()
    }
    touch(MotionEvent.ACTION_DOWN, 20f)
    for (step in 1..30) touch(MotionEvent.ACTION_MOVE, 20f + step * 30)
    touch(MotionEvent.ACTION_UP, 920f)
    assertTrue("the pull starts a refresh", layout.isRefreshing)
    val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
    waitFor("the spinner's move") { idleFor(Duration.ofMillis(50)); spinner.animation == null }
    View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
}

/** The texts [root] shows. */
internal fun shownTexts(root: View): List<String> =
    views(root).filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

/** Clicks the shown text, or the nearest clickable view that holds it, as a finger on it would. */
internal fun clickText(root: View, text: String) {
    val label = views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
    var target: View = label
    while (!target.isClickable && target !== root) target = target.parent as View
    assertTrue("\"$text\" is clickable", target.isClickable)
    target.performClick()
}

/** Sets Remote Config [values] on top of the shipped defaults, as the app reads them. */
internal fun serveRemoteConfig(vararg values: Pair<String, String>) {
    val rc = org.koin.core.context.GlobalContext.get().get<com.google.firebase.remoteconfig.FirebaseRemoteConfig>()
    waitFor("the remote config defaults") { rc.getString("sns_login_enabled").isNotEmpty() }
    val all = HashMap<String, Any>()
    rc.all.forEach { (key, value) -> all[key] = value.asString() }
    all.putAll(values)
    val task = rc.setDefaultsAsync(all)
    waitFor("the remote config values") { task.isComplete }
}

/** A stand-in page's answer: its status, where it redirects and its body. */
internal class WebAnswer(val code: Int, val location: String?, val body: String)

/** A request as the web view makes it, redirects not followed. */
internal fun webRequest(url: String, headers: Map<String, String> = emptyMap(), post: String? = null): WebAnswer {
    val backend = BackendApplication.backend
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.instanceFollowRedirects = false
    (connection as? HttpsURLConnection)?.sslSocketFactory = SSLContext.getInstance("TLS").apply {
        init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(backend.trustStore()) }.trustManagers, null)
    }.socketFactory
    headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
    if (post != null) {
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(post.toByteArray()) }
    }
    val code = connection.responseCode
    val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { String(it.readBytes()) }.orEmpty()
    return WebAnswer(code, connection.getHeaderField("Location"), body)
}

/** The main screen (started unless given) and the bills that its dashboard's bill card opens. */
internal fun openBills(started: MainActivity? = null): Pair<MainActivity, IntlBillFragment> {
    val main = started ?: run {
        launch()
        Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java.name)).setup().get()
    }
    var card: TextView? = null
    waitFor("the bill card") {
        idleFor(Duration.ofMillis(100))
        card = views(main.window.decorView).filterIsInstance<TextView>()
            .firstOrNull { it.id == R.id.tvDesc && it.isShown && it.text.startsWith("Current bill") }
        card != null
    }
    var target: View = card!!
    while (!target.hasOnClickListeners()) target = target.parent as View
    target.performClick()
    var bills: IntlBillFragment? = null
    waitFor("the bills") {
        idleFor(Duration.ofMillis(100))
        bills = main.supportFragmentManager.fragments.filterIsInstance<IntlBillFragment>().firstOrNull()
        bills?.viewModel?.bills?.value != null
    }
    idleFor(Duration.ofSeconds(1))
    return main to bills!!
}
