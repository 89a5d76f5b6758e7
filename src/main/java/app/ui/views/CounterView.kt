/*
 * Shows one element of entries at a time, with plus and minus buttons stepping position through
 * the list. Both constructors inflate the same layout and wire identical click handlers: each
 * click moves position by one, shows entries[position] via toString, then calls updateButtons so
 * the button at each end is disabled. setList stores the list and resets position to 0.
 */
package app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.selfcare.R

open class CounterView<T> : ConstraintLayout {
    companion object {
        const val MIN_COUNT = 0
    }

    var value: TextView?

    val plusButton: View?
    val minusButton: View?

    var position = 0

    var entries: List<T> = emptyList()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = View.inflate(context, R.layout.custom_counter, this)
        value = view.findViewById(R.id.value)
        plusButton = view.findViewById<View>(R.id.plus).apply {
            setOnClickListener {
                // There is no bounds check here: the index stays in range because updateButtons
                // disables plus at entries.size - 1.
                position++
                value?.text = entries[position].toString()
                updateButtons(position)
            }
        }
        minusButton = view.findViewById<View>(R.id.minus).apply {
            setOnClickListener {
                --position
                value?.text = entries[position].toString()
                updateButtons(position)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val view = View.inflate(context, R.layout.custom_counter, this)
        value = view.findViewById(R.id.value)
        plusButton = view.findViewById<View>(R.id.plus).apply {
            setOnClickListener {
                position++
                value?.text = entries[position].toString()
                updateButtons(position)
            }
        }
        minusButton = view.findViewById<View>(R.id.minus).apply {
            setOnClickListener {
                --position
                value?.text = entries[position].toString()
                updateButtons(position)
            }
        }
    }

    // Enables and dims the buttons depending on whether the position can still move that way
    open fun updateButtons(position: Int) {
        // With 3 entries, position 0 disables minus and position 2 disables plus; a disabled
        // button is drawn at 0.3 alpha.
        minusButton?.isEnabled = position > MIN_COUNT
        minusButton?.alpha = if (position > MIN_COUNT) 1f else 0.3f
        plusButton?.isEnabled = position < entries.size - 1
        plusButton?.alpha = if (position < entries.size - 1) 1f else 0.3f
    }

    fun setList(list: List<T>){
        this.entries = list
        // Passing 0 sets the buttons for the reset position on the next line.
        updateButtons(0)
        this.position = 0
    }
}
