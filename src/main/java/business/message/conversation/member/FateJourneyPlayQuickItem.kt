package business.message.conversation.member

import androidx.compose.ui.graphics.Color

/**
 * 命运之旅玩法快捷项的 UI 模型：玩法类型、标题与强调色。
 */
internal data class FateJourneyPlayQuickItem(
    val playType: Int,
    val title: String,
    val accent: Color,
)
