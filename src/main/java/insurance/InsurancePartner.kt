/*
 * Insurance entry for a partner, whose item type is always 0.
 */
package insurance

data class InsurancePartner (
    override val id: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val imageUrl: String
) : InsuranceItem() {
    override val itemType: Int
        get() = 0
}
