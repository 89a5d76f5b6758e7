/*
 * Runs a camera barcode scanner limited to QR and Code 39 codes and returns the first new decoded
 * text to the calling activity as the "barcode_result" extra with RESULT_OK, then finishes.
 * Decoded text comes from two sources that both end in BarcodeResultCallback. One is live camera
 * frames from the DecoratedBarcodeView. The other is an image the user picks through a content
 * chooser, which is decoded off the main thread in an Rx chain held in disposables. lastResult is
 * shared by both paths, so the same text twice in a row is reported only once. The camera view is
 * paused and resumed with the activity lifecycle, and resumed again after the camera permission is
 * granted.
 */
package com.alsabex.selfcare.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dispatch2.LeaderboardCallback
import app.util3.CvLog
import app.util3.LazyBitmap
import app.util.AndroidUtils
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.PermissionUtils
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.huawei.hiai.vision.barcode.BarcodeDetector
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine

@Instrumented
class BarCodeCaptureActivity : AppCompatActivity(), TraceFieldInterface {
    companion object {
        /**
         * Request codes that route permission and activity results to the matching branch in
         * onRequestPermissionsResult and onActivityResult.
         */
        private const val RC_HANDLE_READ_CAMERA_PERMISSION = 10201
        private const val RC_PICK_IMAGE_FROM_GALLERY = 401
        const val defaultFlag = 0
    }
    private lateinit var barcodeView: DecoratedBarcodeView
    private lateinit var beepManager: BeepManager
    /**
     * Text of the last delivered result, compared in barcodeResult to drop repeats; both the
     * camera and the gallery path update it.
     */
    private var lastResult: String = ""
    /**
     * Fallback used in onActivityResult when the returned intent carries no data URI.
     */
    private var imageUri: Uri? = null
    private lateinit var btnImage: View
    /**
     * Holds the gallery detection subscriptions so that onDestroy can cancel them.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Callback for BarcodeView. A new result is handed back to the caller and closes the scanner;
     * possible result points are ignored.
     */
    private inner class BarcodeResultCallback : BarcodeCallback {
        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }

