/*
 * Connects a web page's requests for files, camera, microphone, location and new windows to
 * Android. onShowFileChooser keeps the page's ValueCallback and builds a content chooser,
 * optionally with a camera capture into a temporary FileProvider file, then hands it to
 * intentFileChooser. The host must pass the result to onActivityResult with request code 0xBEEF,
 * which gives the page the picked URIs, the camera URI or null. Permission results come back
 * through onRequestPermissionsResult, which answers a stored geolocation callback or cancels the
 * file callback on denial.
 */
package com.alsabex.selfcare.util.webview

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

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.alsabex.selfcare.R

import logging.Logger2

import app.util.AndroidUtils.hasAllPermissions

import java.io.File

class FileChooserChromeClient constructor(
  private val context: Context,
  private val captureEnabled: Boolean,
  private val intentFileChooser: (Intent, Array<String>) -> Unit,
) : WebChromeClient() {

  /**
   * Set by onShowFileChooser and answered by onActivityResult or by a denied permission. A null
   * value tells the page the choice was cancelled.
   */
  var filePathCallback: ValueCallback<Array<Uri>>? = null
  /**
   * Output location of the latest camera capture. It is used when the result intent carries no
   * data.
   */
  var cameraImageUri: Uri? = null
  /**
   * Saved together with geoCallback so the permission result can answer the page later.
   */
  var geoOrigin: String? = null
  var geoCallback: GeolocationPermissions.Callback? = null
  val onRequestPermission: () -> Unit = { }
  val fragment: FragmentActivity? = null

  // 0xBEEF is the request code used for both the file chooser and the permission requests.
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Results with any other request code are ignored here.
    if (requestCode == 0xBEEF) {
      if (resultCode == Activity.RESULT_OK) {
        try {
          Logger2.info("Process attachment")

          // Multi-select results arrive in clipData. For example, three picked files give an array
          // of three URIs, in clipData order.
          val attachmentCount = data?.clipData?.itemCount ?: 0
          if (attachmentCount > 0) {
            val attachments = Array(attachmentCount) { i ->

              val uri = data!!.clipData!!.getItemAt(i).uri

              uri
            }

            filePathCallback?.onReceiveValue(attachments)
          } else {
            // Falls back to the photo taken with the camera when no file was picked.
            val dataUri = data?.data ?: cameraImageUri
            // data.data takes precedence over cameraImageUri, so a single picked file wins over
            // the camera output.
            if (dataUri != null && filePathCallback != null) {
              filePathCallback?.onReceiveValue(arrayOf(dataUri))
            } else {
              filePathCallback?.onReceiveValue(null)
            }
          }
        } catch (e: ClassCastException) {
          Logger2.exception(e, "Fallback!")
          filePathCallback?.onReceiveValue(null)
        }
      } else {

        Logger2.info("Result cancelled")
        filePathCallback?.onReceiveValue(null)
      }
    }
  }

  fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray,
  ) {
    // Allows the saved origin, without retaining the choice, when the result lists fine location.
    if (requestCode == 0xBEEF && grantResults.isNotEmpty() && permissions.contains("android.permission.ACCESS_FINE_LOCATION")) {
      geoCallback?.invoke(geoOrigin, true, false)
    }
    // Only the first grant result is read, and an empty result counts as denied. Denial cancels a
    // pending file chooser with null.
    val permit = if (grantResults.isNotEmpty()) grantResults.first() else PackageManager.PERMISSION_DENIED
    if (permit != PackageManager.PERMISSION_GRANTED) {
      filePathCallback?.onReceiveValue(null)
    }
  }

  /**
   * An UNKNOWN_TYPE hit test gets a new WebView. Its first navigation is opened in a Custom Tab.
   * Any other hit opens the touched link with ACTION_VIEW, and no window is created.
   */
  override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
    val hitTestResult = view.hitTestResult


        if (hitTestResult.type == WebView.HitTestResult.UNKNOWN_TYPE) {
          val moreWindows = WebView(view.context)
          moreWindows.settings.javaScriptEnabled = true
          moreWindows.settings.pluginState = WebSettings.PluginState.ON
          moreWindows.settings.setSupportMultipleWindows(true)
          val webViewTransport = (resultMsg.obj as WebView.WebViewTransport)
          webViewTransport.webView = moreWindows
          // Sending resultMsg after setting the transport's webView makes the opener load into
          // moreWindows; its client below then catches that load.
          resultMsg.sendToTarget()
          moreWindows.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
              val config = CustomTabsIntent.Builder().build()
              return try {
                val viewContext = view.context
                val uri = Uri.parse(url)
                val intent = config.intent
                intent.data = uri
                ContextCompat.startActivity(viewContext, intent, null)
                true
              } catch (e: ActivityNotFoundException) {
                // The toast uses the client's constructor context, not the view's context.
                Toast.makeText(context, R.string.circles_webpage_no_browser_installed, Toast.LENGTH_LONG).show()
                false
              }
            }
          }
          return true
        }

        // extra holds the URL under the touch. If it is null or empty, false is returned and
        // nothing opens.
        val staleResultUrl = hitTestResult.extra
        val subjectContext = view.context
        if (staleResultUrl != null && staleResultUrl.isNotEmpty()) {
         val intent = Intent(Intent.ACTION_VIEW, Uri.parse(staleResultUrl))
          if (intent.resolveActivity(subjectContext.packageManager) != null) {
            subjectContext.startActivity(intent)
          } else {
            Toast.makeText(subjectContext, R.string.circles_webpage_no_browser_installed, Toast.LENGTH_LONG).show()
          }

          return false
        }

        return false
        }

  /**
   * Origin and callback are stored first, so a later permission result can answer them. If fine
   * location is already held, the page is allowed at once.
   */
  override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
    geoOrigin = origin
    geoCallback = callback
    if (hasAllPermissions(context, "android.permission.ACCESS_FINE_LOCATION")) {
      callback?.invoke(origin, true, false)
    } else {
      onRequestPermission()
    }
  }

  /**
   * Camera or video capture is checked against CAMERA, and audio capture against RECORD_AUDIO; a
   * request holding both is checked only for CAMERA. If the permission is held, every requested
   * resource is granted. Otherwise a runtime request is made and the request is kept in
   * pendingPermissionRequest. Other resources get the default handling, which denies them.
   */
  override fun onPermissionRequest(request: PermissionRequest?) {
    val frag = fragment
    val context = context
    if (request?.resources?.contains("android.permission.CAMERA") == true || request?.resources?.contains("android.webkit.resource.VIDEO_CAPTURE") == true) {
      if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
        if (Build.VERSION.SDK_INT >= 23 && frag != null) {
          frag.requestPermissions(arrayOf("android.permission.CAMERA"), 0xBEEF)
        }
        pendingPermissionRequest = request
      } else {
        request?.grant(request.resources)
      }

      return
    } else if (request?.resources?.contains("android.webkit.resource.AUDIO_CAPTURE") == true) {
      if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
        if (Build.VERSION.SDK_INT >= 23 && frag != null) {
          frag.requestPermissions(arrayOf("android.permission.RECORD_AUDIO"), 0xBEEF)
        }
        pendingPermissionRequest = request
      } else {
        request.grant(request.resources)
      }

      return
    }

    super.onPermissionRequest(request)
  }

  /**
   * If capture is on, a fragment is present and CAMERA is missing, the permission is requested and
   * false is returned. The page must then open the chooser again.
   */
  override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, params: WebChromeClient.FileChooserParams?): Boolean {
    val context = context
    if (captureEnabled && fragment != null && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
      fragment?.requestPermissions(arrayOf("android.permission.CAMERA"), 0xBEEF)
      return false
    }

    val filePathCallback1 = filePathCallback ?: return false
    this.filePathCallback = filePathCallback1

    val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
    galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
    val acceptTypes = params?.acceptTypes?.filter { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()
    when {
      acceptTypes.size <= 1 -> galleryIntent.type = "*/*"
      else -> {
        galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes.toTypedArray())
        galleryIntent.type = "*/*"
      }
    }

    // Multiple mode sets EXTRA_ALLOW_MULTIPLE, so results return through clipData.
    if (params?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
      galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
      galleryIntent.type = "*/*"
    }

    if (captureEnabled) {
      val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
      // Each call creates a new cam_*.jpg under filesDir. Its FileProvider URI is given to the
      // camera app with write permission and is the fallback in onActivityResult.
      val tempFolder = File(context.filesDir, "/Circles/Images/.temp")
      if (!tempFolder.exists()) {
        tempFolder.mkdirs()
      }
      val image = File.createTempFile("cam_", ".jpg", tempFolder)
      cameraImageUri = FileProvider.getUriForFile(context, context.packageName + ".ui.profile.GenericFileProvider", image)
      takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

      // The camera intent is offered next to the content pickers, and CAMERA is passed along as
      // the permission list.
      val chooserIntent = Intent.createChooser(galleryIntent, params?.title)
        .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent))
      intentFileChooser(chooserIntent, arrayOf(Manifest.permission.CAMERA))
    } else {
      val intent = Intent.createChooser(galleryIntent, params?.title)
      intentFileChooser(intent, emptyArray())
    }

    return true
  }

  companion object {
    /**
     * This lives in the companion object, so the stored request is shared by every instance and
     * outlives any one of them.
     */
    var pendingPermissionRequest: PermissionRequest? = null
  }
}
