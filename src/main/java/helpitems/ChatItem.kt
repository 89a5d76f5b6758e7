package helpitems

/**
 * One chat option of the help chat screen: the title and subtitle shown, and the department the
 * chat is opened with.
 */
data class ChatItem(
    val title: String,
    val subtitle: String,
    val action: String
)
