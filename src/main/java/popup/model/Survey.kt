package popup.model

import ys.b

class Survey {

    /**
     * id is a val initialized to null, with no constructor argument or setter.
     */
    @b("id")
    val id: String? = null
}
