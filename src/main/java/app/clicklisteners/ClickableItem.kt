package app.clicklisteners

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import o7.ItemBinding

/**
 * A bottom sheet that shows one offer item; the subclass fills the item's views in [bind].
 */
abstract class ClickableItem(context: Context) : BottomSheetDialog(context) {

    abstract fun bind(binding: ItemBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind(binding)
    }
}
