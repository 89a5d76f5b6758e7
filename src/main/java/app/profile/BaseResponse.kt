package app.profile

typealias BaseResponse = com.alsabex.selfcare.repo.network.BaseResponse<Any>
