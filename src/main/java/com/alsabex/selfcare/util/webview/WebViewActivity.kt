/*
 * Hosts a single web view screen. onCreate inflates a fragment container and synchronously adds a
 * fragment built from the launching Intent, while onStart and onStop report visibility to New
 * Relic's ApplicationStateMonitor. The nested factory builds that Intent from an Action, passing
 * the URL, xauth flag and exit URL as extras.
 */
package com.alsabex.selfcare.util.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.R
import com.newrelic.agent.android.background.ApplicationStateMonitor

class WebViewActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_fragment_container)
        val fcvRoot: FragmentContainerView = findViewById(R.id.fcvRoot)

        val intent = intent
        val webViewFragment = WebViewFragment.WebViewFactory.newInstance(intent)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fcvRoot, webViewFragment, null)
        // commitNow adds the fragment before onCreate returns, rather than queuing the
        // transaction.
        transaction.commitNow()
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object {
        const val DEFAULT_FLAGS = 0x0
    }

    class WebViewIntentFactory {
        companion object {
            fun createIntent(context: Context, action: Action?): Intent? {
                // Returns null when the action, its data or its webView section is missing.
                action?.data?.webView ?: return null
                val webViewData = action.data!!.webView!!
                val intent = Intent(context, WebViewActivity::class.java).apply {
                    // The url field is preferred; link is used only when url is null.
                    putExtra("x-url", webViewData.url ?: webViewData.link)
                    putExtra("x-use-xauth", webViewData.needsXauth)
                    putExtra("exit_url", webViewData.exitUrl)
                }
                return intent
            }
        }
    }
}
