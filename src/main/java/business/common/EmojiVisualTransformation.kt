package business.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit

/**
 * For the transparent text of an emoji input field: every emoji code ([达咩表情N/] …) is shown as
 * one em-wide blank of [fontSize], the room the emoji image takes in the text drawn over the
 * field, so the cursor and selection line up with what the user sees. Plain text is unchanged.
 */
class EmojiVisualTransformation(private val fontSize: TextUnit) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val sections = EmojiManager.parseEmojiSections(text.text)
        if (sections.none { it.state > 0 }) return TransformedText(text, OffsetMapping.Identity)
        // originalToTransformed[i] is the transformed offset of original offset i.
        val originalToTransformed = IntArray(text.length + 1)
        val transformedToOriginal = ArrayList<Int>(text.length + 1)
        val out = buildAnnotatedString {
            var original = 0
            sections.forEach { section ->
                if (section.state > 0) {
                    val start = length
                    for (i in section.text.indices) originalToTransformed[original + i] = start
                    transformedToOriginal.add(original)
                    withStyle(SpanStyle(fontSize = fontSize)) { append('\u3000') }
                    original += section.text.length
                } else {
                    section.text.forEach { c ->
                        originalToTransformed[original] = length
                        transformedToOriginal.add(original)
                        append(c)
                        original++
                    }
                }
            }
            originalToTransformed[original] = length
            transformedToOriginal.add(original)
        }
        val mapping = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int =
                originalToTransformed[offset.coerceIn(0, originalToTransformed.size - 1)]

            override fun transformedToOriginal(offset: Int): Int =
                transformedToOriginal[offset.coerceIn(0, transformedToOriginal.size - 1)]
        }
        return TransformedText(out, mapping)
    }
}
