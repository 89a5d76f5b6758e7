/*
 * Connects the chat WebView's browser-level requests to Android: file uploads, camera and
 * microphone access, geolocation prompts and pop-up windows. Callbacks from WebView are held in
 * fields until the host routes activity and permission results back through
 * handleFileChooserResult and handlePermissionsResult, which complete or clear them. The host
 * supplies intentLauncher to start the chooser intent along with a permission array, and
 * onPermissionDenied for the location case. Runtime permission dialogs are raised through
 * PermissionCompat on fragmentActivity. A pop-up window gets a new WebView that hands each
 * navigation to a Custom Tab.
 */
package com.alsabex.selfcare.v2.chat_gpt

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Message
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.alsabex.selfcare.R
import com.alsabex.selfcare.util.webview.PermissionCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import logging.Logger2
import app.util.AndroidUtils as PermissionUtils
import com.alsabex.selfcare.util.webview.PermissionCompat as PermissionRequester
import java.io.File

class ChatWebChromeClient(
    private val context: Context,
    private val intentLauncher: (Intent, Array<String>) -> Unit,
    private val onPermissionDenied: () -> Unit,
    private val fragmentActivity: FragmentActivity?
) : WebChromeClient() {

    /**
     * Set by onShowFileChooser and cleared once a result or denial is delivered. Passing null to
     * onReceiveValue tells WebView the upload was cancelled.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private val cameraEnabled: Boolean = true
    /**
     * Content URI of the temp file the camera writes into. It is used as the result when the
     * returned intent carries neither clip data nor a data URI.
     */
    private var pendingCameraUri: Uri? = null
    /**
     * Origin and callback from the last geolocation prompt, kept so handlePermissionsResult can
     * answer it after the system dialog.
     */
    private var geolocationOrigin: String? = null
    private var geolocationCallback: GeolocationPermissions.Callback? = null
    /**
     * Web camera or microphone request waiting on a runtime permission dialog.
     * handlePermissionsResult grants or denies it.
     */
    private var pendingPermissionRequest: PermissionRequest? = null

    /**
     * Only request code 48879 is handled here; for any other code the callback is left untouched.
     */
    fun handleFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 48879 is the request code used for the file chooser and permission requests
        if (requestCode == 48879) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Logger2.info("Process attachment")
                    // A multiple selection arrives as ClipData. For example, three picked files
                    // give itemCount 3 and a three-URI array, while a single pick falls through to
                    // data.data or pendingCameraUri.
                    val clipDataItemCount = if (data != null && data.clipData != null) data.clipData!!.itemCount else 0
                    if (clipDataItemCount > 0) {
                        val uris = Array(clipDataItemCount) { i ->
                            data!!.clipData!!.getItemAt(i).uri
                        }
                        filePathCallback?.onReceiveValue(uris)
                    } else {
                        val result = data?.data ?: pendingCameraUri
                        if (result != null) {
                            filePathCallback?.onReceiveValue(arrayOf(result))
                        } else {
                            filePathCallback?.onReceiveValue(null)
                        }
                    }
                } catch (error: ClassCastException) {
                    // A ClassCastException while reading the result is reported as a cancelled
                    // upload, so the page is not left waiting.
                    Logger2.error(error, "Fallback!")
                    filePathCallback?.onReceiveValue(null)
                }
            } else {
                Logger2.info("Result cancelled")
                filePathCallback?.onReceiveValue(null)
            }
            // Cleared so a later result cannot be delivered into a callback that has already been
            // answered.
            filePathCallback = null
        }
    }

    /**
     * Three independent branches act on the same result: location, a pending camera or microphone
     * request, and an open file chooser.
     */
    fun handlePermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 48879 && grantResults.isNotEmpty() &&
            Manifest.permission.ACCESS_FINE_LOCATION in permissions) {
            // Reads the grant at the same index as the location permission. getOrNull turns a
            // shorter results array into a denial instead of an exception.
            val granted = grantResults.getOrNull(permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)) == PackageManager.PERMISSION_GRANTED
            geolocationCallback?.invoke(geolocationOrigin, granted, false)
        }

        // Acts only when the result concerns CAMERA or RECORD_AUDIO. Any non-granted entry denies
        // the whole web request.
        pendingPermissionRequest?.let { req ->
            if (Manifest.permission.CAMERA in permissions || Manifest.permission.RECORD_AUDIO in permissions) {
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    req.grant(req.resources)
                } else {
                    req.deny()
                }
                pendingPermissionRequest = null
            }
        }

        // A denied or empty first result also cancels any open file chooser, whatever the request
        // code.
        if ((if (grantResults.isNotEmpty()) grantResults.first() else -1) != PackageManager.PERMISSION_GRANTED) {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    /**
     * Returning true with the transport filled in accepts the new window; returning false refuses
     * it.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val hitTestResult = view.hitTestResult

        // Type 0 is WebView's UNKNOWN_TYPE, meaning the window was not opened from a recognised
        // tapped element, such as a window opened by script.
        if (hitTestResult.type == 0) {
            val newWebView = WebView(view.context)
            newWebView.settings.javaScriptEnabled = true
            newWebView.settings.pluginState = WebSettings.PluginState.ON
            newWebView.settings.setSupportMultipleWindows(true)

            // The new WebView must be placed in the transport and the message sent so WebView
            // loads the pop-up into it.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = newWebView
            resultMsg.sendToTarget()

            newWebView.webViewClient = object : WebViewClient() {

                // Each URL the pop-up loads goes to a Custom Tab instead. If no activity can open
                // it, a toast shows and returning false lets the pop-up load it itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val browserIntent = CustomTabsIntent.Builder().build()
                    return try {
                        view.context.startActivity(browserIntent.intent.apply {
                            data = Uri.parse(url)
                        }, null)
                        true
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(
                            context,
                            R.string.circles_webpage_no_browser_installed,
                            Toast.LENGTH_LONG
                        ).show()
                        false
                    }
                }
            }
            return true
        } else {
            // For a tapped link, the URL comes from the hit test's extra and opens in an external
            // app. Every path returns false, so WebView creates no window.
            val url = hitTestResult.extra
            val context = view.context
            return if (!url.isNullOrEmpty()) {
                val newIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val packageManager = context.packageManager
                if (newIntent.resolveActivity(packageManager) != null) {
                    context.startActivity(newIntent)
                    false
                } else {
                    Toast.makeText(context, R.string.circles_webpage_no_browser_installed, Toast.LENGTH_LONG).show()
                    false
                }
            } else false
        }
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        geolocationOrigin = origin
        geolocationCallback = callback

        // Spreading a one-element array into the vararg check tests the location permission alone.
        val hasPermission = PermissionUtils.hasAllPermissions(context, *arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
        if (hasPermission) {
            callback?.invoke(origin, true, false)
        } else {
            // The callback is left unanswered here. It stays stored, so handlePermissionsResult
            // can answer it later.
            onPermissionDenied()
        }
    }

    /**
     * Resources are matched in order. A request for both video and audio takes the camera path,
     * and once CAMERA is held all of its resources are granted, audio included.
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        if (request != null && request.resources?.contains(Manifest.permission.CAMERA) == true) {
            checkCameraPermission(request)
        } else if (request != null && request.resources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true) {
            checkCameraPermission(request)
        } else if (request != null && request.resources?.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE) == true) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragmentActivity != null) {
                    pendingPermissionRequest = request
                    PermissionCompat.requestPermissions(fragmentActivity, arrayOf(Manifest.permission.RECORD_AUDIO))
                }
            } else {
                request.grant(request.resources)  // Grant the permission without re-asking
            }
        } else {
            super.onPermissionRequest(request)
        }
    }

    /**
     * Grants at once when CAMERA is held. Otherwise it stores the request and asks for CAMERA,
     * leaving the answer to handlePermissionsResult.
     */
    private fun checkCameraPermission(request: PermissionRequest) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragmentActivity != null) {
                pendingPermissionRequest = request
                PermissionRequester.requestPermissions(fragmentActivity, arrayOf(Manifest.permission.CAMERA))
            }
        } else {
            request.grant(request.resources)
        }
    }

    /**
     * Returns true only when a callback was supplied and the chooser was launched.
     */
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        var result = false
        // Asks for CAMERA without waiting for the answer. The chooser below opens at once, without
        // the camera option, because the check on the camera branch still fails.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (fragmentActivity != null) {
                PermissionRequester.requestPermissions(fragmentActivity, arrayOf(Manifest.permission.CAMERA))
            }
        }
        // Files can be picked without the camera; the camera is offered only once it is allowed.
        if (filePathCallback != null) {
            this.filePathCallback = filePathCallback

            val contentSelectionIntent = Intent("android.intent.action.GET_CONTENT").apply {
                addCategory(Intent.CATEGORY_OPENABLE)
            }

            val acceptTypes: List<String> = fileChooserParams?.acceptTypes?.let { types ->
                types.filter { it.isNotEmpty() }.toList()
            } ?: arrayListOf()

            contentSelectionIntent.apply {
                type = "*/*"
                if (fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    if (acceptTypes.isNotEmpty()) putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes.toTypedArray())
                }
            }

            val finalIntent: Intent
            if (cameraEnabled && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // A new cam_*.jpg is created in app-private storage each time the camera is
                // offered. It is exposed through the FileProvider authority so the camera app can
                // write to it.
                val imagePath = File(context.filesDir, "/Circles/Images/.temp")
                if (!imagePath.exists()) imagePath.mkdirs()

                val file = File.createTempFile("cam_", ".jpg", imagePath)
                pendingCameraUri = FileProvider.getUriForFile(
                    context, "${context.packageName}.ui.profile.GenericFileProvider", file
                )

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingCameraUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                // The camera intent is added as an extra chooser entry beside the content pickers.
                // The chooser title may be null.
                finalIntent = Intent.createChooser(contentSelectionIntent, fileChooserParams?.title)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))
                // The launcher receives CAMERA with the intent only on this path; the plain
                // chooser gets an empty array.
                intentLauncher.invoke(finalIntent, arrayOf(Manifest.permission.CAMERA))
            } else {
                finalIntent = Intent.createChooser(contentSelectionIntent, fileChooserParams?.title)
                intentLauncher.invoke(finalIntent, arrayOf())
            }

            result = true
        }
        return result
    }
}
