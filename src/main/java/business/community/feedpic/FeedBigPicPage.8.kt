package business.community.feedpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add_to_block_list
import and.composeapp.generated.resources.delete_feed
import and.composeapp.generated.resources.ic_block_user
import and.composeapp.generated.resources.ic_menu_delete_feed
import and.composeapp.generated.resources.ic_menu_download_pic
import and.composeapp.generated.resources.pic_bigpic_save_to_storage
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.report_feed
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.community.widget.MenuItemButton
import business.community.widget.adminDeleteFeedMenu
import business.home.takePermission
import business.report.ReportPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.dividerColor
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * Bottom sheet for the picture being viewed; curIndex selects the picture to download, while the
 * other actions apply to the whole feed.
 */
internal fun showMoreMenu(model: FeedBigPicViewModel, curIndex: Int, scope: CoroutineScope) {
    showBottomDialog { closePanel ->
        val horizontalScrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .background(Color.White)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            // Scrolls horizontally so menu items that exceed the screen width stay reachable.
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 15.dp)
                    .horizontalScroll(horizontalScrollState),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                DownloadMenuItem(model, curIndex, scope)
                ActionMenuItems(model, closePanel, scope)
                DeleteMenuItem(model, closePanel, scope)
            }

            // Cancel at the bottom
            HorizontalDivider(
                color = dividerColor,
                thickness = 8.dp,
            )
            CancelButton(closePanel)
        }
    }
}

// Download option
@Composable
private fun DownloadMenuItem(model: FeedBigPicViewModel, curIndex: Int, scope: CoroutineScope) {
    MenuItemButton(
        Res.drawable.ic_menu_download_pic,
        stringResource(Res.string.pic_bigpic_save_to_storage)
    ) {
        // The download runs only when permission is granted; a denial does nothing. Unlike the
        // other items, this one never closes the panel.
        takePermission(0, scope) { granted ->
            if (granted) {
                model.downloadPic(curIndex)
            }
        }
    }
}

// Report & Block options (only for non-current user)
@Composable
private fun ActionMenuItems(model: FeedBigPicViewModel, dismiss: () -> Unit, scope: CoroutineScope) {
    // A missing author id falls back to an empty string, and that value is what ReportPage and
    // blockUser then receive.
    val accountId = model.feed.accountId ?: ""
    if (accountId != AccountManager.accountId) {
        MenuItemButton(
            Res.drawable.report,
            stringResource(Res.string.report_feed)
        ) {
            // The panel is closed before navigating so it does not stay over the report page.
            dismiss()
            navigate(ReportPage(
                accountId,
                model.feedId,
                isRecommends = (model.feed.account?.recommendLevel ?: 0) > 0
            ))
        }

        MenuItemButton(
            Res.drawable.ic_block_user,
            stringResource(Res.string.add_to_block_list)
        ) {
            dismiss()
            // Blocking runs on the IO dispatcher, off the main thread.
            scope.launch(Dispatchers.IO) { blockUser(accountId) }
        }
    }
}

// Delete option
@Composable
private fun DeleteMenuItem(model: FeedBigPicViewModel, dismiss: () -> Unit, scope: CoroutineScope) {
    if (shouldShowDeleteOption(model)) {
        // Read during composition; the click handler uses the value captured when the menu was
        // shown.
        val deleteMenu = adminDeleteFeedMenu
        MenuItemButton(
            Res.drawable.ic_menu_delete_feed,
            stringResource(Res.string.delete_feed)
        ) {
            dismiss()
            scope.launch {
                model.deleteFeed(deleteMenu, scope)
            }
        }
    }
}
