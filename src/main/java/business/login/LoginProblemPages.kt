/*
 * Builds the login help flow. A bottom sheet lists login problems; the chosen option is logged,
 * then routed to a page or to a callback. Composables show the customer-service QQ and email, each
 * with a tappable copy link. Each contact line is an AnnotatedString whose link span carries an
 * "ACTION" string annotation. ClickableContactLine finds the annotation under the tapped offset
 * and passes its item to a caller's handler, which copies the matching constant to the clipboard
 * and shows a toast. LoginServiceContactLines puts label and value on one line;
 * ContactServiceBlock, used by LoginContactServiceContent, puts the label above the value.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_copy_success
import and.composeapp.generated.resources.home_set_network_diagnosis
import and.composeapp.generated.resources.login_contact_email_label
import and.composeapp.generated.resources.login_contact_qq_label
import and.composeapp.generated.resources.login_contact_service_section
import and.composeapp.generated.resources.login_problem_account_appeal
import and.composeapp.generated.resources.login_problem_contact_service
import and.composeapp.generated.resources.login_problem_sms_code
import and.composeapp.generated.resources.login_reset_password
import and.composeapp.generated.resources.vip_recharge_coin_page_attention_2_link_text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.AuthDataTrack
import business.report.AppealAccountPage
import business.setting.NetworkDiagnosticPage

import library.extension.HeightSpace
import library.widget.darkTextColor
import library.widget.dialog.showBottomSheetDialog
import library.widget.scaffold.Scaffold
import library.widget.themeColor

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.toast

/**
 * These two values are both displayed and copied to the clipboard, so changing one constant
 * changes what users see and what they copy.
 */
private const val LOGIN_SERVICE_EMAIL = "service@support.example"

private const val LOGIN_SERVICE_QQ = "10000000"

@Composable
fun SmsHelpTipLine(text: String) {
    // The bullet and two spaces are prepended here, so callers pass plain tip text.
    Text(
        text = "•  $text", color = darkTextColor, fontSize = 14.sp, lineHeight = 22.sp
    )
}

/**
 * Renders two contact lines, QQ then email, 12dp apart. Only the trailing link text is annotated,
 * so tapping the label or the value does nothing.
 */
@Composable
fun LoginServiceContactLines() {
    val clipboardManager = LocalClipboardManager.current
    val linkText = stringResource(Res.string.vip_recharge_coin_page_attention_2_link_text)
    val copySuccessMsg = stringResource(Res.string.common_copy_success)
    val qqLabel = stringResource(Res.string.login_contact_qq_label)
    val emailLabel = stringResource(Res.string.login_contact_email_label)
    // Keyed on the label and link text because those come from string resources; the QQ value is a
    // constant and needs no key. The result reads label + "10000000" + " " + link text.
    val qqAnnotated = remember(qqLabel, linkText) {
        buildAnnotatedString {
            append(qqLabel)
            append(LOGIN_SERVICE_QQ)
            append(" ")
            // This annotation stays open until pop() below, so only the link text carries
            // "copyQQ". Removing pop() would leave the annotation open to the end of the string.
            pushStringAnnotation(tag = "ACTION", annotation = "copyQQ")
            withStyle(SpanStyle(color = themeColor)) {
                append(linkText)
            }
            pop()
        }
    }
    val emailAnnotated = remember(emailLabel, linkText) {
        buildAnnotatedString {
            append(emailLabel)
            append(LOGIN_SERVICE_EMAIL)
            append(" ")
            pushStringAnnotation(tag = "ACTION", annotation = "copyEmail")
            withStyle(SpanStyle(color = themeColor)) {
                append(linkText)
            }
            pop()
        }
    }
    // The action compared here must equal the annotation pushed into qqAnnotated; any other value
    // is ignored without copying.
    ClickableContactLine(qqAnnotated) { action ->
        if (action == "copyQQ") {
            clipboardManager.setText(AnnotatedString(LOGIN_SERVICE_QQ))
            toast(copySuccessMsg)
        }
    }
    HeightSpace(12.dp)
    ClickableContactLine(emailAnnotated) { action ->
        if (action == "copyEmail") {
            clipboardManager.setText(AnnotatedString(LOGIN_SERVICE_EMAIL))
            toast(copySuccessMsg)
        }
    }
}

