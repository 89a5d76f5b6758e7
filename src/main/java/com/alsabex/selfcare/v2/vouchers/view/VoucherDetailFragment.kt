/*
 * Shows one voucher whose id comes from the fragment arguments, and drives its redeem, copy and
 * web-link buttons through a VouchersViewModel shared with the host activity. onViewCreated loads
 * string resources, checks the id and asks the view model for the detail. It then observes
 * LiveData for the detail and loading state, and subscribes to Rx subjects for actions, errors,
 * copied codes and redeem requests. A redeem request opens a MessageDialog targeted at this
 * fragment with request code 301. When that dialog returns RESULT_OK, onActivityResult reads a
 * promo id from the result bundle and marks the voucher as used.
 */
package com.alsabex.selfcare.v2.vouchers.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import analytics3.ActionListener

import app.binding.VoucherBaseBinding
import app.dialog.MessageDialog
import app.tracking.VoucherTracker

import androidx.lifecycle.Observer

import com.alsabex.selfcare.R
import com.alsabex.selfcare.core.di.GlideUtils
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.fromHtml
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import io.reactivex.disposables.CompositeDisposable

class VoucherDetailFragment : BaseFragment() {

	lateinit var binding: VoucherBaseBinding

	/**
	 * Koin's sharedViewModel scopes this to the hosting activity, so other fragments in that
	 * activity see the same subjects and LiveData.
	 */
	private val viewModel: VouchersViewModel by sharedViewModel()
	/**
	 * Cleared rather than disposed in onDestroyView, so the same container can take new
	 * subscriptions if the view is created again.
	 */
	private val disposables = CompositeDisposable()
	private val promoActions: VoucherTracker by inject()
	private lateinit var toolbarTitleTextView: TextView

	/**
	 * These strings are set in onViewCreated, and showError reads errorDialogBtnText, so no dialog
	 * may be built before that point.
	 */
	private lateinit var confirmDialogTitleText: String
	private lateinit var confirmDialogBodyText: String
	private lateinit var confirmDialogButtonText: String
	private lateinit var errorDialogBtnText: String
	private lateinit var localErrorDesc: String
	private lateinit var localErrorTitle: String

	/**
	 * Stays null when the host does not implement ActionListener. Actions are then not forwarded,
	 * but they are still tracked.
	 */
	private var actionListener: ActionListener? = null

	override fun getScreenTitle(): String = "VoucherDetailFragment"

	override fun getFragmentTag(): String = "VoucherDetailFragment"

