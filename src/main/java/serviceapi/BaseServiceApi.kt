package serviceapi

/**
 * The base-service endpoints of the backend, built by Retrofit on the "base" instance. No screen calls
 * them yet, so it declares no request.
 */
interface BaseServiceApi