// Dispatches the "ACTION" annotation under the tapped offset to onAction.
@Composable
private fun ClickableContactLine(
    text: AnnotatedString,
    onAction: (String) -> Unit
) {
    val style = TextStyle(
        color = darkTextColor, fontSize = 15.sp, lineHeight = 22.sp
    )
    // A zero-width range at the tap offset returns the annotations covering that character.
    // firstOrNull() makes taps outside the link a no-op, and if spans overlapped, the first match
    // would win.
    ClickableText(
        text = text, modifier = Modifier.fillMaxWidth(), style = style, onClick = { offset ->
            text.getStringAnnotations(tag = "ACTION", start = offset, end = offset)
                .firstOrNull()?.let { annotation -> onAction(annotation.item) }
        })
}

/**
 * The order added here is the order shown in the sheet. Reset password is listed first only when
 * showResetPassword is true.
 */
fun showLoginProblemSheet(
    showResetPassword: Boolean = false,
    onResetPassword: () -> Unit = {}
) {
    val options = buildList {
        if (showResetPassword) add(Res.string.login_reset_password)
        add(Res.string.login_problem_account_appeal)
        add(Res.string.login_problem_sms_code)
        add(Res.string.login_problem_contact_service)
        add(Res.string.home_set_network_diagnosis)
    }.toTypedArray()

    // Both when blocks match the selected StringResource against the same options. Any other value
    // returns early, so nothing is tracked or opened. Tracking always runs before the action.
    showBottomSheetDialog(options) { selected ->
        val problemLabel = when (selected) {
            // These labels are fixed tracking values and do not follow the display language.
            Res.string.login_reset_password -> "重置密码"
            Res.string.login_problem_account_appeal -> "账号申诉"
            Res.string.login_problem_sms_code -> "收不到验证码"
            Res.string.login_problem_contact_service -> "联系客服"
            Res.string.home_set_network_diagnosis -> "网络诊断"
            else -> return@showBottomSheetDialog
        }
        AuthDataTrack.trackLoginProblemOptionClick(problemLabel)
        when (selected) {
            Res.string.login_reset_password -> onResetPassword()
            Res.string.login_problem_account_appeal -> navigate(AppealAccountPage())
            Res.string.login_problem_sms_code -> navigate(LoginSmsCodeHelpPage())
            Res.string.login_problem_contact_service -> navigate(LoginContactServicePage())
            Res.string.home_set_network_diagnosis -> navigate(NetworkDiagnosticPage())
        }
    }
}

@Composable
fun LoginSmsCodeHelpContent() {
    Scaffold(title = stringResource(Res.string.login_problem_sms_code)) {
    }
}

@Composable
fun LoginContactServiceContent() {
    // Strings and the clipboard are read before the Scaffold, so the onCopy lambdas below capture
    // ready values.
    val clipboardManager = LocalClipboardManager.current
    val linkText = stringResource(Res.string.vip_recharge_coin_page_attention_2_link_text)
    val copySuccessMsg = stringResource(Res.string.common_copy_success)
    val qqLabel = stringResource(Res.string.login_contact_qq_label)
    val emailLabel = stringResource(Res.string.login_contact_email_label)
    Scaffold(title = stringResource(Res.string.login_problem_contact_service)) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp, vertical = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(Res.string.login_contact_service_section),
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            HeightSpace(12.dp)

            // Each block gets its own onCopy, so the copied value is tied to the block rather than
            // to the annotation text.
            ContactServiceBlock(
                label = qqLabel,
                value = LOGIN_SERVICE_QQ,
                copyLabel = linkText,
                onCopy = {
                    clipboardManager.setText(AnnotatedString(LOGIN_SERVICE_QQ))
                    toast(copySuccessMsg)
                })
            HeightSpace(16.dp)

            ContactServiceBlock(
                label = emailLabel,
                value = LOGIN_SERVICE_EMAIL,
                copyLabel = linkText,
                onCopy = {
                    clipboardManager.setText(AnnotatedString(LOGIN_SERVICE_EMAIL))
                    toast(copySuccessMsg)
                })
        }
    }
}

@Composable
private fun ContactServiceBlock(
    label: String,
    value: String,
    copyLabel: String,
    onCopy: () -> Unit
) {
    Text(
        text = label, color = darkTextColor, fontSize = 15.sp, lineHeight = 22.sp
    )
    HeightSpace(4.dp)
    // Keyed on value and copyLabel. A single generic "copy" action is enough here because each
    // block has its own handler.
    val annotated = remember(value, copyLabel) {
        buildAnnotatedString {
            append(value)
            append(" ")
            pushStringAnnotation(tag = "ACTION", annotation = "copy")
            withStyle(SpanStyle(color = themeColor)) {
                append(copyLabel)
            }
            pop()
        }
    }
    // Calls onCopy only when the tap falls on the copy link.
    ClickableContactLine(annotated) { action ->
        if (action == "copy") onCopy()
    }
}
