/*
 * Builds a horizontal row of single-digit numeric input fields for a one-time code and moves focus
 * between them as digits are typed or deleted. The view registers itself as the focus, text and
 * key listener on every field, so each setText it calls re-enters onTextChanged synchronously. A
 * field that gains focus is seeded with a single space placeholder, and pendingBackspace records
 * that the placeholder is there, so one backspace clears a digit and the next steps back a field.
 * After every change the fields' texts are joined and passed to the listener whenever they parse
 * as an integer.
 */
package com.alsabex.selfcare.v2.standalone_5g.view

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.alsabex.selfcare.R

class OtpView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    View.OnFocusChangeListener, TextWatcher, View.OnKeyListener {
    private var mContext: Context? = null
    /**
     * True while the focused field holds only the space placeholder; an empty text change then
     * means step back rather than clear.
     */
    private var pendingBackspace = false
    private val fieldsList = ArrayList<EditText>()
    /**
     * Bounds the scan in getCurrentFocusIndex and decides which field counts as the last; the init
     * loop builds this many fields.
     */
    private var fieldCount: Int = 6
    private var listener: OtpListener? = null

    interface OtpListener {
        fun onOtpEntered(otp: String)
    }

    fun setFieldCount(fieldCount: Int) {
        this.fieldCount = fieldCount
    }

    fun setOTPListener(l: OtpListener) {
        listener = l
    }

    /**
     * Scans the first fieldCount fields for the one holding focus and returns -1 when none does.
     */
    private fun getCurrentFocusIndex(): Int {
        for (i in 0..<fieldCount) {
            if (fieldsList[i].isFocused) {
                return i
            }
        }
        return -1
    }

    /**
     * Enables and focuses the given field and asks for the soft keyboard, then disables every
     * field that isn't focused, so only one field can take input at a time.
     */
    fun focusField(editText: EditText) {
        editText.setEnabled(true)
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val inputMethodManager =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        editText.setActivated(true)
        editText.setPressed(true)
        for (v in this.fieldsList) {
            v.setEnabled(v.isFocused)
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val editText = v as EditText
        // Keeps the caret after any digit or placeholder so that new input appends.
        editText.setSelection(editText.text.length)
        if (hasFocus) {
            v.setBackgroundResource(R.drawable.otp_view_active_bg)
        } else if (editText.getText().length == 0) {
            v.setBackgroundResource(R.drawable.otp_view_bg)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        try {
            // The listener is told only when the joined text parses as an integer; any placeholder
            // space makes parseInt throw, and that exception is swallowed.
            Integer.parseInt(getOTPText())
            if (listener != null) {
                listener!!.onOtpEntered(getOTPText())
            }
        } catch (e: Exception) {
        }

        val editText = fieldsList[getCurrentFocusIndex()]
        if (s.length == 0) {
            // A field holds a single space so that a second backspace moves to the previous field
            if (pendingBackspace) {
                try {
                    // Backspace on a placeholder moves to the previous field; on the first field
                    // the index becomes -1 and the exception is ignored.
                    this.focusField(fieldsList[getCurrentFocusIndex() - 1])
                } catch (t: Exception) {
                }
                this.pendingBackspace = false
            } else {
                // Backspace cleared a digit, so the placeholder is put back. The nested
                // onTextChanged for " " resets pendingBackspace to false, which is why the flag is
                // set only after setText.
                editText.setText(" ")
                this.pendingBackspace = true
                editText.setSelection(editText.getText().length)
            }
        } else {
            this.pendingBackspace = false
            if (this.getCurrentFocusIndex() < fieldCount - 1) {
                // A single non-space character is a digit typed into an empty field: focus moves
                // on and the next field is seeded with the placeholder, again setting the flag
                // after the nested change.
                if (s.length == 1) {
                    if (s[0] != ' ') {
                        try {
                            this.focusField(fieldsList[getCurrentFocusIndex() + 1])
                            fieldsList[getCurrentFocusIndex()].setText(" ")
                            val nex = fieldsList[getCurrentFocusIndex()]
                            nex.setSelection(nex.getText().length)
                            this.pendingBackspace = true
                        } catch (t: Exception) {
                        }
                    }
                } else if (s.length > 1) {
                    // Typing into a field that already holds a character gives two characters, and
                    // only the newest is kept: " 5" becomes "5". That nested change then takes the
                    // single-character branch and advances.
                    val new_char = s.toString()[s.length - 1]
                    val next = fieldsList[getCurrentFocusIndex()]
                    next.setText(new_char.toString())
                    next.setSelection(next.getText().length)
                }
            } else if (s.length > 1) {
                val new_char_string = s.toString()[s.length - 1].toString()
                editText.setText(new_char_string)
                editText.setSelection(editText.getText().length)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

    fun getOTPText(): String {
        // Joins every field's text in field order, placeholders included.
        val otp = StringBuffer()
        for (i in this.fieldsList) {
            otp.append(i.getText())
        }
        return otp.toString()
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Converts dp to pixels by truncation: 10dp at density 2.75 gives 27.5 and returns 27.
     */
    fun dpToPx(dp: Float): Int {
        val r = getResources()
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, r.getDisplayMetrics()
        )
        return px.toInt()
    }

    init {
        mContext = context
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        this.setOrientation(HORIZONTAL)
        this.setLayoutParams(lp)

        for (i in 0..<this.fieldCount) {
            val editText = EditText(mContext)
            editText.textAlignment = TEXT_ALIGNMENT_CENTER
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            editText.setTextColor(mContext!!.getResources().getColor(R.color.circlesSeconday_02))
            editText.setInputType(InputType.TYPE_CLASS_NUMBER)
            editText.tag = "EditText:" + i
            // Fields start disabled; focusField enables the one that receives focus.
            editText.isEnabled = false
            editText.setBackgroundResource(R.drawable.otp_view_bg)
            editText.setPadding(
                dpToPx(10f), dpToPx(10f),
                dpToPx(10f), dpToPx(10f)
            )

            val params = LayoutParams(dpToPx(36f), LayoutParams.WRAP_CONTENT)
            params.setMargins(
                dpToPx(5f),
                dpToPx(5f),
                dpToPx(5f),
                dpToPx(5f)
            )
            editText.setLayoutParams(params)

            // The caret is hidden because each field shows one centred character.
            editText.isCursorVisible = false
            editText.onFocusChangeListener = this
            editText.addTextChangedListener(this)
            editText.setOnKeyListener(this)
            this.fieldsList.add(editText)
            this.addView(editText)
        }

        // The first field is focused 500 ms after construction, through the view's message queue.
        postDelayed(Runnable { focusField(fieldsList.get(0)) }, 500)
    }
}
