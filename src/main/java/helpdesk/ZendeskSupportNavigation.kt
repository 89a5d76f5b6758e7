package helpdesk

import android.os.Bundle
import navigation.FragmentNavigator

/**
 * Opens the support chat screen (2001) about [subject], without adding it to the back stack.
 * [pageIds] name the pages the chat was opened from, and each entry of [extras] is passed on as a
 * string argument.
 */
fun FragmentNavigator.navigateZendeskSupport(
    subject: String,
    pageIds: ArrayList<String>,
    extras: Map<String, String>
) {
    val args = supportArgs(pageIds, extras)
    args.putString("subject", subject)
    createFragment(2001, args, false)
}

/**
 * Opens the support chat screen (2001) with no subject.
 */
fun FragmentNavigator.navigateZendeskSupport(pageIds: ArrayList<String>, extras: Map<String, String>) {
    createFragment(2001, supportArgs(pageIds, extras), false)
}

private fun supportArgs(pageIds: ArrayList<String>, extras: Map<String, String>): Bundle {
    val args = Bundle()
    args.putStringArrayList("page_ids", pageIds)
    for ((key, value) in extras) {
        args.putString(key, value)
    }
    return args
}
