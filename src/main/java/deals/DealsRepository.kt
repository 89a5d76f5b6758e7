package deals

import app.list.ShopApi

/**
 * Gives the deals screen the shop API.
 */
class DealsRepository(val api: ShopApi)
