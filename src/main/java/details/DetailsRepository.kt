package details

import app.profile.api.ProfileApi

/**
 * Gives the account details screens the profile API.
 */
class DetailsRepository(val api: ProfileApi)
