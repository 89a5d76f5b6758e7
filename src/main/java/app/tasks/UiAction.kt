package app.tasks

import com.alsabex.selfcare.v2.chat_gpt.ChatGPTFragment
import com.alsabex.selfcare.v2.explore.view.ShareResult

/**
 * UI work posted to the main thread; kind picks the task and fixes the type of target.
 * Kind 2 tells the chat page in a ChatGPTFragment that its content was shared to another app.
 */
class UiAction(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                val fragment = target as ChatGPTFragment
                fragment.wvContent.evaluateJavascript(
                    "window.onAndroidShareResult('${ShareResult.SUCCESS}', 'shared2app');",
                    null
                )
            }
        }
    }
}
