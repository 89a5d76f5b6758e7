package com.alsabex.selfcare.v2.main.navigation.data

/**
 * Lists the top-level screens, each paired with the fragment tag the navigation controller uses to
 * find, show and recognise it.
 */
enum class Screen(val tag: String) {
    HOME("DashboardFragment"),
    DISCOVER("DiscoverDashboardFragment"),
    SHOP("ShopFragment"),
    LOYALTY("EarnBurnDashboard"),
    SPHERE("SphereFragment"),
    SUBSCRIPTIONS("SubscriptionsPagerFragment"),
    DISCOVER_GAMES("NCLGamesFragment"),
    FABER("FaberFragment"),
    EXPLORE("ExploreFragment"),
    CHATGPTPAGE("ChatGPTFragment"),
    UNKNOWN("UNKNOWN")
}
