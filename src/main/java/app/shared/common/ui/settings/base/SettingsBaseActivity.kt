package app.shared.common.ui.settings.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * A single-setting screen: shows getLayoutId() as its content and getSettingTitle() as the window
 * title.
 */
abstract class SettingsBaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun getSettingTitle(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        title = getSettingTitle()
    }
}
