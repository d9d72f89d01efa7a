package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.room.voice.model.bean.ChatRoomBackground
import platform.RouteScreen

/** 语音房编辑背景页面路由 */
class VoiceRoomEditBackgroundPage(
    val chatRoomId: String,
    val backgroundId: String,
    val backgroundUrl: String,
    val backgrounds: List<ChatRoomBackground>
) : RouteScreen() {

    /**
     * Reuses the companion constant so navigation and this screen share one route string.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "voiceRoomEditBackgroundPage"
    }

    @Composable
    override fun Content() {
        // The factory runs only when this owner has no model yet. An existing model keeps its
        // first arguments and ignores later ones.
        val model: VoiceRoomEditBackgroundPageModel = viewModel {
            VoiceRoomEditBackgroundPageModel(
                chatRoomId,
                backgroundId,
                backgroundUrl,
                backgrounds
            )
        }
        VoiceRoomEditBackgroundPageContent(model)
    }
}
