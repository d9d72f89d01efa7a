package business.message.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * 语音音乐推荐页的路由入口，[musicType] 默认为 `1`。
 */
class VoiceMusicRecommendPage(
    val musicType: Int = 1,
) : RouteScreen() {
    /**
     * Every instance reports the same route string, whatever its musicType.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceMusicRecommendPageContent(musicType = musicType)
    }

    companion object {
        const val ROUTE = "VoiceMusicRecommendPage"
    }
}
