package redemption

/**
 * The redemption flow's repository; it takes no API.
 */
class RedemptionRepository
