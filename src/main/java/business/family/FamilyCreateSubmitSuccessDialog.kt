/*
 * Builds and shows the confirmation dialog for a submitted family creation.
 * showFamilyCreateSubmitSuccessDialog hands the content composable to showComposeDialog and wraps
 * the caller's callback, so the single button both closes the dialog and notifies the caller. The
 * content is a white card with a title, a three-part message whose middle part is emphasised in
 * purple, and a purple button. An image overlaps the card's top edge.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_sheep
import and.composeapp.generated.resources.family_create_submit_success_got_it
import and.composeapp.generated.resources.family_create_submit_success_highlight
import and.composeapp.generated.resources.family_create_submit_success_message_part1
import and.composeapp.generated.resources.family_create_submit_success_message_part2
import and.composeapp.generated.resources.family_create_submit_success_title

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.color666
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.AlertTitle
import library.widget.image.ResImage
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

import platform.util.showComposeDialog

/**
 * Shows the dialog confirming that a family creation was submitted.
 */
fun showFamilyCreateSubmitSuccessDialog(onGotIt: (() -> Unit)? = null) {
    // The dismiss callback comes from showComposeDialog and runs before the optional onGotIt, so
    // the dialog is closed first. A null onGotIt just closes it.
    showComposeDialog { dismiss ->
        FamilyCreateSubmitSuccessDialogContent(
            onGotIt = {
                dismiss()
                onGotIt?.invoke()
            },
        )
    }
}

/**
 * Holds no state of its own, and the default callback does nothing. Rendered on its own, the
 * button therefore has no effect.
 */
@Composable
fun FamilyCreateSubmitSuccessDialogContent(onGotIt: () -> Unit = {}) {
    // The message is kept as three separate resources so that the highlighted phrase can be styled
    // alone while the text around it stays grey.
    val messagePart1 = stringResource(Res.string.family_create_submit_success_message_part1)
    val highlight = stringResource(Res.string.family_create_submit_success_highlight)
    val messagePart2 = stringResource(Res.string.family_create_submit_success_message_part2)

    val annotatedMessage =
        buildAnnotatedString {
            withStyle(SpanStyle(color = color666)) {
                append(messagePart1)
            }
            withStyle(SpanStyle(color = themeColorPurple, fontWeight = FontWeight.Medium)) {
                append(highlight)
            }
            withStyle(SpanStyle(color = color666)) {
                append(messagePart2)
            }
        }

    // The 36dp top padding leaves room for the image. Aligned to the top centre and shifted up
    // 36dp, the 88dp image starts at the Box's outer edge and reaches 52dp into the card. This is
    // why the card's top padding is 52dp, so the title starts just below the image.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 36.dp),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .roundCornerShape(Color.White, 12.dp)
                    .consumeClick()
                    .padding(horizontal = 20.dp)
                    .padding(top = 52.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AlertTitle(stringResource(Res.string.family_create_submit_success_title))

            Text(
                modifier = Modifier.fillMaxWidth(),
                text = annotatedMessage,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            )

            // A Text styled as the button. The height is fixed at 44dp and the click handler is
            // applied at that full size. wrapContentSize then centres the label inside that area.
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .roundCornerShape(themeColorPurple, 8.dp)
                        .noIndicationClickable(onClick = onGotIt)
                        .wrapContentSize(),
                text = stringResource(Res.string.family_create_submit_success_got_it),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }

        // It is drawn after the Column, so it is layered on top of the card.
        ResImage(
            modifier =
                Modifier
                    .size(88.dp)
                    .align(Alignment.TopCenter)
                    .offset(y = (-36).dp),
            res = Res.drawable.bg_family_sheep,
            contentScale = ContentScale.Fit,
        )
    }
}
