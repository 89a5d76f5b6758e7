package cache.source

/**
 * One page of a paged list: its items and the reference of the page after it, null on the last
 * page.
 */
interface Listing<T> {
    val items: List<T>
    val next: String?
}
