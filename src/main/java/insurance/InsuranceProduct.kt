package insurance

/**
 * The primary constructor takes policyId second, so positional calls to the two constructors are
 * not interchangeable.
 */
data class InsuranceProduct(
    val id: Int,
    val policyId: Int,
    val name: String,
    val model: String,
    val brand: String,
    val code: String
) {
    // Callers pass the policy id after the descriptive fields
    constructor(id: Int, name: String, model: String, brand: String, policyId: Int, code: String) :
        this(id, policyId, name, model, brand, code)
}
