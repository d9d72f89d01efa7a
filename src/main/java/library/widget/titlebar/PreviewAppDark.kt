package library.widget.titlebar

import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Previews on the app's dark backdrop.
 */
@Preview(name = "dark", showBackground = true, backgroundColor = 0xFF000000)
annotation class PreviewAppDark