	/**
	 * Copies the options into the argument keys by hand and does nothing when the fragment is not
	 * attached. It uses the same tag as the confirm dialog, and onActivityResult looks that tag
	 * up.
	 */
	private fun showError(header: String?, desc: String?) {
		val frgManager = fragmentManager ?: return
		val builder = MessageDialog.Builder.Options().apply {
			title = header
			message = desc
			positiveButton = errorDialogBtnText
		}
		val dialog = MessageDialog()
		dialog.arguments = Bundle().apply {
			putString("x_title", builder.title)
			putString("x_pos_btn", builder.positiveButton)
			putString("x_neg_btn", builder.negativeButton)
			putString("x-msg", builder.message)
			putAll(builder.extras)
		}
		dialog.show(frgManager, "SphereDialogFragment")
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// 301 matches the request code set on the confirm dialog. Any other result goes to the
		// superclass.
		if (resultCode == Activity.RESULT_OK && requestCode == 301) {
			// If no dialog with the shared tag is found, the method returns before anything is
			// marked as used.
			val dialog = parentFragmentManager.findFragmentByTag("SphereDialogFragment") as? MessageDialog
				?: return
			dialog.dismiss()

			val storeBundle = data?.getBundleExtra("x_base_bundle")
				?: return
			val promoId = storeBundle.getString("promo_id") ?: return
			viewModel.markVoucherAsUsed(promoId)
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		actionListener = context as? ActionListener
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		val newBinding = VoucherBaseBinding.inflate(
			inflater,
			container,
			false
		)
		newBinding.lifecycleOwner = this

		binding = newBinding
		return newBinding.root
	}

	override fun onDestroyView() {
		disposables.clear()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		toolbarTitleTextView = view.findViewById(R.id.toolbar_title)

		confirmDialogTitleText = getString(R.string.vouchers_confirm_diag_title_text)
		confirmDialogButtonText = getString(R.string.confirm)
		confirmDialogBodyText = getString(R.string.vouchers_confirm_diag_body_text)
		errorDialogBtnText = getString(R.string.close)
		localErrorDesc = getString(R.string.dialog_error_message_unknown)
		localErrorTitle = getString(R.string.error)

		// newInstance may pass a null bundle, which also ends up here as a null id.
		val promoId = arguments?.getString("promo_id", null)

		// Even here we need a promoId to be passed as an argument , otherwise can't use this view
		if (promoId.isNullOrBlank()) {
			// Returning here leaves no observers or subscriptions registered, so only the error
			// dialog appears.
			showError(localErrorTitle, localErrorDesc)
			return
		}

		// Once the promo Id is confirmed , we shall first load the promo details
		viewModel.getVoucherDetail(promoId)

		// Bound to viewLifecycleOwner, so updates stop once the view is destroyed even while the
		// fragment lives.
		viewModel.voucherDetail.observe(viewLifecycleOwner, Observer { detail ->
			// Ignore updates without a loaded detail
			detail ?: return@Observer

			// Update the toolbar title for the fragment
			if (detail.toolbarTitle.isNotBlank()) {
				toolbarTitleTextView.text = detail.toolbarTitle
			}

			// Parse the rich description text
			view.findViewById<TextView>(R.id.html_text_desc).text = fromHtml(detail.description ?: "")

			// Load the image banner
			GlideUtils.getViewRequestManager(binding.voucherImage)
				.load(detail.imageUrl)
				.placeholder(R.drawable.voucher_detail_banner)
				.into(binding.voucherImage)

			val insideButton = detail.voucherButton
			val onlineButton = detail.webLinkButton
			val copyButton = detail.copyButton

			// The card stays visible if at least one of the three buttons exists. INVISIBLE keeps
			// its layout space when it is hidden.
			val shoudShowButton = copyButton != null || onlineButton != null || insideButton != null
			binding.cardView.visibility = if (shoudShowButton) View.VISIBLE else View.INVISIBLE

			// Listeners are rebuilt on every emission, so each click uses the latest detail.
			val insideClickListener = VoucherCodeClickListener(item = detail, viewModel = viewModel)
			binding.buttonContainer.setOnClickListener(insideClickListener)
			binding.buttonContainer.visibility =
				viewModel.visibilityForTitle(buttonInfo = insideButton)
			binding.titleText.text = insideButton?.title

			val onlineClickListener =
				VoucherActionClickListener(item = detail, viewModel = viewModel)
			binding.secondaryButton.setOnClickListener(onlineClickListener)
			binding.secondaryButton.text = onlineButton?.title
			binding.secondaryButton.visibility =
				viewModel.visibilityForTitle(buttonInfo = onlineButton)

			val copyClickListener = VoucherPromoClickListener(item = detail, viewModel = viewModel)
			binding.confirmButton.setOnClickListener(copyClickListener)
			binding.confirmButton.text = copyButton?.title
			binding.confirmButton.visibility =
				viewModel.visibilityForTitle(buttonInfo = copyButton)
		})

		// If it is considered as loading then the progress bar will be shown
		viewModel.detailLoadingVisibility.observe(viewLifecycleOwner) {
			it ?: return@observe
			// The view model supplies a View visibility constant directly.
			binding.progressBar.visibility = it
		}

		// Add the listeners for the action listener
		disposables.add(viewModel.actionSubject
			.subscribe { action ->
				action ?: return@subscribe
				// The promo id tracked here comes from the arguments, not from the emitted action.
				actionListener?.onAction(action, null)
				promoActions.onActionOpened(promoId)
			})

		// Listen to error details
		disposables.add(viewModel.detailErrorSubject
			.subscribe { errorPair ->
				errorPair ?: return@subscribe
				showError(errorPair.first, errorPair.second)
			})

		disposables.add(viewModel.usedVoucherSubject
			.subscribe { unusedVoucherWindow ->
				unusedVoucherWindow ?: return@subscribe
				// A blank code is ignored.
				if (unusedVoucherWindow.isNotBlank()) {
					val clipboardManager = (context?.getSystemService(
						Context.CLIPBOARD_SERVICE) as? ClipboardManager)
					// Without a clipboard service, the copy and toast are skipped, but the copy is
					// still tracked below.
					if (clipboardManager != null) {
						clipboardManager.setPrimaryClip(
							ClipData.newPlainText("PromoCode", unusedVoucherWindow))
						Toast.makeText(
							appContext,
							getString(R.string.voucher_copied),
							Toast.LENGTH_SHORT
						).show()
					}
					promoActions.onCodeCopied(promoId)
				}
			})

		disposables.add(viewModel.voucherIdSubject
			.subscribe { voucherId ->
				voucherId ?: return@subscribe
				if (voucherId.isNotBlank()) {
					// When the fragment is detached, no dialog is shown, yet the redeem request is
					// still tracked.
					val frgManager = fragmentManager
					if (frgManager != null) {
						val builder = MessageDialog.Builder.Options().apply {
							title = confirmDialogTitleText
							message = confirmDialogBodyText
							positiveButton = confirmDialogButtonText
							// The voucher id travels in the dialog's extras, which are merged into
							// its arguments below.
							extras = Bundle().apply {
								putString("promo_id", voucherId)
							}
						}
						val dialog = MessageDialog()
						dialog.arguments = Bundle().apply {
							putString("x_title", builder.title)
							putString("x_pos_btn", builder.positiveButton)
							putString("x_neg_btn", builder.negativeButton)
							putString("x-msg", builder.message)
							putAll(builder.extras)
						}
						// Targeting this fragment with 301 routes the dialog's result into
						// onActivityResult above.
						dialog.setTargetFragment(this@VoucherDetailFragment, 301)
						dialog.show(frgManager, "SphereDialogFragment")
					}
					promoActions.onRedeemRequested(voucherId)
				}
			})
	}

	companion object {
		const val NO_FLAGS = 0

		/**
		 * Stores the bundle as given. It needs a non-blank "promo_id", or onViewCreated shows the
		 * unknown-error dialog.
		 */
		fun newInstance(init: Bundle?): VoucherDetailFragment {
			val frg = VoucherDetailFragment()
			frg.arguments = init
			return frg
		}
	}
}
