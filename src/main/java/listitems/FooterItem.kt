package listitems

/**
 * The explanatory text under the roaming options list.
 */
class FooterItem(val text: String)
