/*
 * Handles taps on avatar cards on the mall's avatar page and draws a time-limited "new" badge. A
 * tap goes through clickItem. Owned permanent decorations held more than once open a gift-or-wear
 * dialog. Anything else opens an avatar dialog whose one button either uses the owned avatar or
 * jumps to where it can be obtained. Using an avatar goes through avatarPageViewItemClick, which
 * sends the wear request on the IO dispatcher. The internal wrappers are the entry points, and the
 * private functions hold the logic.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_product_new_sign
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import business.account.model.singleton.AccountManager
import business.community.thumbup.TodayThumbupRankPage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.login.model.AvatarModel
import business.login.model.IntimacyDecoration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.orZero
import library.extension.roundCornerShape
import library.extension.color999
import library.polymer.PolymerState
import library.widget.appButtonColors
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.toast

private fun avatarPageViewState(state: MutableState<String>): String {
    return state.value
}

/**
 * Picks one of two dialogs. The caller's onUse runs when the user chooses to wear, and the
 * gift-or-wear dialog's last callback restarts refreshing of state so the page reloads.
 */
private fun clickItem(
    index: Int,
    scope: CoroutineScope,
    state: PolymerState,
    model: AvatarModel,
    onUse: (AvatarModel) -> Unit,
) {
    // This path needs both ownership and isPermanentDecorationMultiCount on expire_at and count.
    // Anything else, including every item not owned, falls through to the avatar dialog.
    if (model.have && isPermanentDecorationMultiCount(model.expire_at, model.count)) {
        val avatar: IntimacyDecoration? = model.avatar
        // The decoration is wrapped as a market product with kind 4 and the given index. Its name
        // comes from decorationDisplayName, built from the name, expire_at and count. Missing
        // avatar fields become empty strings or a null cover.
        showOwnedDecorationGiftWearDialog(
            decorationAsMarketProduct(
                avatar?.id.orEmpty(),
                decorationDisplayName(avatar?.name.orEmpty(), model.expire_at, model.count),
                avatar?.cover,
                4,
                index,
            ),
            model.count,
            { onUse(model) },
            { state.startRefreshing() },
        )
    } else {
        // Runs on Main because getString suspends and the dialog must be shown from the UI thread.
        scope.launch(Dispatchers.Main) {
            val endId = Res.string.mall_decoration_end_activity
            // Resolved before the dialog opens, because the button callback below does not suspend
            // and needs this text ready for the toast.
            val endStr = getString(endId)
            val sourceType = model.avatar?.sourceType
            // Only offer a source button when the decoration's source can be opened
            val buttonText = getButtonText(sourceType, true).takeIf { canJumpToDecorationSource(sourceType, true) }
            showAvatarDialog(
                model.avatar?.cover.orEmpty(),
                model.avatar?.name.orEmpty(),
                model.avatar?.intro.orEmpty(),
                when {
                    model.have -> getString(Res.string.mall_decoration_immediate_use)
                    buttonText != null -> getString(buttonText)
                    else -> ""
                },
            ) {
                // Source types other than 1, 2, 8 and 9 do nothing on click.
                if (model.have) onUse(model) else when (sourceType) {
                    1 -> navigate(MallPage(MallPage.pagerIndexOfCategory(0)))
                    2 -> model.run {
                        val start = avatar?.activityStart.orZero()
                        val end = avatar?.activityEnd.orZero()
                        val now = currentTimeMillis()
                        // The activity is open on [start, end). For example, start 1000 and end
                        // 2000 allow now from 1000 through 1999. Missing times become 0, so if
                        // both are missing, now >= 0 holds and the click always toasts.
                        if (start > now || now >= end) endStr.toast()
                        else navigate(WebViewPage(avatar?.sourceUrl.orEmpty()))
                    }
                    8 -> navigate(DollMachinePage())
                    // Navigates only when an account id is present; otherwise the click is
                    // silently ignored.
                    9 -> AccountManager.run { if (accountId.isNotEmpty()) navigate(TodayThumbupRankPage(accountId)) }
                }
            }
        }
    }
}

private fun avatarPageViewItemClick(
    scope: CoroutineScope,
    onUse: (String, String) -> Unit,
    state: MutableState<String>,
    it: AvatarModel,
) {
    // The cover is read on the caller's thread before the IO coroutine starts.
    val cover = it.avatar?.cover
    scope.launch(Dispatchers.IO) {
        // Wears it (v1/prop/wear); once the server accepts, it is selected and handed to onUse.
        avatarWearRequest(cover, onUse, it, state)
    }
}

// Card tap on the avatar page (AvatarPageView): the gift/wear dialog or the avatar dialog.
internal fun avatarPageViewClickItem(
    gender: Int,
    scope: CoroutineScope,
    state: PolymerState,
    model: AvatarModel,
    onUse: (AvatarModel) -> Unit,
) = clickItem(gender, scope, state, model, onUse)

// Using an avatar: wears it, then selects it and reports its full-size and small images to the page.
internal fun avatarPageViewUseAvatar(
    scope: CoroutineScope,
    onClick: (String, String) -> Unit,
    selectAvatarState: MutableState<String>,
    model: AvatarModel,
) = avatarPageViewItemClick(scope, onClick, selectAvatarState, model)



@Composable
fun BoxScope.NewProductIcon(
    firstLiveAt: Long,
    size: DpSize = DpSize(32.dp, 20.dp),
    fontSize: TextUnit = 14.sp,
) {
    // The badge shows only within 14 days after firstLiveAt: 14*24*60*60*1000 = 1,209,600,000 ms,
    // which fits in Int before the comparison with the Long difference. A firstLiveAt in the
    // future also qualifies, since the difference is then negative.
    if(currentTimeMillis() - firstLiveAt <= 14 * 24 * 60 * 60 * 1000)
            Box(
                modifier = Modifier
                    .padding(start = 4.dp, top = 2.dp)
                    .align(Alignment.TopStart)
                    .size(size)
                    .border(1.dp, color999, RoundedCornerShape(4.dp))
                    .roundCornerShape(appButtonColors, 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    stringResource(Res.string.mall_product_new_sign),
                    color = Color.White,
                    fontSize = fontSize,
                    modifier = Modifier.align(Alignment.Center),

                    fontWeight = FontWeight.Medium,
                )
            }
}
