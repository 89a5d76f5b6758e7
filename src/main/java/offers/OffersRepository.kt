package offers

import app.list.ShopApi

/**
 * Gives the offers screen the shop API.
 */
class OffersRepository(val api: ShopApi)
