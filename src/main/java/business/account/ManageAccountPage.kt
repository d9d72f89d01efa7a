/*
 * Lists the user's accounts held in AccountManager and lets them start or abort an account
 * cancellation. ManageAccountPageContent reads the shared lists AccountManager.myAccounts and
 * myAccountsCancellations and wires the click handlers. Item picks one of two row layouts
 * depending on whether that account has a cancellation entry. Starting a cancellation opens
 * DeleteAccountPage, and a non-empty result from it reloads the accounts. Aborting asks for
 * confirmation in a dialog, calls v1/member/abort_cancel, and reloads on success, so both paths
 * refresh the same shared state.
 */
package business.account

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.account_manager
import and.composeapp.generated.resources.account_manager_cancel
import and.composeapp.generated.resources.account_manager_cancel_abort
import and.composeapp.generated.resources.account_manager_cancel_hint_abort
import and.composeapp.generated.resources.account_manager_cancel_take_effect
import and.composeapp.generated.resources.account_manager_cancel_wrong_account
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.operate_success
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.common.randomNames
import business.model.api.BaseAPI
import business.model.bean.AccountCancellation
import business.model.bean.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.ColorA
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.requestAsSuccessResultSafe
import library.extension.roundCornerShape
import library.widget.dialog.AlertMessage
import library.widget.dialog.showAlertDialog
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.toast

/**
 * Routable screen whose only job is to host ManageAccountPageContent under the ROUTE key.
 */
class ManageAccountPage : RouteScreen() {
    companion object {
        const val ROUTE = "manageAccountPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        ManageAccountPageContent()
    }
}

@Composable
fun ManageAccountPageContent() {
    val scope = rememberCoroutineScope()
    // The key must match the route the delete page reports its result under; an empty result
    // leaves the list untouched.
    OnNavigationResult<String>("deleteAccountPage") {
        if (it.isNotEmpty()) {
            AccountManager.loadMyAccounts()
        }
    }
    Scaffold(title = stringResource(Res.string.account_manager)) {
        // The request only loads accounts when the shared list is empty, so reopening the page
        // reuses what is cached; returning noMore turns off paging, since the whole list comes
        // from one load.
        ListDataBox(
            modifier = Modifier.fillMaxSize(),
            onRequest = {
                if (AccountManager.myAccounts.isEmpty()) {
                    AccountManager.loadMyAccounts()
                }
                TokenDataBoxResult.noMore
            }
        ) {
            val list = AccountManager.myAccounts
            items(list.size) { index ->
                val item = list[index]
                // A missing entry means no pending cancellation, and the row then shows the plain
                // cancel button instead of the countdown.
                val cancellation = AccountManager.myAccountsCancellations[item.id]
                Item(
                    detail = item,
                    cancellation = cancellation,
                    onCancelAbortClick = {
                        showAlertDialog(
                            title = Res.string.common_prompt,
                            content = {
                                AlertMessage(
                                    stringResource(Res.string.account_manager_cancel_hint_abort, it),
                                    false
                                )
                            },
                            okText = Res.string.account_manager_cancel_abort,
                            onOkClick = {
                                scope.launch(Dispatchers.IO) {
                                    // Runs on the IO dispatcher and passes switch_member as false;
                                    // on failure nothing is shown and the row keeps its countdown.
                                    val result = BaseAPI.path("v1/member/abort_cancel")
                                        .addBody("member_id", item.id)
                                        .addBody("switch_member", false)
                                        .requestAsSuccessResultSafe()
                                    // Only a successful reply toasts and reloads, which drops the
                                    // cancellation entry so the row falls back to the active
                                    // layout.
                                    if (result) {
                                        toast(Res.string.operate_success)
                                        AccountManager.loadMyAccounts()
                                    }
                                }
                            },
                            cancelText = Res.string.common_cancel,
                        )
                    },
                    onCancelClick = {
                        if (item.id == AccountManager.accountId) {
                            // The account currently signed in, matched by id against
                            // AccountManager.accountId, cannot be cancelled from here; only other
                            // accounts reach DeleteAccountPage.
                            toast(Res.string.account_manager_cancel_wrong_account)
                        } else {
                            navigate(DeleteAccountPage(item.id))
                        }
                    },
                )
            }
        }
    }
}

