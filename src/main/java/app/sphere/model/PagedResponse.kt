package app.sphere.model

import cache.source.Listing
import com.google.gson.annotations.SerializedName

// PagedResponse is a generic wrapper for API responses that contain paginated data.
// It implements the Listing interface to provide common functionality for paginated data.
class PagedResponse<T>(
    @SerializedName(alternate = ["transactions"], value = "items")
    override val items: List<T>, // The actual data items in this page
    @SerializedName("metadata")
    private val metadata: Metadata // Metadata containing pagination information
) : Listing<T> { // Implementing the Listing interface to provide standard paging functionality

    // We override the next property to return the next page reference from the metadata
    override val next: String?
        get() = metadata.paging.next

    // Here we expose the element count reported in the paging metadata
    val elementCount: Int?
        get() = metadata.paging.elements

    // We provide a way to get the previous page reference from the metadata
    val prevPage: String?
        get() = metadata.paging.prev
}
