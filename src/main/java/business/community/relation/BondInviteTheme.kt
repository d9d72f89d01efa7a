package business.community.relation

import androidx.compose.ui.graphics.Color

/**
 * 邀请弹窗配色集合。
 *
 * [primary] 品牌色
 * [dialogBgTop/dialogBgBottom] 弹窗主体渐变
 * [footerStart/footerEnd] footer 渐变
 */
data class BondInviteTheme(
    val primary: Color,
    val dialogBgTop: Color,
    val dialogBgBottom: Color,
    val footerStart: Color,
    val footerEnd: Color,
    val tabUnselected: Color,
    val tokenBg: Color,
    val nickname: Color,
)
