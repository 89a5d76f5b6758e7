package zendesk.ui.android.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Only background and onBackground are overridden; every other color role keeps its Material 3
 * default.
 */
private val LightColors = lightColorScheme(
    background = Color.White,
    onBackground = Color.Black,
)

private val DarkColors = darkColorScheme(
    background = Color.Black,
    onBackground = Color.White,
)

/**
 * Zendesk UI Compose theme that uses [useDarkTheme] to determine which palette to use,
 * either using a light color palette or dark color palette.
 */
@Composable
public fun UiComposeAndroidTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The system setting is only the default, so callers can force either palette.
    val colors = when {
        useDarkTheme -> DarkColors
        else -> LightColors
    }
    MaterialTheme(
        colorScheme = colors,
        content = content
    )
}
