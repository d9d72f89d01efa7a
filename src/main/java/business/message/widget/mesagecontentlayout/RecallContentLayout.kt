/*
 * Shows the notice for a recalled message, centered across the full row width. When canEdit is
 * true, a re-edit label is appended after the summary and tagged with an "ACTION" annotation, and
 * a tap on that label passes the recalled text to onEditClick. Otherwise only the plain summary is
 * shown. Both branches use the same background, padding, font size and grey color.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.content_re_edit_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.message.RecallContent
import imlib.model.enumerate.MessageDirection
import library.extension.ColorA
import library.extension.color999
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**撤回消息布局*/
@Composable
fun RecallContentLayout(content: RecallContent, direction: MessageDirection, canEdit: Boolean, onEditClick: (String) -> Unit) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        if (canEdit){
            val annotatedString = buildAnnotatedString {
                append(content.summary(direction))
                // The summary is appended before the annotation is pushed, so only the label added
                // between push and pop carries the "ACTION" tag.
                pushStringAnnotation(
                    tag = "ACTION",
                    annotation = "edit"
                )
                withStyle(SpanStyle(color = ColorA(0x516BA1))) {
                    append(stringResource(Res.string.content_re_edit_text))
                }
                // This pop closes the annotation range that was opened by pushStringAnnotation,
                // since withStyle only pops its own style.
                pop()
            }
            // Clicks are looked up by character offset. For a summary of 10 characters and a label
            // of 4, offsets 10–13 find the annotation and call onEditClick, while offset 3 finds
            // none and does nothing. If the content is null, an empty string is passed.
            ClickableText(
                text = annotatedString,
                modifier = Modifier
                    .background(
                        color = ColorA(0xFFF, 0.4f), RoundedCornerShape(3.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                onClick = { offset ->
                    annotatedString.getStringAnnotations("ACTION", offset, offset).firstOrNull()?.let {
                        // 触发编辑功能
                        onEditClick(content.content ?: "")
                    }
                },
                style = TextStyle(color = color999, fontSize = 11.sp)
            )
        }else {
            // This branch has no annotation, so the notice cannot be clicked.
            Text(
                text = content.summary(direction),
                modifier = Modifier
                    .background(
                        color = ColorA(0xFFF, 0.4f), RoundedCornerShape(3.dp)
                    )
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                fontSize = 11.sp,
                color = color999
            )
        }
    }
}

/**
 * The preview shows the editable branch for a sent message with empty content.
 */
@Preview
@Composable
private fun Preview() {
    RecallContentLayout(
        content = RecallContent.create(0uL, ""),
        direction = MessageDirection.Send,
        canEdit = true,
        onEditClick = {},
    )
}
