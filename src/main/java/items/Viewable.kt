package items

/**
 * A row of a mixed list (section headers and items) that an adapter shows.
 */
interface Viewable
