/*
 * Click listener for two purchase-style buttons, chosen by type: 0 handles an article's purchase
 * button, and any other value handles a quilt sticky bottom button. For type 0 it sends a purchase
 * event, runs ArticlePurchaseTask once that event completes, and separately records a checkout in
 * the fragment's instrumentation. For any other type it runs the sticky view's instrumentation
 * callback, then passes the component's action to the listener. Each param is cast to the class
 * its branch expects.
 */
package com.alsabex.selfcare.data.map

import android.os.Parcelable
import android.view.View
import analytics3.ActionListener
import com.alsabex.api.model.newsfeed.ArticleActionType
import com.alsabex.api.model.newsfeed.NewsFeedArticleModel
import com.alsabex.api.model.newsfeed.NewsFeedArticlePurchaseModel
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonTextComponent
import com.alsabex.selfcare.v2.quilt.widgets.QuiltBottomStickyView

class PurchaseStickyClickListener(
    private val param1: Any,
    private val param2: Any?,
    private val param3: Parcelable?,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                ((param1 as NewsFeedArticleModel)).also { article ->
                    (param2 as NCLEventArticleFragment).also { fragment ->
                        (param3 as NewsFeedArticlePurchaseModel).also { purchaseModel ->
                            val articleUrl = purchaseModel.url
                            // ArticlePurchaseTask runs only when the event completes. The empty
                            // error handler swallows failures, so a failed event send also skips
                            // navigation. The subscription is held in the fragment's disposables.
                            fragment.disposables.add(
                                fragment.createEventCompletable(
                                    fragment.articleId,
                                    ArticleActionType.purchase
                                )
                                    .subscribe(
                                        ArticlePurchaseTask(
                                            fragment,
                                            article.id,
                                            articleUrl
                                        ), { }
                                    )
                            )

                            // The checkout is tracked at once, without waiting for the event call,
                            // and only when the fragment has an article id.
                            fragment.articleId?.also { articleId ->
                                fragment.instrumentation.trackEventCheckout(
                                    articleId,
                                    article.title
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                (param1 as QuiltBottomStickyView).also { stickyView ->
                    (param2 as ActionListener?).also { actionListener ->
                        (param3 as TileButtonTextComponent).also { data ->
                            stickyView.instrumentation?.run()
                            // A null listener skips the action, but the instrumentation callback
                            // above has already run.
                            actionListener?.onAction(data.action, null)
                        }
                    }
                }
            }
        }
    }
}
