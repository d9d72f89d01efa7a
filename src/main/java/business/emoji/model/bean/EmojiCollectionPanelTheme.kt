/*
 * Holds the colors and tint filters that style an emoji collection panel, plus three preset
 * instances that callers pick whole and read field by field.
 */
package business.emoji.model.bean

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import library.extension.ColorA
import library.extension.color333
import library.widget.lightTextColor

/**
 * The var fields can be reassigned on a shared preset, which changes it for every reader; copy()
 * gives an independent variant.
 */
data class EmojiCollectionPanelTheme(
    val bgColor: Color,
    val emojiTabIconCheckedBgColor: Color,
    val emojiUserDefaultIconTint: ColorFilter?,
    val emojiUserMoreIconTint: ColorFilter?,
    var panelBg: Color,
    var emojiDeleteTint: ColorFilter?,
    var emojiDeleteBg: Color,
    var subtitleColor: Color,
)

/**
 * Leaves all three tint filters null.
 */
val defaultEmojiCollectionPanelTheme = EmojiCollectionPanelTheme(
    bgColor = ColorA(0xf7),
    emojiTabIconCheckedBgColor = ColorA(0xd),
    emojiUserDefaultIconTint = null,
    emojiUserMoreIconTint = null,
    panelBg = ColorA(0xec),
    emojiDeleteTint = null,
    emojiDeleteBg = Color.White,
    subtitleColor = color333
)

/**
 * Tints the delete icon with the same opaque color used for panelBg.
 */
val tavernEmojiCollectionPanelTheme = EmojiCollectionPanelTheme(
    bgColor = Color(0x710),
    emojiTabIconCheckedBgColor = ColorA(0x39),
    emojiUserDefaultIconTint = ColorFilter.tint(lightTextColor),
    emojiUserMoreIconTint = ColorFilter.tint(lightTextColor),
    panelBg = Color(0xFF000710),
    emojiDeleteTint = ColorFilter.tint(Color(0xFF000710)),
    emojiDeleteBg = ColorA(0x39),
    subtitleColor = color333,
)

/**
 * Both backgrounds are transparent; the Long color literals carry an FF alpha byte, so they are
 * opaque.
 */
val kingGameEmojiCollectionPanelTheme = EmojiCollectionPanelTheme(
    bgColor = Color.Transparent,
    emojiTabIconCheckedBgColor = Color(0xFF881244),
    emojiUserDefaultIconTint = ColorFilter.tint(Color(0xFFCE7D9F)),
    emojiUserMoreIconTint = ColorFilter.tint(Color(0xFFCE7D9F)),
    panelBg = Color.Transparent,
    emojiDeleteTint = ColorFilter.tint(Color(0xFF850B3B)),
    emojiDeleteBg = Color(0xFF881244),
    subtitleColor = Color(0xFFC67D9D),
)
