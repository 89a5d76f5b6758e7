package app.survey2

import com.google.gson.annotations.SerializedName as b

/**
 * Nothing forces exactly one of the three inputs to be set; all may be null.
 */
data class Data(

    @b("textArea")
    val textArea: TextArea? = null,

    @b("radioGroup")
    val radioGroup: RadioGroup? = null,

    @b("textBox")
    val textBox: TextBox? = null
)
