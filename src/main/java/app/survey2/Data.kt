/*
 * Groups the optional text-area, radio-group and text-box settings. Any of them whose JSON key is
 * absent stays null.
 */
package app.survey2

import com.google.gson.annotations.SerializedName

data class Data(

    @SerializedName("textArea")
    val textArea: TextArea? = null,

    @SerializedName("radioGroup")
    val radioGroup: RadioGroup? = null,

    @SerializedName("textBox")
    val textBox: TextBox? = null
)
