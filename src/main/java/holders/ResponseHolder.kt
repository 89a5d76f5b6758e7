package holders

import network.response.Response2

/**
 * Keeps the last response handed to it.
 */
interface ResponseHolder {
    var response: Response2<*>?
}
