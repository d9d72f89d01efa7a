/*
 * Reads bond data from a gift message's ext JSON and appends an intimacy-increase suffix with a
 * tappable link to an AnnotatedString. The parser yields a value only when decoding succeeds with
 * a non-blank bondId and a positive intimacyAdded. The appender writes the increase text, then
 * wraps the styled link in an ACTION annotation whose value is BondGiftIntimacyViewAction.
 */
package business.message.room.voice

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import imlib.model.content.message.GiftContent
import library.extension.ColorA
import library.extension.jsonUtil

internal const val BondGiftIntimacyViewAction = "view_bond_space"

private val DetailLinkColor = ColorA(0xFFD54F)

fun GiftContent.parseBondGiftRoomExt(): BondGiftRoomExt? {
    // Null or blank ext returns null before any decode is attempted.
    val raw = ext?.takeIf { it.isNotBlank() } ?: return null
    val parsed = run {
        try {
            jsonUtil.decodeFromString(BondGiftRoomExt.serializer(), raw)
        } catch (e: Exception) {
            // Decode failures are printed and turned into null, not rethrown.
            e.printStackTrace()
            null
        }
    } ?: return null
    // Both checks must pass: bondId "b1" with intimacyAdded 0 still yields null.
    if (!parsed.bondId.isNotBlank() || parsed.intimacyAdded <= 0L) return null
    return parsed
}

internal fun AnnotatedString.Builder.appendBondGiftIntimacySuffix(intimacyAdded: Long) {
    // A zero or negative increase appends nothing, leaving the builder unchanged.
    if (intimacyAdded <= 0L) return
    append("，亲密值+$intimacyAdded，")
    // The annotation spans only the link text; pop() closes it, so later appends are not tagged.
    pushStringAnnotation(tag = "ACTION", annotation = BondGiftIntimacyViewAction)
    withStyle(
        SpanStyle(
            color = DetailLinkColor,
            fontWeight = FontWeight.Medium
        )
    ) {
        append("立即查看＞")
    }
    pop()
}
