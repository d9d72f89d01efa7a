/*
 * Builds the two confirmation dialogs shown before creating a family and decides what happens when
 * each is confirmed. The show functions open a dialog through showComposeDialog, and both dialog
 * contents draw the same private scaffold with different message and button text. In the first
 * dialog, confirming always closes it first and then checks the account's verification status. The
 * caller's callback, or the default create page, runs only when that check passes; otherwise the
 * user is sent to the verification page.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.family_create_confirm_message
import and.composeapp.generated.resources.family_create_dialog_title
import and.composeapp.generated.resources.family_create_go_fill
import and.composeapp.generated.resources.family_create_pay_confirm
import and.composeapp.generated.resources.family_create_pay_confirm_message
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.home.RealNameVerifyPage
import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.consumeClick
import library.extension.roundCornerShape
import library.widget.themeColorPurple
import library.widget.dialog.AlertButton
import library.widget.dialog.AlertButtonLayout
import library.widget.dialog.AlertTitle
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.showComposeDialog
import platform.util.toast

/**
 * Default cost shared by both dialogs; it reaches the message strings as text via toString, so 100
 * is shown as "100".
 */
const val FamilyCreateCoinCost = 100

/**
 * Because invoke on a Unit-returning lambda yields a non-null Unit, the elvis branch runs only
 * when onConfirm is null, so openFamilyCreatePage is a fallback rather than a second step.
 */
fun showCreateFamilyDialog(cost: Int = FamilyCreateCoinCost, onConfirm: (() -> Unit)? = null) {
    showComposeDialog { close ->
        CreateFamilyDialogContent(
            cost = cost,
            onCancel = close,
            onConfirm = {
                close()
                if (ensureFamilyCreateVerified()) {
                    onConfirm?.invoke() ?: openFamilyCreatePage()
                }
            }
        )
    }
}

/**
 * Passes only when verifyStatus is exactly 2. Any other value shows a toast, navigates to
 * RealNameVerifyPage and returns false, so callers must stop when it returns false.
 */
fun ensureFamilyCreateVerified(): Boolean {
    if (AccountManager.account.verifyStatus != 2) {
        toast("请进行实名认证")
        navigate(RealNameVerifyPage())
        return false
    }
    return true
}

/**
 * Unlike showCreateFamilyDialog, this runs no verification check, and onConfirm is required; the
 * dialog is closed before the callback runs.
 */
fun showCreateFamilyPayConfirmDialog(cost: Int = FamilyCreateCoinCost, onConfirm: () -> Unit) {
    showComposeDialog { close ->
        CreateFamilyPayConfirmDialogContent(
            cost = cost,
            onCancel = close,
            onConfirm = {
                close()
                onConfirm()
            }
        )
    }
}

/**
 * Formats the first-step message with the cost and labels the confirm button with the go-fill
 * text.
 */
@Composable
fun CreateFamilyDialogContent(
    cost: Int = FamilyCreateCoinCost,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    FamilyCreateConfirmDialogScaffold(
        title = stringResource(Res.string.family_create_dialog_title),
        message = stringResource(Res.string.family_create_confirm_message, cost.toString()),
        okText = stringResource(Res.string.family_create_go_fill),
        onCancel = onCancel,
        onConfirm = onConfirm
    )
}

/**
 * Same layout as the first dialog, but with the payment message and payment confirm label, both
 * filled from the same cost.
 */
@Composable
fun CreateFamilyPayConfirmDialogContent(
    cost: Int = FamilyCreateCoinCost,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    FamilyCreateConfirmDialogScaffold(
        title = stringResource(Res.string.family_create_dialog_title),
        message = stringResource(Res.string.family_create_pay_confirm_message, cost.toString()),
        okText = stringResource(Res.string.family_create_pay_confirm),
        onCancel = onCancel,
        onConfirm = onConfirm
    )
}

/**
 * Shared card layout: a title, a centred message and a two-button row, spaced 16dp apart.
 */
@Composable
private fun FamilyCreateConfirmDialogScaffold(
    title: String,
    message: String,
    okText: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // Modifier order matters here: the white rounded background is applied before the padding, so
    // it also covers the 24dp and 16dp inset area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(color = Color.White, size = 8.dp)
            .consumeClick()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        AlertTitle(title = title)
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = message,
            color = color333,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        // The row is 45dp high with a 10dp gap, and the buttons appear in declaration order,
        // cancel first and confirm second.
        AlertButtonLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            dividerSpace = 10.dp
        ) {
            AlertButton(
                text = stringResource(Res.string.common_cancel),
                textColor = color666,
                backgroundColor = colorBg,
                onClick = onCancel
            )
            // Only the confirm button takes the caller's label; the cancel text always comes from
            // the shared common_cancel resource.
            AlertButton(
                text = okText,
                textColor = Color.White,
                backgroundColor = themeColorPurple,
                onClick = onConfirm
            )
        }
    }
}
