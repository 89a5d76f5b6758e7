package app.tasks

import com.alsabex.selfcare.v2.chat_gpt.ChatGPTFragment
import com.alsabex.selfcare.v2.explore.view.ShareResult

/**
 * Work posted to run later on the main thread; kind picks the task and fixes the type of target.
 * Kind 5 tells the chat page in a ChatGPTFragment that its link was copied to the clipboard.
 */
class DeferredAction(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            5 -> {
                val fragment = target as ChatGPTFragment
                fragment.wvContent.evaluateJavascript(
                    "window.onAndroidShareResult('${ShareResult.SUCCESS}', 'shared2clipboard');",
                    null
                )
            }
        }
    }
}
