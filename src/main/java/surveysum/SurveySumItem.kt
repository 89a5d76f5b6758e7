package surveysum

import com.alsabex.selfcare.v2.survey.view.model.components.SurveySumComponentType

/**
 * One row of the survey summary; its type tells which kind of row shows it.
 */
interface SurveySumItem {
    val type: SurveySumComponentType
}
