package app.security.model

typealias RewardsPageResult = Result
