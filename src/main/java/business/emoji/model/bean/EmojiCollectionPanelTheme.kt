package business.emoji.model.bean

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

/**
 * The last four fields are var; assigning one on a shared instance affects every user and changes
 * equals/hashCode.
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
