package app.sphere.widgets

class StringAdapter constructor() : BaseSpinnerAdapter<String>(null, null) {
    /**
     * Items are used as labels as they are, with no formatting.
     */
    override fun getLabel(position: Int): String? {
        return getItem(position)
    }
}
