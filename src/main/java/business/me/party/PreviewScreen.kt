package business.me.party

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a whole screen of this package, drawn on a background.
 */
@Preview(showBackground = true)
annotation class PreviewScreen
