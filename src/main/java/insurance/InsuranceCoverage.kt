/*
 * Plain data holder for an insurance coverage's id, title and subtitle.
 */
package insurance

data class InsuranceCoverage (
    val id: Long,
    val title: String,
    val subTitle: String
)
