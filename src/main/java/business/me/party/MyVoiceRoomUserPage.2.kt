package business.me.party

import androidx.compose.runtime.Composable
import library.widget.scaffold.Scaffold

@Composable
fun MyVoiceRoomUserPageContent() {
    Scaffold(
        title = "我的用户"
    ) {

    }
}

/**
 * Previews the content alone, so no route or arguments are needed.
 */
@PreviewScreen
@Composable
private fun Preview() {
    MyVoiceRoomUserPageContent()
}
