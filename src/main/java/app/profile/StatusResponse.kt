package app.profile

typealias StatusResponse = com.alsabex.selfcare.repo.network.BaseResponse<Any>
