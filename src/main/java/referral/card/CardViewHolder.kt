package referral.card

/**
 * The views of one referral card layout, bound by the card's bindHolder.
 */
interface CardViewHolder