@Composable
private fun Item(
    detail: AccountDetail,
    cancellation: AccountCancellation?,
    onCancelClick: () -> Unit,
    onCancelAbortClick: (String) -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountAvatar(detail, 44.dp)
        // The cancellation entry alone decides the layout; the detail fields are not checked.
        if (cancellation != null) {
            CancelledAccountInfo(
                detail = detail,
                cancellation = cancellation,
                onCancelAbortClick = { onCancelAbortClick(it) }
            )
        } else {
            ActiveAccountInfo(
                detail = detail,
                onCancelClick = onCancelClick
            )
        }
    }
}

@Composable
private fun RowScope.CancelledAccountInfo(
    detail: AccountDetail,
    cancellation: AccountCancellation,
    onCancelAbortClick: (String) -> Unit,
) {
    // Computed once per row and shared by the subtitle and the abort click, so the dialog shows
    // the same number as the row.
    val daysRemaining = calculateDaysRemaining(cancellation)
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = detail.showName ?: "",
            color = color333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The countdown goes into the take-effect string as its format argument.
        Text(
            text = stringResource(
                Res.string.account_manager_cancel_take_effect,
                daysRemaining,
            ),
            color = color999,
            fontSize = 10.sp,
        )
    }
    // The modifiers are applied in this order so that the background and the click area both cover
    // the padded region; putting padding first would shrink both to the text.
    Text(
        text = stringResource(Res.string.common_cancel),
        color = color333,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .roundCornerShape(colorBg, 4.dp)
            .noIndicationClickable { onCancelAbortClick(daysRemaining) }
            .padding(horizontal = 14.dp, vertical = 6.dp),
    )
}

// Days until the cancellation takes effect, rounded and at least 1.
@Composable
private fun calculateDaysRemaining(cancellation: AccountCancellation): String {
    // Worked example: effectAt 2.6 days ahead gives 2.6 + 0.5 = 3.1, which truncates to 3. Any
    // span under half a day, or an effectAt already in the past, truncates to 0 or less and is
    // raised to 1. The result is cached by remember per cancellation object, so it stays the same
    // while that object is unchanged, even as time passes.
    return remember(cancellation) {
        ((cancellation.effectAt - currentTimeMillis()) / (1000f * 60 * 60 * 24) + 0.5f)
            .toInt().coerceAtLeast(1).toString()
    }
}

@Composable
private fun RowScope.ActiveAccountInfo(
    detail: AccountDetail,
    onCancelClick: () -> Unit,
) {
    Text(
        text = detail.showName ?: "",
        modifier = Modifier.weight(1f),
        color = color333,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
    // Outlined red button for accounts without a cancellation; the border is drawn before padding
    // so it frames the whole tap area.
    Text(
        text = stringResource(Res.string.account_manager_cancel),
        color = ColorA(0xF85656),
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .border(1.dp, ColorA(0xF85656), RoundedCornerShape(4.dp))
            .noIndicationClickable { onCancelClick() }
            .padding(horizontal = 14.dp, vertical = 6.dp),
    )
}

@Preview
@Composable
private fun Preview() {
    // Fills the shared singleton list with 20 accounts whose names come from randomNames at the
    // same index, so the preview has rows without a network load.
    AccountManager.myAccounts.addAll(Array(20){
        AccountDetail().apply {
            id = it.toString()
            name = randomNames[it]
        }
    })
    // Gives account "0" a cancellation whose effectAt is in the future, so the preview shows the
    // countdown layout on the first row.
    AccountManager.myAccountsCancellations["0"] = AccountCancellation().apply {
        effectAt = currentTimeMillis() + 86400000L
    }
    ManageAccountPageContent()
}
