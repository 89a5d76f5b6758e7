package configuration

import com.google.gson.annotations.SerializedName

/**
 * The chat options of the help chat screen. The JSON key is "department" even though it holds a
 * list; a missing list stays null.
 */
data class ChatSupportConfig(
    @SerializedName("department")
    val options: List<Option>? = null
) {

    /**
     * One live chat department: its name, the label shown under it and the id the chat is opened
     * with. Every field may be absent.
     */
    data class Option(
        @SerializedName("name")
        val title: String? = null,
        @SerializedName("label")
        val subtitle: String? = null,
        @SerializedName("id")
        val action: String? = null
    )
}
