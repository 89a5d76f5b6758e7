// Stand-in for the Zendesk SDK, which no registry serves: only the members the app calls.
package zendesk.classic.messaging

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class MessagingActivity : AppCompatActivity() {
    companion object {
        /** The toolbar's back button closes the screen. */
        @JvmStatic
        fun m0(activity: MessagingActivity, clicked: View?) {
            activity.finish()
        }
    }
}
