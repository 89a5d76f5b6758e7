package shopback

import app.shopback.ShopbackResponse

/** The entry-point response the dashboard reads its cashback card from. */
typealias DashboardShopback = ShopbackResponse
