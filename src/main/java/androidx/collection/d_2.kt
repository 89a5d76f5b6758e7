package androidx.collection

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

object d_2 {

    /** A transaction begun on [manager]; [receiver] is the same manager. */
    @JvmStatic
    fun c(manager: FragmentManager, receiver: FragmentManager): FragmentTransaction = receiver.beginTransaction()

    /** The three strings joined. */
    @JvmStatic
    fun f(first: String?, second: String?, third: String?): String = first + second + third

    /** [builder] with [value] appended, as a string. */
    @JvmStatic
    fun d(value: Any?, builder: StringBuilder): String = builder.append(value).toString()
}
