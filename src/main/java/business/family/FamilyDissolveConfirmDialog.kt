/*
 * Shows a confirmation dialog before a family is dissolved. showFamilyDissolveConfirmDialog passes
 * showComposeDialog a lambda that receives a dismiss callback and forwards it to the content as
 * the cancel action. The confirm action calls dismiss first and then the caller's onConfirm. The
 * content composable reads all its texts from string resources. Both of its callbacks default to
 * doing nothing, so it can also be composed on its own.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_detail_manage_dissolve_confirm_body
import and.composeapp.generated.resources.family_detail_manage_dissolve_confirm_title
import and.composeapp.generated.resources.family_detail_manage_dissolve_confirm_warn
import and.composeapp.generated.resources.family_detail_manage_transfer_confirm_btn
import and.composeapp.generated.resources.propose_more_think

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.consumeClick
import library.extension.roundCornerShape
import library.widget.dialog.AlertButton
import library.widget.dialog.AlertButtonLayout
import library.widget.dialog.AlertTitle
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

import platform.util.showComposeDialog

/**
 * 解散家族二次确认弹窗。
 */
fun showFamilyDissolveConfirmDialog(onConfirm: () -> Unit) {
    // dismiss comes from showComposeDialog. Cancel reuses it unchanged, while confirm wraps it so
    // that dismissal is requested before onConfirm runs.
    showComposeDialog { dismiss ->
        FamilyDissolveConfirmDialogContent(
            onCancel = dismiss,
            onConfirm = {
                dismiss()
                onConfirm()
            }
        )
    }
}

/**
 * With the default no-op callbacks, this content can be composed without any dialog host supplying
 * actions.
 */
@Composable
fun FamilyDissolveConfirmDialogContent(onCancel: () -> Unit = {}, onConfirm: () -> Unit = {}) {
    val title = stringResource(Res.string.family_detail_manage_dissolve_confirm_title)
    val bodyPrefix = stringResource(Res.string.family_detail_manage_dissolve_confirm_body)
    val bodyWarn = stringResource(Res.string.family_detail_manage_dissolve_confirm_warn)

    // The body is a single annotated string. The prefix is in normal 15sp dark text, and the
    // warning is appended right after it in red with medium weight, so both flow as one paragraph.
    val annotatedText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = color333,
                fontSize = 15.sp
            )
        ) { append(bodyPrefix) }
        withStyle(
            SpanStyle(
                color = ColorA(0xFF4D4D),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        ) { append(bodyWarn) }
    }

    // The padding modifiers come after roundCornerShape, so the 20dp side insets and the 24dp top
    // and 20dp bottom insets fall inside the rounded white card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 12.dp)
            .consumeClick()
            .padding(horizontal = 20.dp)
            .padding(top = 24.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AlertTitle(title)
        HeightSpace(16.dp)

        Text(
            text = annotatedText,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            lineHeight = 22.sp
        )

        HeightSpace(20.dp)

        // The buttons appear in call order. Cancel comes first in grey on the background color,
        // and confirm comes second in white on the theme purple, both inside a 45dp-high
        // full-width row with dividerSpace set to 10dp.
        AlertButtonLayout(modifier = Modifier.fillMaxWidth().height(45.dp), dividerSpace = 10.dp) {
            AlertButton(
                text = stringResource(Res.string.propose_more_think),
                textColor = color666,
                backgroundColor = colorBg,
                onClick = onCancel
            )
            AlertButton(
                text = stringResource(Res.string.family_detail_manage_transfer_confirm_btn),
                textColor = Color.White,
                backgroundColor = themeColorPurple,
                onClick = onConfirm
            )
        }
    }
}
