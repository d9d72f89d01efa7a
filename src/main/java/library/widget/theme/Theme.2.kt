package library.widget.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Used when no theme is provided above in the composition.
 */
val LocalTheme: ProvidableCompositionLocal<Theme> = compositionLocalOf { Theme.default }
