/*
 * Base type for insurance entries, each exposing a string id and an item type.
 */
package insurance

abstract class InsuranceItem {
    abstract val id: String
    abstract val itemType: Int
}
