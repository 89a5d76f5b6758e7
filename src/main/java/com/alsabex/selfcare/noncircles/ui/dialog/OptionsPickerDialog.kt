/*
 * Presents a list of strings in a NumberPicker and lets the user pick one. PickerLauncher.start
 * stores the launcher in a static slot and starts the dialog with the options and the initial
 * index as intent extras. The dialog reads that slot for its title when it is constructed, and
 * rebuilds the picker from the extras in onCreate. The select button is handed to a
 * CommonClickHandler together with this dialog.
 */
package com.alsabex.selfcare.noncircles.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.alsabex.commonui.views.CommonClickHandler
import com.alsabex.selfcare.R
import com.alsabex.selfcare.ui.dialog.common.BaseDialog
import com.alsabex.selfcare.ui.dialog.common.DialogContent

class OptionsPickerDialog : BaseDialog() {

    /**
     * Read at construction, so it sees whatever start() stored most recently.
     */
    private val launcher = PickerLauncher.sharedInstance

    private lateinit var mViewHolder: PickerViewHolder

    private var options: ArrayList<String> = ArrayList()

    override fun getDialogTitle(): String {
        return launcher?.title ?: getString(R.string.option_select_title)
    }

    override fun getLayoutRes(): Int {
        return R.layout.options_dialog_picker
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewHolder = PickerViewHolder(findViewById(android.R.id.content))

        // The picker works on indexes: for three options the range is 0..2, and displayedValues
        // shows each index's label.
        if (intent.hasExtra(EXTRA_PICKER_OPTIONS_LIST)) {
            options = intent.getStringArrayListExtra(EXTRA_PICKER_OPTIONS_LIST) ?: ArrayList()
            mViewHolder.picker.minValue = 0
            mViewHolder.picker.maxValue = options.size - 1
            mViewHolder.picker.wrapSelectorWheel = false
            mViewHolder.picker.displayedValues = options.toTypedArray()
        }
        // Applied after the range is set, since NumberPicker limits the value to that range;
        // without the extra the picker keeps its default value.
        if (intent.hasExtra(EXTRA_SELECTION_ID)) {
            mViewHolder.picker.value = intent.getIntExtra(EXTRA_SELECTION_ID, NO_SELECTION)
        }

        val handler = CommonClickHandler(2, this)

        mViewHolder.selectButton.setOnClickListener(handler)
    }

    class PickerViewHolder(root: View) {
        val picker: NumberPicker = root.findViewById(R.id.options_dialog_picker_selector)
        val selectButton: TextView = root.findViewById(R.id.options_dialog_picker_select_button)
    }

    class PickerLauncher(
        val optionList: ArrayList<String>,
        val selectedId: Int,
        val onSelected: (Int, String) -> Unit
    ) : DialogContent() {
        companion object {
            // Set by start() and read by the dialog when it is created.
            var sharedInstance: PickerLauncher? = null
        }

        fun start(context: Context) {
            // Stored before startActivity so that the dialog instance created for the intent reads
            // this launcher.
            sharedInstance = this
            val intent = Intent(context, OptionsPickerDialog::class.java)
            // Needed when the context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putStringArrayListExtra(EXTRA_PICKER_OPTIONS_LIST, optionList)
            intent.putExtra(EXTRA_SELECTION_ID, selectedId)

            context.startActivity(intent)
        }
    }

    companion object {
        const val NO_SELECTION = 0
        const val EXTRA_PICKER_OPTIONS_LIST = "options_picker_list"
        const val EXTRA_SELECTION_ID = "options_selected_id"
    }
}
