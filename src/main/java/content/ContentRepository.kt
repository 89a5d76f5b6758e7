package content

import app.discover.api.DiscoverApi

/**
 * Gives the dashboard's content cards the discover API.
 */
class ContentRepository(val api: DiscoverApi)
