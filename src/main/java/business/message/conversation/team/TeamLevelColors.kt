package business.message.conversation.team

import androidx.compose.ui.graphics.Color

/** 群等级头衔的底色：每 20 级一档，81 级以上叠加底图，底色半透明。 */
fun getBackgroundByLevel(level: Int): Color = when (level) {
    in 81..100 -> Color(0x99FFB300)
    in 61..80 -> Color(0xFFB57BFF)
    in 41..60 -> Color(0xFF5B9BFF)
    in 21..40 -> Color(0xFF3CC8A0)
    else -> Color(0xFF9AA5B8)
}

/** 群等级头衔的描边色，与底色同档。 */
fun getBorderByLevel(level: Int): Color = when (level) {
    in 81..100 -> Color(0xFFFFE082)
    in 61..80 -> Color(0xFFD9B8FF)
    in 41..60 -> Color(0xFFA9C9FF)
    in 21..40 -> Color(0xFF9BE8D0)
    else -> Color(0xFFCDD3DD)
}
