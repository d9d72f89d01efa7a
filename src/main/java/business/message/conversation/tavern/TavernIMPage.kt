package business.message.conversation.tavern

import androidx.compose.runtime.Composable
import platform.RouteScreen
import kotlin.ranges.coerceIn

/**
 * 酒馆 IM 页面
 */
class TavernIMPage(
    val conversationId: String,
    val selectedGender: Int = 0, // 性别筛选
    val fromTavernPage: Boolean = false, // 是否从酒馆页面进入
    val propMatchType: Int = 0 // 道具匹配类型，默认 0
) : RouteScreen() {
    companion object {
        const val ROUTE = "tavernIMPage"
        private const val RESULT_REMATCH_PREFIX = -1000

        /** 结果码：-1000 - gender 表示换一批时使用的性别筛选 */
        fun encodeRematchResult(gender: Int): Int = RESULT_REMATCH_PREFIX - gender
        /**
         * Any code at or below -1000 decodes to a gender clamped to 0..2, so -1001 gives 1 and
         * -1007 gives 2. Higher codes return null, meaning no rematch.
         */
        fun decodeRematchGender(result: Int): Int? =
            if (result <= RESULT_REMATCH_PREFIX) (RESULT_REMATCH_PREFIX - result).coerceIn(0, 2) else null
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        TavernIMPageContent(
            conversationId = conversationId,
            selectedGender = selectedGender,
            fromTavernPage = fromTavernPage,
            propMatchType = propMatchType
        )
    }
}
