/*
 * Base for server-described UI components that Gson fills from the type, header, tag and
 * components keys. Subclasses override createView to build a view from their child cards. The
 * default logs the concrete class name and returns null, which means nothing is shown.
 */
package app.components

import android.os.Bundle
import android.view.View
import analytics3.ActionListener
import app.cards2.Card2
import app.security.model.NamedAction
import logging.Logger2
import com.google.gson.annotations.SerializedName

abstract class BaseComponent() {

    @SerializedName("type")
    private var type: String? = null

    @SerializedName("header")
    var header: ComponentHeader? = null
        private set

    @SerializedName("tag")
    var tag: NamedAction? = null
        private set

    /**
     * Callers still use safe calls on this list, since deserialization can replace the empty
     * default with null.
     */
    @SerializedName("components")
    var components: List<Card2>? = emptyList()
        private set

    open fun createView(
        parent: View,
        listener: ActionListener?,
        bundle: Bundle?
    ): View? {
        Logger2.warn("Not supported by ${this::class.java.simpleName}")
        return null
    }


    // NESTED
    class ComponentHeader() {

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("components")
        var components: List<Card2>? = null
            private set
    }
}
