/*
 * Shows a bottom sheet that lists the user's accounts so one can be picked.
 * showSelectAccountDialog passes SelectAccountPageContent to showBottomDialog together with its
 * dismiss callback. The content reads AccountManager.myAccounts, starts a load on the IO
 * dispatcher when that list is empty, and renders one row per account. Each row compares its id
 * with the current account's id to show either a "using" badge or a select button. Pressing select
 * calls onPick with that row's account and then closes the sheet.
 */
package business.account

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.account_select_select_account
import and.composeapp.generated.resources.common_select
import and.composeapp.generated.resources.common_using
import and.composeapp.generated.resources.me_rightdrawer_skin_id
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.model.bean.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.showBottomDialog
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource

/**
 * 显示底部选择账号对话框
 *
 * @param account 当前正在使用的账号信息
 * @param onPick 选择账号回调
 */
fun showSelectAccountDialog(
    account: AccountDetail = AccountManager.account,
    onPick: (AccountDetail) -> Unit
) {
    // The dismiss lambda supplied by showBottomDialog is passed down so that a row click can close
    // the sheet after the pick.
    showBottomDialog { dismiss ->
        SelectAccountPageContent(
            account = account,
            onSelectAccount = onPick,
            dismiss = dismiss
        )
    }
}

/**
 * 选择账号页面内容（Bottom Sheet）
 */
@Composable
private fun SelectAccountPageContent(
    account: AccountDetail,
    onSelectAccount: (AccountDetail) -> Unit,
    dismiss: () -> Unit
) {
    // 记住当前账号 ID
    val currentAccountId = remember(account) { account.id }

    // 从 AccountManager 获取账号列表状态
    val manager = AccountManager
    // 账号列表为空时加载
    OnLaunch {
        // Loading starts only when the list is empty, so reopening the dialog with accounts
        // already held does not fetch them again. A load that leaves the list empty will run again
        // the next time the dialog opens.
        if (manager.myAccounts.isEmpty()) {
            // The load is moved to Dispatchers.IO so the work does not run on the thread that
            // composes the sheet.
            launch(Dispatchers.IO) {
                manager.loadMyAccounts()
            }
        }
    }

    // The navigation click only dismisses the sheet; onPick is not called on this path.
    Scaffold(
        title = stringResource(Res.string.account_select_select_account),
        onNavigationClick = dismiss,
    ) {
        // 列表内容
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 12.dp)
        ) {
            // The count and each indexed lookup below both go through this one reference to the
            // list.
            val accounts = manager.myAccounts
            // 列表项（从 AccountManager.myAccounts 读取）
            items(
                count = accounts.size,
            ) { index ->
                val accountItem = accounts[index]
                // Matching is by id, not object identity. With a current id of 7, only rows whose
                // id is 7 show the badge, and if several rows share that id, each of them shows
                // it.
                val isSelected = accountItem.id == currentAccountId
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The click lambda is remembered against the callback, the account and
                    // dismiss, so the row keeps the same instance across recompositions until one
                    // of those changes.
                    AccountItemContent(
                        account = accountItem,
                        isSelected = isSelected,
                        onClick = remember(onSelectAccount, accountItem, dismiss) {
                            {
                                // onSelectAccount runs before dismiss, so the callback receives
                                // the pick before the sheet is asked to close.
                                onSelectAccount(accountItem)
                                dismiss()
                            }
                        }
                    )
                    // The separator sits inside each item's Column, so it is drawn under the last
                    // row too.
                    AccountItemSeparator()
                }
            }
        }
    }
}

/**
 * 账号列表项内容
 */
@Composable
internal fun AccountItemContent(
    account: AccountDetail,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 9.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 头像（44dp）
        AccountAvatar(account, size = 44.dp)

        // The fixed 15dp and 9dp gaps flank the info column, which takes whatever width is left.
        WidthSpace(15.dp)

        // 账号信息（名称 + ID）
        AccountInfoSection(account)

        WidthSpace(9.dp)

        // 右侧：使用中标识 或 选择按钮
        if (isSelected) {
            // The current account gets a badge with no click handler, so it cannot be picked again
            // from this sheet.
            UsingIndicator()
        } else {
            SelectButton(onClick)
        }
    }
}

/**
 * 账号信息区域（左侧弹性布局：名称 + ID）
 */
@Composable
private fun RowScope.AccountInfoSection(account: AccountDetail) {
    // weight(1f) lets the name and number column take all the width left over by the avatar, the
    // gaps and the 52dp trailing control. Long text in it is cut to one line with an ellipsis.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // 账号名称
        AccountName(account.name)

        // 账号 ID
        AccountId(account.number)
    }
}

/**
 * 账号名称
 */
@Composable
private fun AccountName(name: String) {
    Text(
        text = name,
        color = color333,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * 账号 ID
 */
@Composable
private fun AccountId(accountId: Long) {
    // The account number is turned into decimal text and inserted into the me_rightdrawer_skin_id
    // format string.
    Text(
        text = stringResource(Res.string.me_rightdrawer_skin_id, "$accountId"),
        color = color999,
        fontSize = 12.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * 使用中标识
 */
@Composable
private fun UsingIndicator() {
    // The badge uses the same 52dp width and 6dp vertical padding as SelectButton, so both
    // trailing controls line up.
    Text(
        text = stringResource(Res.string.common_using),
        modifier = Modifier
            .width(52.dp)
            .roundCornerShape(color999, 4.dp)
            .padding(vertical = 6.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

/**
 * 选择按钮
 */
@Composable
private fun SelectButton(onClick: () -> Unit) {
    // The text colour and the border use the same ColorA value.
    val selectColor = ColorA(0xFFCE1F)
    // Clickable is applied before border and padding, so the tap area covers the whole 52dp box,
    // padding included.
    Text(
        text = stringResource(Res.string.common_select),
        modifier = Modifier
            .width(52.dp)
            .noIndicationClickable(onClick = onClick)
            .border(1.dp, ColorA(0xFFCE1F), RoundedCornerShape(4.dp))
            .padding(vertical = 6.dp),
        color = selectColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}

/**
 * 列表项分隔线
 */
@Composable
internal fun AccountItemSeparator() {
    // The 60dp start inset equals the row's 16dp padding plus the 44dp avatar, so the line begins
    // under the text column.
    Box(
        modifier = Modifier
            .padding(start = 60.dp, end = 16.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(241, 241, 241))
    )
}

/**
 * 预览 - 选择账号页面
 */
@Preview
@Composable
private fun Preview() {
    // The preview uses a default-constructed AccountDetail as the current account. Its rows still
    // come from AccountManager, so it shows whatever myAccounts holds.
    val mockAccount = AccountDetail()

    SelectAccountPageContent(
        account = mockAccount,
        onSelectAccount = {},
        dismiss = {}
    )
}
