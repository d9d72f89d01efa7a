/*
 * Builds a confirmation dialog card for leaving a family and shows it in two variants.
 * FamilyLeaveConfirmDialogContent lays out a title, a question line, a smaller description and a
 * cancel/confirm button row. showFamilyQuitConfirmDialog and showFamilyKickConfirmDialog pass
 * their own strings into it through showComposeDialog. Cancel only closes the dialog. Confirm
 * closes it and then runs the caller's callback.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_detail_manage_transfer_confirm_btn
import and.composeapp.generated.resources.family_kick_confirm_desc
import and.composeapp.generated.resources.family_kick_confirm_question
import and.composeapp.generated.resources.family_kick_confirm_title
import and.composeapp.generated.resources.family_quit_confirm_desc
import and.composeapp.generated.resources.family_quit_confirm_question
import and.composeapp.generated.resources.family_quit_confirm_title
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.consumeClick
import library.extension.HeightSpace
import library.extension.roundCornerShape
import library.widget.dialog.AlertButton
import library.widget.dialog.AlertButtonLayout
import library.widget.dialog.AlertTitle
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

import platform.util.showComposeDialog

/**
 * Both callbacks default to no-ops, so used on its own the buttons do nothing, not even close the
 * dialog. Dismissal comes only from the lambdas the show functions pass in.
 */
@Composable
fun FamilyLeaveConfirmDialogContent(
    title: String,
    question: String,
    desc: String,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // The rounded white background comes before both padding calls, so the padding lies inside the
    // white card. The two padding calls add up to 20dp on each side, 24dp on top and 20dp at the
    // bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(
                Color.White,
                12.dp
            )
            .consumeClick()
            .padding(horizontal = 20.dp)
            .padding(top = 24.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AlertTitle(title)
        HeightSpace(16.dp)
        Text(
            text = question,
            modifier = Modifier.fillMaxWidth(),
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        HeightSpace(8.dp)
        // The description is smaller and lighter than the question, and the fixed 20sp line height
        // keeps wrapped lines evenly spaced.
        Text(
            text = desc,
            modifier = Modifier.fillMaxWidth(),
            color = color666,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
        HeightSpace(20.dp)
        // Both buttons share one 45dp-high row with a 10dp gap, and cancel is declared before
        // confirm.
        AlertButtonLayout(
            modifier = Modifier.fillMaxWidth().height(45.dp),
            dividerSpace = 10.dp
        ) {
            AlertButton(
                text = stringResource(Res.string.propose_more_think),
                textColor = color666,
                backgroundColor = colorBg,
                onClick = onCancel
            )
            // Both the quit and kick variants use this one shared confirm label.
            AlertButton(
                text = stringResource(Res.string.family_detail_manage_transfer_confirm_btn),
                textColor = Color.White,
                backgroundColor = themeColorPurple,
                onClick = onConfirm
            )
        }
    }
}

/**
 * Quit variant. dismiss() runs before the caller's onConfirm, so the dialog is already closing
 * when the leave action starts.
 */
fun showFamilyQuitConfirmDialog(onConfirm: () -> Unit) {
    showComposeDialog { dismiss ->
        FamilyLeaveConfirmDialogContent(
            title = stringResource(Res.string.family_quit_confirm_title),
            question = stringResource(Res.string.family_quit_confirm_question),
            desc = stringResource(Res.string.family_quit_confirm_desc),
            onCancel = { dismiss() },
            onConfirm = {
                dismiss()
                onConfirm()
            }
        )
    }
}

/**
 * Kick variant. It matches the quit variant except for its three strings, and it keeps the same
 * dismiss-then-confirm order.
 */
fun showFamilyKickConfirmDialog(onConfirm: () -> Unit) {
    showComposeDialog { dismiss ->
        FamilyLeaveConfirmDialogContent(
            title = stringResource(Res.string.family_kick_confirm_title),
            question = stringResource(Res.string.family_kick_confirm_question),
            desc = stringResource(Res.string.family_kick_confirm_desc),
            onCancel = { dismiss() },
            onConfirm = {
                dismiss()
                onConfirm()
            }
        )
    }
}
