package surveysum

import com.alsabex.selfcare.v2.survey.view.model.components.SurveySumComponentType

/**
 * The header row that opens a category of the survey summary.
 */
data class SurveySumHeader(val title: String) : SurveySumItem {
    override val type: SurveySumComponentType
        get() = SurveySumComponentType.CATEGORY_HEADER
}
