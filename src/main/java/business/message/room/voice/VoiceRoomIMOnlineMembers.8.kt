package business.message.room.voice

import androidx.compose.ui.unit.dp

/**房间rank member的卡片背景高度*/
val MemberCardMiniBgHeight = 220.dp
