/*
 * Renders a mate-behavior message as centered 13sp text made of two spans: a localized reminder
 * string formatted with the sender's name, then the message body in a fixed accent color.
 * isTranslucent picks the container: true wraps the text in a padded Box with a semi-transparent
 * background and a color999 prefix, while false draws the Text alone with a color333 prefix.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mate_remind
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.message.MateBehaviorContent
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import org.jetbrains.compose.resources.stringResource

@Composable
fun MateBehaviorContentLayout(
    content: MateBehaviorContent,
    isTranslucent: Boolean
){
    if (isTranslucent){
        // Modifier order matters: the 15dp padding comes before background, so it stays outside
        // the tinted area, while the 12dp/10dp padding after it spaces the text inside that area.
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth()
                .background(color = ColorA(15, 0.4f))
                .padding(horizontal = 12.dp, vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = color999, fontSize = 13.sp)) {
                        append(stringResource(Res.string.mate_remind,content.senderName))
                    }
                    // The positional second argument of SpanStyle is fontSize, so this span is
                    // also 13sp.
                    withStyle(SpanStyle(color = ColorA(0xF85050), 13.sp)) {
                        append(content.msgContent)
                    }
                },
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,

                )
        }
    }else{
        // Builds the same two spans as the translucent branch, so text changes must be made in
        // both; no background is drawn here.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = color333, fontSize = 13.sp)) {
                    append(stringResource(Res.string.mate_remind,content.senderName))
                }
                withStyle(SpanStyle(color = ColorA(0xF85050), 13.sp)) {
                    append(content.msgContent)
                }
            },
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,

            )
    }
}
