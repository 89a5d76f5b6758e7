package dialogbase

import android.content.Context
import android.os.Bundle
import bindings.ItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet that shows the item layout; subclasses fill its views in [bind] when the dialog
 * is created.
 */
abstract class BaseBindingDialog(context: Context) : BottomSheetDialog(context) {

    abstract fun bind(binding: ItemBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind(binding)
    }
}
