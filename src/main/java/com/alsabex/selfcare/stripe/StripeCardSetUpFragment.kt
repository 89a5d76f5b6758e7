package com.alsabex.selfcare.stripe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.databinding.Observable
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.StripeIntent
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Card set-up screen. The saved card's gateway is asked for when the view is created: with Stripe,
 * StripeFragmentObserver shows the card form and StripeClickListener confirms a setup intent with
 * it; any other gateway goes on to screen 2003. The setup result comes back in onActivityResult.
 */
class StripeCardSetUpFragment : BaseFragment() {

    val viewModel by viewModel<StripeViewModel>()

    var listener: FragmentNavigator? = null

    // Created on each update click, with the publishable key of the response.
    var stripe: Stripe? = null

    override fun getFragmentTag(): String {
        return StripeCardSetUpFragment::class.java.simpleName
    }

    override fun getScreenTitle(): String {
        return StripeCardSetUpFragment::class.java.simpleName
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigator) {
            listener = context
        }
    }

    // Keeps the progress bar of the current view in step with the view model.
    private var progressCallback: Observable.OnPropertyChangedCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_stripe_card_fragment, container, false)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        // The progress bar follows the view model's visibility field.
        progressBar.visibility = viewModel.progressVisibility.get() ?: View.GONE
        progressCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                progressBar.visibility = viewModel.progressVisibility.get() ?: View.GONE
            }
        }.also { viewModel.progressVisibility.addOnPropertyChangedCallback(it) }
        return view
    }

    override fun onDestroyView() {
        progressCallback?.let { viewModel.progressVisibility.removeOnPropertyChangedCallback(it) }
        progressCallback = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.cardDetail.observe(viewLifecycleOwner, StripeFragmentObserver(0, this))
        viewModel.loadCardDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        stripe?.onSetupResult(requestCode, data, object : ApiResultCallback<SetupIntentResult> {
            override fun onSuccess(result: SetupIntentResult) {
                HideProgressRunnable(viewModel).run()
                // A confirmed card leaves this screen for the card screen, as another gateway does.
                if (result.intent.status == StripeIntent.Status.Succeeded) {
                    activity?.supportFragmentManager?.popBackStack()
                    listener?.createFragment(2003, Bundle().apply { putBoolean("from_stripe", true) }, false)
                } else {
                    Toast.makeText(activity, getString(R.string.enter_card_details), Toast.LENGTH_LONG).show()
                }
            }

            override fun onError(e: Exception) {
                HideProgressRunnable(viewModel).run()
                Toast.makeText(activity, e.message ?: getString(R.string.enter_card_details), Toast.LENGTH_LONG).show()
            }
        })
    }
}
