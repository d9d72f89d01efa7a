package business.message.room.voice

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object ComposableSingletonsPartyHostGrowthPageKt {

    /**
     * Fixed weekly rule text: the top 20 reach the board and the top 10 get titles. A 20sp line
     * height spaces the wrapped lines.
     */
    internal val lambda722485543: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "每个自然周内，用户对同一派对（同一群主创建的派对）累计贡献值，贡献值排名前20的用户可以登上派对贡献榜，排名前10的用户系统会根据排名发放头衔。当你贡献的成长值足够多时，派对里会弹出系统通知，群主和成员们都会看到你为派对付出的努力哦。",
            color = Color.White,
            fontSize = 12.sp,
            lineHeight = 20.sp
        )
    }
}
