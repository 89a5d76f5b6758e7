package com.alsabex.selfcare.v2.bonus.view

/** Kinds of rows in the bonus list; an item's id is the ordinal of its kind. */
enum class ElmeRoEnum {
    BONUS_ITEM_TITLE,
    POLLING_GAME
}
