package clicklisteners

import android.content.Context
import android.os.Bundle
import bindings.ItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet built on the item layout; the subclass fills the item's views in [bind].
 */
abstract class BaseClickDialog(context: Context) : BottomSheetDialog(context) {

    abstract fun bind(binding: ItemBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind(binding)
    }
}
