/*
 * Shows one help-centre article as HTML in a WebView, taking the article from the fragment
 * arguments or loading it by id through the activity-shared FaqViewModel. Three RxJava streams
 * from the view model drive the screen: articles are rendered, load errors open a message dialog,
 * and contact actions push a ContactUsFragment. Progress visibility goes through the view model's
 * articleProgress LiveData. It is hidden when the page reaches 100%, when an error result arrives,
 * and by a delayed runnable as a fallback.
 */
package com.alsabex.selfcare.v2.faq.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import analytics2.AnalyticsTracker
import app.config.AppConfig
import app.dialog.MessageDialog
import com.alsabex.commonui.views.ActionClickHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.viewmodel.FaqViewModel
import com.alsabex.selfcare.zendesk.model.ZDArticle
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent

class ArticleHtmlFragment: BaseFragment() {
    companion object {
        const val defaultFlag = 0
    }
    override fun getScreenTitle(): String {
        return ArticleHtmlFragment::class.java.simpleName
    }
    override fun getFragmentTag(): String {
        return ArticleHtmlFragment::class.java.simpleName
    }

    /**
     * Koin's sharedViewModel scopes this instance to the hosting activity, so other fragments of
     * that activity see the same streams and progress state.
     */
    val viewModel by sharedViewModel<FaqViewModel>()
    /**
     * Holds all three subscriptions made in onViewCreated so onDestroyView can drop them together.
     */
    private val disposables = CompositeDisposable()

    private var articleId: Long? = null
    private lateinit var bodyView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var contactButton: TextView
    private lateinit var toolbarTitleTextView: TextView
    private var article: ZDArticle?  = null
    /**
     * Both error strings are resolved in onViewCreated before the error stream is subscribed, so
     * the subscriber can read them.
     */
    private lateinit var localErrorDesc: String
    private lateinit var localErrorTitle: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_article, container, false)
    }

    override fun onDestroyView() {
        disposables.dispose()
        // Drops any pending delayed hide so it does not run after the view is gone.
        handler.removeCallbacks(hideProgressRunnable)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bodyView = view.findViewById(R.id.article_body_webview)
        progressBar = view.findViewById(R.id.progress_bar)
        toolbarTitleTextView = view.findViewById(R.id.toolbar_title)
        contactButton = view.findViewById(R.id.contact_us_button)

        localErrorDesc = getString(R.string.dialog_error_message_unknown)
        localErrorTitle = getString(R.string.error)

        // The LiveData carries a View visibility constant, which is applied directly to the bar.
        viewModel.articleProgress.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                progressBar.visibility = it
            }
        })

        disposables.add(
            viewModel.articleSubject
                .subscribe {
                    if (it != null) {
                        renderArticle(it)
                    }
                }
        )

        disposables.add(
            viewModel.articleError
                .subscribe {
                    // A null error is ignored. True opens the dialog. Both true and false still
                    // hide the progress.
                    if (it == null) {
                        return@subscribe
                    }
                    if (it) {
                        val title = localErrorTitle
                        val desc = localErrorDesc

                        // With no fragment manager, for example when detached, no dialog is shown
                        // but progress is still hidden.
                        fragmentManager?.let { fm ->
                            val options = MessageDialog.Builder.Options()
                            options.title = title
                            options.message = desc
                            options.positiveButton = getString(R.string.close)

                            // The dialog arguments are written by hand under its own keys. The
                            // negative button is never set on options, so whatever default it
                            // holds is passed on.
                            MessageDialog().apply {
                                arguments = Bundle().apply {
                                    putString("x_title", options.title)
                                    putString("x_pos_btn", options.positiveButton)
                                    putString("x_neg_btn", options.negativeButton)
                                    putString("x-msg", options.message)
                                    putAll(options.extras)
                                }
                                show(fm, "SphereDialogFragment")
                            }
                        }
                    }
                    hideProgress()
                }
        )

        disposables.add(
            viewModel.contactActionSubject
                .subscribe {
                    if (it == null) {
                        return@subscribe
                    }

                    // Any non-null emission adds the contact screen on top of help_root_container.
                    // Because it goes on the back stack, Back returns to this article.
                    val fragment = ContactUsFragment().apply {
                        arguments = null
                    }
                    activity?.let { fa ->
                        fa.supportFragmentManager.beginTransaction().apply {
                            add(
                                R.id.help_root_container,
                                fragment,
                                ContactUsFragment::class.java.simpleName
                            )
                            addToBackStack(ContactUsFragment::class.java.simpleName)
                        }.commit()
                    }
                }
        )

        // A Bundle without the key returns 0, so articleId is null only when there are no
        // arguments at all.
        articleId = arguments?.getLong("article_id")
        article = arguments?.getParcelable("article_detail_key")
        // A passed article takes precedence and is rendered at once. Progress is shown first
        // because renderArticle never shows it.
        if (article != null) {
            viewModel.articleProgress.postValue(View.VISIBLE)
            renderArticle(article!!)
        } else if (articleId != null) {
            viewModel.loadArticle(articleId!!)
        }
        contactButton.setOnClickListener(ActionClickHandler(6, this))
        bodyView.settings.javaScriptEnabled = true
        bodyView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        bodyView.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Reads the WebView's own progress rather than newProgress, and hides the bar once
                // the page reports 100.
                if (bodyView.progress == 100) {
                    hideProgress()
                }
            }
        }
    }

    private val hideProgressRunnable = Runnable {
        hideProgress()
    }

    fun hideProgress() {
        // postValue applies later on the main thread, so the bar is also hidden directly for
        // immediate effect.
        viewModel.articleProgress.postValue(View.GONE)
        progressBar.visibility = View.GONE
        // in case progress is not shoed if onProgressChanged is not invoked
        handler.removeCallbacks(hideProgressRunnable)
        // Re-arms a single fallback hide 7000 ms later, clearing any earlier one first.
        handler.postDelayed(hideProgressRunnable, 7000)
    }

    fun renderArticle(article: ZDArticle) {
        AnalyticsTracker.instance.trackHelpFaqItemView(article.title)
        // The title is HTML-escaped, while the article body is inserted as raw markup. The
        // stylesheet comes from app assets, and the footer is filled with an empty string.
        val html = String.format(
            "<HTML><HEAD><LINK href='%s' type='text/css' rel='stylesheet'/></HEAD><body><h1>%s</h1>%s<footer><p>%s</p></footer></body></HTML>",
            "file:///android_asset/help_center_article_style.css",
            TextUtils.htmlEncode(article.title),
            article.body,
            ""
        )
        // Using the configured base URL lets relative links and images in the body resolve against
        // it.
        bodyView.loadDataWithBaseURL(
            KoinJavaComponent.get<AppConfig>(AppConfig::class.java).baseUrl,
            html,
            "text/html",
            "UTF-8",
            null
        )
        val title = article.title
        // A blank title leaves the existing toolbar text unchanged.
        if (title.isNotBlank()) {
            toolbarTitleTextView.text = title
        }
    }
}
