package restapi

/**
 * The REST endpoints of the backend, built by Retrofit on the "base" instance. No screen calls
 * them yet, so it declares no request.
 */
interface BaseRestApi
