/*
 * Runs a network speed test screen, forwarding button taps to the view model and reacting to what
 * the view model emits. Start taps go through a location-permission check before the test starts.
 * Rx-style signal subscriptions are registered in onViewCreated, and their disposals are collected
 * in disposers so onDestroyView can release them. LiveData observers keep the texts and
 * visibilities in sync with view-model state. A `true` on cancelSignal renders the current speed
 * and status onto an asset image and shares it through Instagram. Each result emitted by
 * resultSignal is reported both to Clevertap and to the click-stream tracker.
 */
package com.alsabex.selfcare.v2.speedtest.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.tellelin.FragmentObserver
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ImageUtils

import app.binding.SpeedTestBinding2 as SpeedTestBinding
import logging.Logger
import wi.SpeedTestOutcome as DashboardScreen
import navigation.FragmentNavigator
import app.prefs.CredentialsPreferences
import app.speedtest.SpeedTestViewModel
import instrumentation2.ClickStreamTracker
import app.util.AndroidUtils

import java.util.Calendar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpeedTestFragment : BaseFragment() {

    lateinit var binding: SpeedTestBinding
    val viewModel: SpeedTestViewModel by viewModel()
    private val dataSource: CredentialsPreferences by inject()
    /**
     * Stays null when the host context does not implement FragmentNavigator, and step events are
     * then dropped through the safe call below.
     */
    private var navigator: FragmentNavigator? = null
    /**
     * Each subscription adds a closure that disposes it, so a recreated view does not stack a
     * second set of subscribers on the same signals.
     */
    private val disposers = mutableListOf<() -> Unit>()

    companion object {
        const val DEFAULT_STATE = 0

        // The bundle is stored as-is, so a null bundle leaves the fragment without arguments.
        fun newInstance(bundle: Bundle?): SpeedTestFragment {
            val fragment = SpeedTestFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragmentTag(): String = "SpeedTestFragment"
    override fun getScreenTitle(): String = "SpeedTestFragment"

    override fun getToolbarTitle(): String = getString(R.string.network_speed_test_title)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentNavigator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SpeedTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        ClevertapUtils.recordEvent(R.string.ct_help_speedtest_viewed, null)

        // The same button does double duty: after an error it only resets the view model, and in
        // every other state it goes through the permission check, which may start a test.
        binding.speedTestButton.setOnClickListener {
            if (viewModel.uiState.value is SpeedTestViewModel.UiState.ErrorMessage) {
                viewModel.reset()
            } else {
                checkAndRequestPermission()
            }
        }

        binding.restartImage.setOnClickListener { viewModel.reset() }
        binding.pauseButtonImage.setOnClickListener { viewModel.reset() }
        
        binding.runDiagnosisButton.setOnClickListener {
            trackClick(R.string.speed_test_run_diagnosis)
            // The value pushed here reaches the stepSignal subscriber below, which passes it to
            // navigator.createFragmentByType with `true`.
            viewModel.stepSignal.onNext(1005)
        }

        // Both buttons emit `true`, which the cancelSignal subscriber treats as a request to build
        // and share the image.
        binding.shareOnIgButton.setOnClickListener { viewModel.cancelSignal.onNext(true) }
        binding.bragOnIgButton.setOnClickListener { viewModel.cancelSignal.onNext(true) }

        viewModel.stepSignal.subscribe { step ->
            navigator?.createFragmentByType(step, true)
        }.also { d -> disposers.add { d.dispose() } }
        // Every emission asks for a fresh location fix through requestLocation.
        viewModel.testStartedSignal.subscribe { requestLocation() }.also { d -> disposers.add { d.dispose() } }
        viewModel.cancelSignal.subscribe { share ->
            trackClick(R.string.speed_test_share_to_ig)
            if (share) {
                // Declared as var because it is replaced by the drawn copy; if the asset fails to
                // load it stays null and nothing is shared.
                var bitmap: Bitmap? = AndroidUtils.loadAssetBitmap(requireContext(), "ic_speed_test_ig.png")
                if (bitmap != null) {
                    try {
                        // Canvas needs a mutable bitmap, hence the copy. drawLabel translates the
                        // canvas without restoring it, so it must stay the last of the three draw
                        // calls.
                        val mutableBitmap = bitmap.copy(bitmap.config, true)
                        val canvas = android.graphics.Canvas(mutableBitmap)
                        // A null speed is drawn as 0.00, and a null status is drawn as an empty
                        // label.
                        drawSpeedValue(canvas, viewModel.speedValue.value ?: 0.0f)
                        drawUnitLabel(canvas, getString(R.string.network_speed_test_download_unit))
                        drawLabel(canvas, viewModel.statusText.value ?: "")
                        bitmap = mutableBitmap
                    } catch (e: Exception) {
                        // drawing failed: the plain image is shared instead
                    }
                }
                if (bitmap != null) {
                    // The millisecond timestamp gives each shared image its own file name.
                    val uri = ImageUtils.getUriFromBitmap2(
                        context,
                        bitmap,
                        "file_${Calendar.getInstance().timeInMillis}.jpeg"
                    )
                    // When no Uri is produced, there is neither a share nor the delight dialog.
                    if (uri != null) {
                        AndroidUtils.shareToInstagram(context, uri)
                        showDelightDialog(getToolbarTitle(), false)
                    }
                }
            }
        }.also { d -> disposers.add { d.dispose() } }
        viewModel.retrySignal.subscribe { uuid -> trackClick(uuid) }.also { d -> disposers.add { d.dispose() } }
        viewModel.resultSignal.subscribe { result ->
            try {
                // String.format without a Locale uses the device locale, so for example 12.345
                // becomes "12.35", or "12,35" in comma-decimal locales.
                val download = String.format("%.2f", result.download)
                // Clevertap receives 0.0 for both coordinates when the location is missing,
                // whereas trackSpeedTestResult leaves them out instead.
                val latitude = result.location?.latitude?.toDouble() ?: 0.0
                val longitude = result.location?.longitude?.toDouble() ?: 0.0
                val arguments = mapOf("download" to download, "latitude" to latitude, "longitude" to longitude, "networkType" to viewModel.connectivity.getConnectionInfo().networkType)
                ClevertapUtils.recordSpeedTest(arguments)
                // If recordSpeedTest throws, this call is skipped, because the catch only prints
                // the stack trace.
                trackSpeedTestResult(result)
            } catch (e: Exception) { e.printStackTrace() }
        }.also { d -> disposers.add { d.dispose() } }

        // These observers follow the view lifecycle, so they stop once the view is destroyed,
        // as do the signal subscriptions above.
        viewModel.uiState.observe(viewLifecycleOwner) { state -> handleUiState(state) }
        viewModel.uiState.observe(viewLifecycleOwner, FragmentObserver(5, this))

        // Shows two decimals, for example 87.456 is displayed as 87.46.
        viewModel.speedValue.observe(viewLifecycleOwner) { value ->
            binding.downloadText.text = String.format("%.2f", value)
        }

        viewModel.statusText.observe(viewLifecycleOwner) { text ->
            binding.testResultDescriptionText.text = text
        }

        // Both images always share one visibility value.
        viewModel.progressVisibility.observe(viewLifecycleOwner) { visibility ->
            binding.womanImage.visibility = visibility
            binding.manImage.visibility = visibility
        }

        viewModel.buttonVisibility.observe(viewLifecycleOwner) { visibility ->
            binding.runDiagnosisButton.visibility = visibility
        }

        viewModel.resultVisibility.observe(viewLifecycleOwner) { visibility ->
            binding.shareOnIgButton.visibility = visibility
        }

        viewModel.errorVisibility.observe(viewLifecycleOwner) { visibility ->
            binding.bragOnIgButton.visibility = visibility
        }

        ClickStreamTracker.trackPage(
            actionResId = R.string.speed_test_page_id,
            actionType = UserAction.viewLoaded,
            identifierType = ViewIdentifierType.uuid
        )
    }

    /**
     * Subscriptions are disposed before super so that no signal callback can reach the binding
     * after teardown begins.
     */
    override fun onDestroyView() {
        disposers.forEach { it() }
        disposers.clear()
        super.onDestroyView()
    }

    /**
     * Idle restores the default texts. Running hides the button so a test cannot be restarted
     * mid-run. Result and ErrorMessage show the restart text, and the click handler then branches
     * on ErrorMessage. Any other state leaves the button untouched.
     */
    private fun handleUiState(state: SpeedTestViewModel.UiState) {
        when (state) {
            is SpeedTestViewModel.UiState.Idle -> {
                binding.speedTestButton.text = getString(R.string.speed_test_button_start)
                binding.speedTestButton.visibility = View.VISIBLE
                binding.downloadText.text = getString(R.string.default_speed_value)
                binding.testResultDescriptionText.text = getString(R.string.speed_test_description_start)
            }
            is SpeedTestViewModel.UiState.Running -> {
                binding.speedTestButton.visibility = View.GONE
            }
            is SpeedTestViewModel.UiState.Result -> {
                binding.speedTestButton.text = getString(R.string.speed_test_button_restart)
                binding.speedTestButton.visibility = View.VISIBLE
            }
            is SpeedTestViewModel.UiState.ErrorMessage -> {
                binding.speedTestButton.text = getString(R.string.speed_test_button_restart)
                binding.speedTestButton.visibility = View.VISIBLE
            }
            else -> Unit
        }
    }

    /**
     * The resource id is sent as the single click target on the speed test page.
     */
    private fun trackClick(uuid: Int) {
        ClickStreamTracker.trackPage(
            actionResId = R.string.speed_test_page_id,
            targets = listOf(uuid),
            actionType = UserAction.click,
            identifierType = ViewIdentifierType.uuid
        )
    }

    private fun trackSpeedTestResult(result: DashboardScreen) {
        ClickStreamTracker.trackPage(
            actionResId = R.string.speed_test_results,
            actionType = UserAction.speedTest,
            identifierType = ViewIdentifierType.uuid,
            extras = HashMap<String, String>().apply {
                // The number is put without a null check, while networkType and the coordinates
                // are added only when they are non-null.
                dataSource.normalizedPhoneNumber.let { put("number", it) }
                viewModel.connectivity.getConnectionInfo().networkType?.let { put("networkType", it) }
                // The raw Float string is sent here, unlike the two-decimal value sent to
                // Clevertap.
                put("download", result.download.toString())
                result.location?.let { location ->
                    location.latitude?.let { put("latitude", it.toDouble().toString()) }
                    location.longitude?.let { put("longitude", it.toDouble().toString()) }
                }
            }
        )
    }
    
    /**
     * Wraps the text to 65% of the canvas width and centres each line within that width. On a
     * 1080-pixel-wide image the layout is 702 pixels wide, starting at x 324 and ending at 1026,
     * with its top at 60% of the height. Both branches give the same spacing: the builder takes
     * (add 3, multiplier 1.2), while the older constructor takes (multiplier 1.2, add 3).
     */
    private fun drawLabel(canvas: android.graphics.Canvas, text: String) {
        val textPaint = android.text.TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.color = Color.WHITE
        textPaint.style = Paint.Style.FILL
        textPaint.textSize = 42f
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val staticLayout: android.text.StaticLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, (canvas.width * 0.65).toInt())
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(3.0f, 1.2f)
            staticLayout = builder.build()
        } else {

            staticLayout = StaticLayout(text, 0, text.length, textPaint, (canvas.width * 0.65).toInt(), Layout.Alignment.ALIGN_CENTER, 1.2f, 3.0f, false)
        }

        canvas.translate(canvas.width * 0.3F, canvas.height * 0.6F)
        staticLayout.draw(canvas)
    }
    
    /**
     * Centred horizontally using integer division: with width 1080 and a text width of 500, x =
     * 540 - 250 = 290. The baseline sits at 42% of the height.
     */
    private fun drawSpeedValue(canvas: android.graphics.Canvas, speedValue: Float) {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            textSize = 196f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        val textBounds = Rect()
        val speedString = String.format("%.2f", speedValue)
        textPaint.getTextBounds(speedString, 0, speedString.length, textBounds)
        val xPos = (canvas.width / 2 - textBounds.width() / 2).toFloat()
        val yPos = canvas.height * 0.42F
        canvas.drawText(speedString, xPos, yPos, textPaint)
    }

    /**
     * Uses the same centring as the speed value, with the baseline at 47% of the height so the
     * unit sits just below the number.
     */
    private fun drawUnitLabel(canvas: android.graphics.Canvas, unit: String) {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            textSize = 80f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        val textBounds = Rect()
        textPaint.getTextBounds(unit, 0, unit.length, textBounds)
        val xPos = (canvas.width / 2 - textBounds.width() / 2).toFloat()
        val yPos = canvas.height * 0.47F
        canvas.drawText(unit, xPos, yPos, textPaint)
    }



    private fun checkAndRequestPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 123 has to match the check in onRequestPermissionsResult, otherwise a
            // grant never starts the test.
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 123)
        } else {
            // Unlike the grant path, this branch does not call requestLocation itself.
            viewModel.runTest()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, since a single permission is requested. A denial or an
        // empty result array (a dismissed dialog) starts nothing.
        if (requestCode == 123 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation()
            viewModel.runTest()
        }
    }

    fun requestLocation() {
        // A new manager is built on each call, and the callback is handed this fragment.
        val locationManager = AsyncLocationManager(requireContext())
        locationManager.fetchCurrentLocation(SpeedTestLocationCallback(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 is handled. RESULT_OK retries the location fetch, a cancellation is
        // only logged, and any other result code is ignored.
        when (requestCode) {
            1 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> requestLocation()
                    Activity.RESULT_CANCELED -> Logger.tag("SpeedTestFragment").log("User denied location settings change")
                }
            }
        }
    }
}
