/*
 * Shows and saves the user's auto-reply switch and message text. AutoReplyPage registers the
 * screen under its route and renders AutoReplyPageContent. That composable seeds editable state
 * from AccountManager.account and lets the check item and text field change it. The save action
 * calls saveAutoReplySetting off the main thread and copies the values back into the shared
 * account only when that call returns true.
 */
package business.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.home.CheckItem
import business.model.api.saveAutoReplySetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.rememberSaveableMutableStateOf
import library.widget.TextFieldWithWordNumber
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import platform.RouteScreen
import platform.util.toast

class AutoReplyPage : RouteScreen() {

    companion object {
        const val ROUTE = "autoReplyPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        AutoReplyPageContent()
    }
}

@Composable
fun AutoReplyPageContent() {
    // Both values start from the account as it is at first composition, so the form opens with the
    // current settings.
    val isOpen = rememberSaveableMutableStateOf(AccountManager.account.auto_reply)
    val content = rememberSaveableMutableStateOf(AccountManager.account.auto_reply_content)
    val scope = rememberCoroutineScope()
    Scaffold(
        title = "自动回复",
        actions = arrayOf("保存" to {
            // The scope from rememberCoroutineScope is cancelled when this content leaves
            // composition, which also cancels a save still in progress.
            scope.launch(Dispatchers.IO) {
                // On a false result nothing is written back and no message appears; the account
                // keeps its old values while the form keeps the edits.
                if (saveAutoReplySetting(isOpen.value, content.value)) {
                    AccountManager.account.auto_reply = isOpen.value
                    AccountManager.account.auto_reply_content = content.value
                    toast("保存成功")
                }
            }
        })
    ) {
        CheckItem(
            title = "开启",
            isChecked = isOpen.value,
            callback = {
                isOpen.value = it
            }
        )
        TextFieldWithWordNumber(
            hint = "请输入自动回复内容",
            textColor = darkTextColor,
            cursorColor = darkTextColor,
            hintColor = lightTextColor,
            numberColor = middleTextColor,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .background(backgroundColor, RoundedCornerShape(4.dp)),
            maxNum = 100,
            init = content.value,
            onResult = {
                content.value = it
            }
        )
    }
}

@Composable
private fun Preview() {
    AutoReplyPageContent()
}
