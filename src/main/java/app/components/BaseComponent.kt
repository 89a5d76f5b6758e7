package app.components

import android.os.Bundle
import android.view.View
import analytics3.ActionListener
import app.cards2.Card2
import app.security.model.NamedAction
import logging.Logger2
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Base for JSON-described components; a subclass that does not override createView renders
 * nothing.
 */
abstract class BaseComponent() {

    @JsonName("type")
    private var type: String? = null

    @JsonName("header")
    var header: ComponentHeader? = null
        private set

    @JsonName("tag")
    var tag: NamedAction? = null
        private set

    /**
     * Nullable despite the empty default, so readers need safe calls.
     */
    @JsonName("components")
    var components: List<Card2>? = emptyList()
        private set

    open fun createView(
        parent: View,
        listener: ActionListener?,
        bundle: Bundle?
    ): View? {
        // The default for all subclasses without their own createView.
        Logger2.warn("Not supported by ${this::class.java.simpleName}")
        return null
    }


    // NESTED
    class ComponentHeader() {

        @JsonName("title")
        var title: String? = null
            private set

        @JsonName("components")
        var components: List<Card2>? = null
            private set
    }
}
