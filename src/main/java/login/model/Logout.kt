package login.model

/**
 * The body of a logout request; the session is taken from the request's credentials.
 */
class Logout