        // Continuous decoding reports the same code on every frame while it stays in view;
        // comparing with lastResult turns that into a single delivery, while a different text
        // replaces lastResult and is delivered.
        override fun barcodeResult(result: BarcodeResult) {
            if (result.result.text == lastResult) {
                // ensure we don't go through this multiple times for the same result
                return
            }
            lastResult = result.result.text

            // play the beep while holding the beep manager's lock
            synchronized(beepManager) {
                if (beepManager.isBeepEnabled) {
                    beepManager.playBeepSoundAndVibrate()
                }
            }

            // The result intent carries only the decoded text, and finish() then returns it to the
            // activity that started this one for a result.
            val intent = Intent()
            intent.putExtra("barcode_result", lastResult)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private val barcodeCallback = BarcodeResultCallback()

    override fun _nr_setTrace(trace: Trace) {}

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            RC_PICK_IMAGE_FROM_GALLERY -> {
                if (resultCode == RESULT_OK) {
                    // Prefers the URI returned by the chooser and falls back to imageUri when the
                    // intent has no data.
                    val uri = intent?.data ?: imageUri
                    val projection = arrayOf(MediaStore.Images.Media.DATA)

                    val cursor: Cursor? = contentResolver.query(uri!!, projection, null, null, null)
                    cursor?.moveToFirst()
                    cursor?.close()
                    // The picked image is decoded into a full Bitmap, and the stream is closed in
                    // finally even if decoding throws.
                    val stream = getContentResolver().openInputStream(uri)
                    val imageBitmap: Bitmap = try {
                        BitmapFactoryInstrumentation.decodeStream(stream)
                    } finally {
                        stream?.close()
                    }

                    // detect the barcode of the picked image in the background and hand its text to the callback
                    disposables.add(io.reactivex.Observable.create(LeaderboardCallback(
                            applicationContext,
                            imageBitmap))
                            .retry(2L)
                            .map {
                                // retry(2) sits before this map, so it resubscribes the source up
                                // to two more times only when the source itself fails; exceptions
                                // thrown inside this map go straight to the error handler.
                                val frame = LazyBitmap()
                                frame.size = 3
                                CvLog.logVerbose("Frame", "setBitmap is called!")
                                frame.bitmap = it
                                // The detector output is turned into a JSON string whose "barcode"
                                // field is itself a string holding a JSON array, which is why the
                                // text is parsed twice.
                                val detection: String = JSONObjectInstrumentation.toString(BarcodeDetector().detectBarcodes(frame))
                                val barcodeJson = JsonParser.parseString(detection)
                                        .asJsonObject
                                        .get("barcode")
                                        .asString
                                val barcode = JsonParser.parseString(barcodeJson).asJsonArray
                                // An empty array throws with a marker message that the error
                                // handler matches, so it shows the not-found toast instead of the
                                // generic error.
                                if (barcode.asJsonArray.size() <= 0) {
                                    throw Throwable("error_code_not_found")
                                }
                                // Only the first detected barcode is used, and its text sits
                                // nested as text.text.
                                barcode.get(0).asJsonObject.get("text").asJsonObject.get("text").asString
                            }
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                    {
                                        // Wrapping the text in a zxing Result lets the gallery
                                        // path reuse the camera callback, including the duplicate
                                        // check, the beep and finish; raw bytes, points and format
                                        // are left null.
                                        barcodeCallback.barcodeResult(BarcodeResult(Result(it, null, null, null), null))
                                    },
                                    {
                                        // Runs on the main thread because of observeOn; any other
                                        // failure, including a malformed detector response, shows
                                        // the generic loading error toast.
                                        if (it.message == "error_code_not_found") {
                                            AndroidUtils.showToastResource(
                                                    R.string
                                                            .barcode_not_found,
                                                    this@BarCodeCaptureActivity)
                                        } else {
                                            AndroidUtils.showToastResource(
                                                    R.string
                                                            .data_loading_error_message_title,
                                                    this@BarCodeCaptureActivity)
                                        }
                                    }))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    public override fun onCreate(icicle: Bundle?) {
        TraceMachine.startTracing("BarCodeCaptureActivity")
        TraceMachine.enterMethod(null, "BarCodeCaptureActivity#onCreate", null)

        super.onCreate(icicle)
        setContentView(R.layout.continuous_scan)

        barcodeView = findViewById<View>(R.id.barcode_scanner) as DecoratedBarcodeView
        // Only these two symbologies are decoded; others seen in camera frames are ignored.
        val formats = listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
        barcodeView.getBarcodeView()?.setDecoderFactory(DefaultDecoderFactory(formats))
        // Settings passed in the launching intent are applied to the scanner before continuous
        // decoding starts.
        barcodeView.initializeFromIntent(intent)
        barcodeView.decodeContinuous(barcodeCallback)
        beepManager = BeepManager(this)

        // Without camera permission only the request is made here; the view is resumed in
        // onRequestPermissionsResult once the user grants it.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    RC_HANDLE_READ_CAMERA_PERMISSION)
        }

        // initialize the button that picks an image to scan
        btnImage = findViewById<View>(R.id.btnBarCodeImage)
        btnImage.visibility = View.VISIBLE
        btnImage.setOnClickListener {
            // Asks for any openable image through the system chooser; the answer arrives in
            // onActivityResult under RC_PICK_IMAGE_FROM_GALLERY.
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(intent, "Select Image"), RC_PICK_IMAGE_FROM_GALLERY)
        }
        TraceMachine.exitMethod()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets the key first, and only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    public override fun onPause() {
        super.onPause()
        // Stops the camera preview and decoding while the activity is not in the foreground;
        // onResume starts them again.
        barcodeView.pause()

    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == RC_HANDLE_READ_CAMERA_PERMISSION) {
            if (PermissionUtils.allGranted(grantResults)) {
                barcodeView.resume()
            } else {
                // On denial a dialog is shown, and both button listeners receive this activity to
                // act on the user's choice.
                val alertDialog = com.google.android.material.dialog.MaterialAlertDialogBuilder(this, 0)
                alertDialog.setCancelable(true)
                alertDialog.setMessage(R.string.read_camera_permission_disabled)
                alertDialog.setPositiveButton(android.R.string.yes, CameraPermissionClickListener(
                        this,
                        this))
                alertDialog.setNegativeButton(
                        android.R.string.no,
                        FinishActivityClickListener(
                                this))
                alertDialog.create().show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    public override fun onResume() {
        super.onResume()
        barcodeView.resume()

    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    public override fun onDestroy() {
        // Cancels a gallery detection still in flight so that its callbacks do not touch a
        // destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * These three take a View, the signature of layout onClick handlers; triggerScan decodes once
     * with the same callback instead of continuously.
     */
    fun pause(view: View) {
        barcodeView.pause()
    }

    fun resume(view: View) {
        barcodeView.resume()
    }

    fun triggerScan(view: View) {
        barcodeView.decodeSingle(barcodeCallback)
    }
}
