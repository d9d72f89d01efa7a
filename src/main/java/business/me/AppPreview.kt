package business.me

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a whole page of this package, drawn on a background.
 */
@Preview(showBackground = true)
annotation class AppPreview
