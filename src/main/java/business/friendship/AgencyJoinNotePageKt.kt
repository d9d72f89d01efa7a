package business.friendship

import androidx.compose.runtime.Composable

import library.widget.scaffold.Scaffold

/**
 * This takes no parameters, so the page always shows the same fixed title.
 */
@Composable
fun AgencyJoinNotePageContent() {
    Scaffold(
        title = "示例平台主播入会须知",
        content = {
        }
    )
}

@Composable
private fun Preview() {
    AgencyJoinNotePageContent()
}
