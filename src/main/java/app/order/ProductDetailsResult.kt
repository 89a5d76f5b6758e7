/*
 * Holds one product record that Gson maps from the snake_case JSON keys in the annotations, with
 * the price and specs as nested objects. Every field starts at a default, mostly an empty string,
 * so keys absent from the JSON keep those defaults, while an explicit JSON null sets a nullable
 * field to null. equals, hashCode and toString each walk all twenty-three fields. For equal
 * records to hash alike, the three must keep listing the same fields.
 */
package app.order

import com.google.gson.annotations.SerializedName

class ProductDetailsResult {

    /**
     * Returns false at the first field that differs, in the order of these checks. price and specs
     * are compared through their own equals, and Price's equals is value-based.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsResult) return false
        if (attachments != other.attachments) return false
        if (availableQuantity != other.availableQuantity) return false
        if (code != other.code) return false
        if (deletedAt != other.deletedAt) return false
        if (description != other.description) return false
        if (disclaimer != other.disclaimer) return false
        if (externalRules != other.externalRules) return false
        if (productId != other.productId) return false
        if (images != other.images) return false
        if (parentProduct != other.parentProduct) return false
        if (planAddonMappings != other.planAddonMappings) return false
        if (price != other.price) return false
        if (priority != other.priority) return false
        if (productCode != other.productCode) return false
        if (productName != other.productName) return false
        if (sku != other.sku) return false
        if (specs != other.specs) return false
        if (subTitle != other.subTitle) return false
        if (tags != other.tags) return false
        if (tenants != other.tenants) return false
        if (term != other.term) return false
        if (title != other.title) return false
        if (visible != other.visible) return false

        return true
    }

    /**
     * Starts from the attachments hash, then computes 31 * total + field hash for each later field
     * and lets Int arithmetic wrap. A null field contributes 0, and price, being non-nullable, is
     * hashed without the ?: 0 fallback.
     */
    override fun hashCode(): Int {
        var result = attachments?.hashCode() ?: 0
        result = 31 * result + (availableQuantity?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (deletedAt?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (disclaimer?.hashCode() ?: 0)
        result = 31 * result + (externalRules?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + (parentProduct?.hashCode() ?: 0)
        result = 31 * result + (planAddonMappings?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (productCode?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (specs?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (tenants?.hashCode() ?: 0)
        result = 31 * result + (term?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (visible?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints productId under the label id, the JSON key it maps to, rather than under its
        // property name.
        return "ProductDetailsResult(attachments=$attachments, availableQuantity=$availableQuantity, code=$code, deletedAt=$deletedAt, description=$description, " +
                "disclaimer=$disclaimer, externalRules=$externalRules, id=$productId, images=$images, parentProduct=$parentProduct, planAddonMappings=$planAddonMappings, price=$price, " +
                "priority=$priority, productCode=$productCode, productName=$productName, sku=$sku, specs=$specs, subTitle=$subTitle, tags=$tags, tenants=$tenants, term=$term, title=$title, visible=$visible)"
    }

    @SerializedName("attachments")
    private var attachments: String? = ""

    /**
     * Stays 0 when the JSON has no available_quantity key.
     */
    @SerializedName("available_quantity")
    private var availableQuantity: Int? = 0

    @SerializedName("code")
    private var code: String? = ""

    @SerializedName("deleted_at")
    private var deletedAt: String? = ""

    @SerializedName("description")
    private var description: String? = ""

    @SerializedName("disclaimer")
    private var disclaimer: String? = ""

    /**
     * Typed Any?, so any JSON shape can land here. Its equality is whatever the stored object's
     * equals gives, and the default Any() instance equals only itself.
     */
    @SerializedName("external_rules")
    private var externalRules: Any? = Any()

    @SerializedName("id")
    private var productId: String? = ""

    @SerializedName("images")
    private var images: String? = ""

    @SerializedName("parent_product")
    private var parentProduct: String? = ""

    @SerializedName("plan_addon_mappings")
    private var planAddonMappings: String? = ""

    /**
     * Declared non-nullable, which is why hashCode hashes it directly instead of going through ?:
     * 0.
     */
    @SerializedName("price")
    var price: Price = Price()

    @SerializedName("priority")
    private var priority: String? = ""

    @SerializedName("product_code")
    private var productCode: String? = ""

    @SerializedName("product_name")
    private var productName: String? = ""

    /**
     * sku, price and specs are the public fields here. The rest are reachable only through Gson
     * and the three overrides.
     */
    @SerializedName("sku")
    var sku: String? = ""

    @SerializedName("specs")
    var specs: Specs? = Specs()

    @SerializedName("sub_title")
    private var subTitle: String? = ""

    @SerializedName("tags")
    private var tags: String? = ""

    @SerializedName("tenants")
    private var tenants: String? = ""

    @SerializedName("term")
    private var term: String? = ""

    @SerializedName("title")
    private var title: String? = ""

    /**
     * Defaults to false rather than null, so a record whose JSON lacks the visible key reads as
     * not visible.
     */
    @SerializedName("visible")
    private var visible: Boolean? = false


}
