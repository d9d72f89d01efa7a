package business.gift

import androidx.compose.ui.graphics.Color

/**
 * 礼物面板主题配置。
 */
data class GiftPanelTheme(
    /** 面板主背景 */
    val panelBg: Color,
    /** 主色 */
    val primary: Color,
    /** 强调色 */
    val accent: Color,
    /** Tab 选中文字色 */
    val tabSelected: Color,
    /** Tab 未选中文字色 */
    val tabUnselected: Color,
    /** 一级文本色 */
    val textPrimary: Color,
    /** 二级文本色 */
    val textSecondary: Color,
    /** 提示文本 */
    val textHint: Color,
    /** 金币余额文本 */
    val coinText: Color,
    /** 选中礼物卡片背景 */
    val selectedGiftBg: Color,
    /** 选中礼物卡片背景 (房间) */
    val selectedGiftBgRoom: Color,
    /** 选中礼物卡片边框 (透明=无边框) */
    val selectedGiftBorder: Color,
    /** 发送按钮背景色 */
    val sendButtonBg: Color,
    /** 发送按钮文字色 */
    val sendButtonText: Color,
    /** 选中麦位头像边框 */
    val avatarBorder: Color,
    /** 麦位角标背景 */
    val seatBadgeBg: Color,
    /** 多选按钮背景 */
    val multiSelectBg: Color,
    /** 多选按钮文字 */
    val multiSelectText: Color,
    /** 控制按钮图标启用态 */
    val controlIconEnabled: Color,
    /** 控制按钮图标禁用态 */
    val controlIconDisabled: Color,
    /** 面板翻页指示激活色 */
    val pagerActive: Color,
    /** 面板翻页指示未激活色 */
    val pagerInactive: Color,
    /** 亲密度提示文字色 */
    val intimacyHint: Color,
    /** 空态是否走深色样式 */
    val emptyIsDark: Boolean,
    /** 信息图标着色（null 表示不使用） */
    val infoIconTint: Color?,
)
