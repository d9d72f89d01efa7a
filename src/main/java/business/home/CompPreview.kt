package business.home

import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Previews a component of the home pages on a plain light background.
 */
@Preview(showBackground = true)
annotation class CompPreview
