/*
 * A spinner with a label, a divider line and an error text underneath. It is configured from XML
 * attributes at inflation or through the setters afterwards. Error text and error display are set
 * separately: setError only changes the message, while setShowError changes the divider color and
 * whether the message is visible.
 */
package com.alsabex.selfcare.v2.sphere.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.alsabex.selfcare.R
import colors.ContextColors

class SpinnerErrorView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet, 0) {

    private val labelText: TextView
    private val spinner: Spinner
    private val dividerView: View
    private val errorText: TextView

    init {
        View.inflate(context, R.layout.spinner_error_view, this)
        labelText = findViewById(R.id.label)
        spinner = findViewById(R.id.spinner)
        dividerView = findViewById(R.id.divider)
        errorText = findViewById(R.id.error)

        attributeSet?.let {
            // Attributes are read by their index in R.styleable.SpinnerErrorView
            context.obtainStyledAttributes(it, R.styleable.SpinnerErrorView).apply {
                setLabel(getString(1))
                setError(getString(0))
                // With no attribute, the error is hidden and the divider is gray.
                setShowError(getBoolean(2, false))
                this.recycle()
            }
        }
    }

    fun setAdapter(adapterView: ArrayAdapter<*>) {
        spinner.adapter = adapterView
    }

    /**
     * Passes the enabled state down so the spinner itself can also be disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        spinner.isEnabled = enabled
    }

    fun setError(error: String?) {
        errorText.text = error
    }

    fun setLabel(label: String?) {
        labelText.text = label
    }

    fun setSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        spinner.onItemSelectedListener = listener
    }

    /**
     * The index is handed to the spinner unchanged, so it must fall within the current adapter.
     */
    fun setSelection(optionIndex: Int) {
        spinner.setSelection(optionIndex)
    }

    /**
     * When true, the divider turns to the error color and the message is shown. When false, the
     * divider is gray and the message is gone, though its text is kept.
     */
    fun setShowError(showError: Boolean) {
        val colorReq = if (showError) R.color.uiErr else R.color.gray
        val lineColor = ContextColors.getContextColorCompat(context, colorReq)
        dividerView.setBackgroundColor(lineColor)
        errorText.visibility = if (showError) VISIBLE else GONE
    }
}
