/*
 * Lists the kinds of left-menu row, each bound at construction to the layout resource that row is
 * inflated from; settings items and switch items each come in a light and a plain variant.
 */
package com.alsabex.selfcare.ui.adapter.menu;

import com.alsabex.selfcare.R;

public enum MenuEnum {
    USER(R.layout.list_item_left_menu_user),
    EMPTY(R.layout.list_item_left_menu_empty),
    SETTINGS_ITEM_LIGHT(R.layout.list_item_left_menu_item_settings),
    SETTINGS_ITEM(R.layout.list_item_left_menu_item),
    SETTINGS_ITEM_SWITCH_LIGHT(R.layout.list_item_left_menu_item_settings_switch),
    SETTINGS_ITEM_SWITCH(R.layout.list_item_left_menu_item_switch);

    MenuEnum(final int layoutId){
        this.layoutId = layoutId;
    }

    /**
     * Layout resource for this row kind, fixed per constant and never reassigned.
     */
    public final int layoutId;
}
