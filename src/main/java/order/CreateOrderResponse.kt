package order

/**
 * The answer to a shop order; also parsed from the error body of a refused order.
 */
class CreateOrderResponse
