package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.advertisement
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.copy
import and.composeapp.generated.resources.defamation
import and.composeapp.generated.resources.delete_post
import and.composeapp.generated.resources.delete_post_warn
import and.composeapp.generated.resources.fraud
import and.composeapp.generated.resources.gamble
import and.composeapp.generated.resources.ic_reload_img
import and.composeapp.generated.resources.insult
import and.composeapp.generated.resources.other
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.pin_cancel
import and.composeapp.generated.resources.politics
import and.composeapp.generated.resources.public_contact
import and.composeapp.generated.resources.reply
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.self_harm
import and.composeapp.generated.resources.teenager
import and.composeapp.generated.resources.uncomfortable
import and.composeapp.generated.resources.unhealthy_content
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.community.feeddetail.FeedDetailPage2ViewModel
import business.community.model.FeedComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.StringResource
import platform.util.currentTimeMillis
import platform.widget.NetImage
import platform.widget.NetImageListener

@Composable
fun FeedNetImage(
    model: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    colorFilter: ColorFilter? = null
) {
    // Keyed on model, so a new model resets the URL and drops any timestamped retry URL left from
    // the previous one.
    var imageUrl by rememberSaveable(model) { mutableStateOf(model) }

    var showImgErr by rememberSaveableMutableStateOf(false)

    // Remembered once so NetImage gets the same listener instance across recompositions; its
    // callbacks only flip showImgErr.
    val imgListener by remember {
        mutableStateOf(object : NetImageListener {
            override fun onError() {
                showImgErr = true
            }

            override fun onSuccess() {
                showImgErr = false
            }
        })
    }

    Box(contentAlignment = Alignment.Center) {
        NetImage(
            imageUrl,
            modifier = modifier,
            null,
            raw = false,
            scale = contentScale,
            error = colorBg,
            empty = colorBg,
            colorFilter = colorFilter,
            listener = imgListener
        )

        // The reload icon sits centred over the failed image and only appears after onError.
        if (showImgErr) {
            ResImage(
                Res.drawable.ic_reload_img,
                modifier = Modifier
                    .size(24.dp)
                    .noIndicationClickable {
                        // Hides the reload icon while the retry loads; onError shows it again if
                        // the retry also fails.
                        showImgErr = false
                        // Append a timestamp so the image is requested again rather than served from cache
                        imageUrl = "$model?timestamp=${currentTimeMillis()}"
                    }
            )
        }
    }
}

fun getAdminDeleteFeedMenu(): List<StringResource> =
    listOf(
        Res.string.unhealthy_content,
        Res.string.advertisement,
        Res.string.insult,
        Res.string.self_harm,
        Res.string.uncomfortable,
        Res.string.defamation,
        Res.string.politics,
        Res.string.fraud,
        Res.string.gamble,
        Res.string.teenager,
        Res.string.public_contact,
        Res.string.other
    )

/**
 * Menu order is fixed: pin or unpin, copy, reply and report, then delete. For example, the feed
 * owner's own first-level comment outside the bottom sheet gives [pin, copy, common_delete].
 */
fun createMenus(
    model: FeedDetailPage2ViewModel,
    comment: FeedComment,
    isBottomSheet: Boolean
): ArrayList<StringResource> {
    val isFeedMine = model.feed.accountId == AccountManager.accountId
    val isMyComment =
        comment.accountId == AccountManager.accountId
    // A null login response or privileges object counts as no admin delete right.
    val isAdminDeleteFeed =
        AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment == true
    // Status 2 is treated as pinned and selects the unpin entry.
    val isFixed = comment.status == 2
    val isFirstLevel = comment.level == 1

    val menus = arrayListOf<StringResource>()

    // Pinning is offered only to the feed owner, only on first-level comments, and never in the
    // bottom sheet.
    if (isFeedMine && isFirstLevel && !isBottomSheet) {
        if (isFixed) {
            menus.add(Res.string.pin_cancel)
        } else {
            menus.add(Res.string.pin)
        }
    }

    menus.add(Res.string.copy)

    // Replying to or reporting your own comment is not offered.
    if (!isMyComment) {
        menus.add(Res.string.reply)
        menus.add(Res.string.report)
    }

    // The feed owner, the comment author, or an admin with the comment-delete privilege may
    // delete.
    if (isFeedMine || isMyComment || isAdminDeleteFeed) {
        menus.add(Res.string.common_delete)
    }
    return menus
}

fun showDeleteFeedDialog(
    menus: List<StringResource>,
    feedId: String,
    targetAccountId: String,
    scope: CoroutineScope,
    deleteFeedSuccess: (feedId: String) -> Unit
) {
    // Admins deleting someone else's post pick a reason first
    if (isAdminDeleteFeed() && targetAccountId != AccountManager.accountId) {
        showAdminDeleteFeedDialog(menus, Res.string.delete_post) { selectedOption ->
            scope.launch(Dispatchers.IO) {
                deleteFeedAsAdmin(
                    feedId,
                    targetAccountId,
                    selectedOption,
                    deleteFeedSuccess
                )
            }
        }
        // Returning here skips the plain confirmation dialog, so an admin delete never asks twice.
        return
    }

    showAlertDialog(
        null, Res.string.delete_post_warn,
        Res.string.common_ok,
        {
            scope.launch(Dispatchers.IO) {
                deleteFeed(feedId, deleteFeedSuccess)
            }
        }, Res.string.common_cancel
    )
}
