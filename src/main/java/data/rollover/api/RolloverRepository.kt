/*
 * Holds a RolloverApi and exposes it publicly, adding no methods.
 */
package data.rollover.api

class RolloverRepository(val api: RolloverApi)
