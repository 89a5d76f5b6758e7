package bottomsheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.alsabex.selfcare.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.reflect.ParameterizedType

/**
 * A bottom sheet whose content is the binding named by the subclass's type argument. The binding
 * is inflated through its static inflate(LayoutInflater) when the sheet is created, set as the
 * content and handed to [onBindView].
 */
abstract class BaseBindingBottomSheet<B : ViewBinding>(context: Context) :
    BottomSheetDialog(context, R.style.BottomSheetDialog) {

    abstract fun onBindView(b: B)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = inflateBinding(layoutInflater)
        setContentView(binding.root)
        onBindView(binding)
    }

    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater): B {
        // Walks up to the class that fixed B, so subclasses of subclasses work too.
        var type: Class<*> = javaClass
        while (type.superclass != BaseBindingBottomSheet::class.java) {
            type = type.superclass
        }
        val bindingClass = (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<B>
        return bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as B
    }
}
