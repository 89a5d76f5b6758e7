/*
 * Hosts the login flow in a single pane. It adds one PickLoginFragment and exposes a
 * reCAPTCHA-backed string observable, which child fragments reach by casting the activity to
 * ObservableProvider.
 */
package com.alsabex.selfcare.v2.login

import android.content.Intent
import android.os.Bundle
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.activity.BaseFragmentActivity
import app.config.AppConfig
import app.observable.NullStringObservable
import app.observable.ObservableProvider
import app.observable.StringObservable

class LoginRegistrationActivity : BaseFragmentActivity(), ObservableProvider {

    private var pickLoginFragment: PickLoginFragment? = null
    private lateinit var recaptchaBridge: NullStringObservable

    /**
     * The backing field is lateinit, so reading this before onCreate assigns it throws.
     */
    override val observable: StringObservable get() = recaptchaBridge


    override fun onBackPressed() {
        // If the fragment reports it is scrolled to the top, the press is swallowed. Otherwise the
        // activity goes to its declared parent intent, or falls back to default back handling.
        if (pickLoginFragment?.isScrolledToTop() == true) {
            return
        }
        val parentActivityIntent2 = parentActivityIntent
        if (parentActivityIntent2 != null) {
            startActivity(parentActivityIntent2)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recaptchaBridge = NullStringObservable(this, AppConfig.RECAPTCHA_SITE_KEY_DEFAULT)
        setContentView(R.layout.activity_singlepane_empty)
        // Looking up by tag first stops a recreated activity, whose fragment manager restores the
        // old fragment, from adding a second copy.
        pickLoginFragment = supportFragmentManager.findFragmentByTag("PickLoginFragment") as PickLoginFragment?
        if (pickLoginFragment == null) {
            pickLoginFragment = PickLoginFragment().apply {
                arguments = intent.extras ?: Bundle.EMPTY
            }
            supportFragmentManager.beginTransaction().apply {
                this.add(R.id.root_container, this@LoginRegistrationActivity.pickLoginFragment!!, "PickLoginFragment")
                commit()
            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls see this newest intent rather than the one that launched the
        // activity.
        setIntent(intent)
    }
}
