package callbacks

import android.os.Bundle
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption

/**
 * Told of a changed account option: the option, its new values keyed by the option's name and the
 * position of its row.
 */
typealias OptionSelectedCallback = (AccountOption.Option, Bundle, Int) -> Unit
