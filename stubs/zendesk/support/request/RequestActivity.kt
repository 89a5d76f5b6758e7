// Stand-in for the Zendesk Support SDK, which no registry serves: only the members the app calls.
package zendesk.support.request

import android.view.View
import androidx.appcompat.app.AppCompatActivity

class RequestActivity : AppCompatActivity() {
    companion object {
        /** The toolbar's back button closes the screen. */
        @JvmStatic
        fun m0(activity: RequestActivity, clicked: View?) {
            activity.finish()
        }
    }
}
