/*
 * Holds a titled, optionally coloured list of add-on option items.
 */
package app.data.addons

data class AddonsData(val title: String, val titleColor: String?, val list: ArrayList<PlusOptionItem>)
