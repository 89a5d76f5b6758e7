package androidx.compose.animation.core

import com.alsabex.selfcare.zendesk.model.ZDArticle
import io.reactivex.functions.Function3
import referral.ticket.ResponseZipHolder
import support.GetCategoriesResponse
import support.GetSectionsResponse

/**
 * Zips the help centre's categories, sections and articles into one [ResponseZipHolder], keeping
 * each list in the order it arrived.
 */
class FaqResponseZipper : Function3<GetCategoriesResponse, GetSectionsResponse, List<ZDArticle>, ResponseZipHolder> {
    override fun apply(
        categories: GetCategoriesResponse,
        sections: GetSectionsResponse,
        articles: List<ZDArticle>
    ): ResponseZipHolder = ResponseZipHolder(categories.categories, sections.sections, articles)
}
