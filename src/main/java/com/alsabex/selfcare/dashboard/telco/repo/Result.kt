/*
 * Bundles a value, an HTTP response or a throwable into one immutable outcome whose status is
 * fixed at construction.
 */
package com.alsabex.selfcare.dashboard.telco.repo

import retrofit2.Response

class Result<T>(
    @JvmField val data: T?,
    @JvmField val response: Response<*>?,
    @JvmField val throwable: Throwable?
) {
    @JvmField val status: Status

    init {
        // Each later check overrides the earlier ones, so throwable wins over response and
        // response wins over data: Result(d, r, null) is FAILURE, Result(d, null, e) is ERROR, and
        // an all-null Result is FAILURE.
        var tempStatus = Status.FAILURE
        if (data != null) {
            tempStatus = Status.SUCCESS
        }
        if (response != null) {
            tempStatus = Status.FAILURE
        }
        if (throwable != null) {
            tempStatus = Status.ERROR
        }

        status = tempStatus
    }

    /**
     * Only the three inputs are hashed and compared; status follows from them, so equal Results
     * share it.
     */
    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = result * 31 + (response?.hashCode() ?: 0)
        result = result * 31 + (throwable?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Result<*>) return false

        if (this.data != other.data) return false
        if (this.response != other.response) return false
        if (this.throwable != other.throwable) return false

        return true
    }

    override fun toString(): String {
        return "Result(data=$data, response=$response, throwable=$throwable)"
    }

    enum class Status {
        /**
         * init never chooses LOADING.
         */
        SUCCESS, FAILURE, ERROR, LOADING
    }
}
