package util

import constraints.NotEmpty

/**
 * Builds read-only lists from single items, several items or an array, and the messages of the
 * field validators.
 */
object ListUtils {

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.toList()

    @JvmStatic
    @JvmName("listOfArray")
    fun <T> listOf(elements: Array<out T>): List<T> = elements.toList()

    @JvmStatic
    fun <T> asList(vararg elements: T): List<T> = elements.toList()

    @JvmStatic
    @JvmName("asListArray")
    fun <T> asList(elements: Array<out T>): List<T> = elements.toList()

    @JvmStatic
    fun <T> of(vararg elements: T): List<T> = elements.toList()

    @JvmStatic
    fun <T> fromArray(elements: Array<out T>): List<T> = elements.toList()

    @JvmStatic
    fun <T> fromItem(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> getString(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> toList(vararg elements: T): List<T> = elements.toList()

    @JvmStatic
    fun <T> toArrayList(vararg elements: T): ArrayList<T> = arrayListOf(*elements)

    @JvmStatic
    fun <T> newArrayList(elements: Array<out T>): ArrayList<T> = arrayListOf(*elements)

    @JvmStatic
    fun <T> arrayListOf(vararg elements: T): ArrayList<T> = ArrayList(elements.asList())

    /**
     * The message when it is set, else the fallback.
     */
    @JvmStatic
    fun orDefault(message: String?, fallback: String): String =
        if (message.isNullOrEmpty()) fallback else message

    /**
     * The annotation's message, or a default one that names the field.
     */
    @JvmStatic
    fun buildMessage(annotation: NotEmpty, fieldName: String): String =
        orDefault(annotation.message, "$fieldName can't be empty")
}
