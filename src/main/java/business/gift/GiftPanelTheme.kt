/*
 * Describes the gift panel's colors as one immutable set of named roles, and supplies two fixed
 * sets: a dark default and a light set for the relation gift panel. Composables read the active
 * set through LocalGiftPanelTheme, which yields the dark default wherever no provider sits above
 * them. A caller switches a subtree to the light look by providing relationGiftPanelTheme. Because
 * GiftPanelTheme is a data class, two sets with equal values compare equal, and copy can derive a
 * variant that changes only a few roles. The sets differ in more than colors: emptyIsDark is true
 * in one and false in the other, and infoIconTint is null in the dark set but color999 in the
 * light one, so readers must handle the null case.
 */
@file:JvmName("GiftPanelThemeKt")

package business.gift

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple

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

/** 深色（默认）主题 */
val defaultGiftPanelTheme = GiftPanelTheme(
    panelBg = ColorA(0x171719),
    primary = themeColorPurple,
    accent = themeColorPurple,
    tabSelected = themeColorPurple,
    tabUnselected = ColorA(0xBBBBBB),
    textPrimary = Color.White,
    textSecondary = lightTextColor,
    textHint = color999,
    coinText = Color.White,
    selectedGiftBg = ColorA(0xFFFFFF, 0.1f),
    selectedGiftBgRoom = ColorA(0x23232C),
    selectedGiftBorder = ColorA(0x2F333E),
    sendButtonBg = themeColorPurple,
    sendButtonText = Color.White,
    avatarBorder = themeColorPurple,
    seatBadgeBg = themeColorPurple,
    multiSelectBg = ColorA(0x2D3147),
    multiSelectText = Color.White,
    controlIconEnabled = Color.White,
    controlIconDisabled = lightTextColor,
    pagerActive = themeColorPurple,
    pagerInactive = lightTextColor,
    intimacyHint = ColorA(0xFF627D),
    emptyIsDark = true,
    infoIconTint = null,
)

/** 关系礼物面板主题，明亮样式 */
val relationGiftPanelTheme = GiftPanelTheme(
    panelBg = Color(0xFFFFE8E8),
    primary = Color(0xFFA078FF),            // 紫
    accent = Color(0xFFFF5A9B),             // 粉
    tabSelected = Color(0xFFA078FF),        // Tab 选中文字（紫）
    tabUnselected = darkTextColor,          // Tab 未选中文字
    textPrimary = color333,
    textSecondary = color999,
    textHint = color999,                    // 提示文本
    coinText = color333,                    // 金币余额（明亮面板用深色）
    selectedGiftBg = Color(0x66FFFFFF),     // 白 40%
    selectedGiftBgRoom = Color.White,
    selectedGiftBorder = Color.Transparent, // 无边框
    sendButtonBg = Color(0xFFA078FF),       // 发送按钮（紫）
    sendButtonText = Color.White,
    avatarBorder = Color(0xFFA078FF),       // 麦位选中边框（紫）
    seatBadgeBg = Color(0xFFA078FF),
    multiSelectBg = Color(0xFFA078FF),      // 多选按钮（紫底）
    multiSelectText = Color.White,          // 多选按钮文字（白）
    controlIconEnabled = color333,
    controlIconDisabled = color999,
    pagerActive = Color(0xFFFF5A9B),        // 翻页（粉）
    pagerInactive = Color(0x33000000),      // 翻页（20% 黑）
    intimacyHint = Color(0xFFFF5A9B),
    emptyIsDark = false,
    infoIconTint = color999                 // 信息图标灰色
)

/**
 * Reads of a static local are not tracked one by one, so providing a different theme recomposes
 * the whole content under that provider, which suits a value chosen once per panel. The factory
 * lambda runs only when a reader finds no provider, so a panel without one gets
 * defaultGiftPanelTheme instead of failing.
 */
val LocalGiftPanelTheme: ProvidableCompositionLocal<GiftPanelTheme> =
    staticCompositionLocalOf { defaultGiftPanelTheme }
