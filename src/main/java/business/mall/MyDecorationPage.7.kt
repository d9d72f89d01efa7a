package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_decoration_immediate_use
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.community.thumbup.TodayThumbupRankPage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.login.model.AvatarFrameModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.orZero
import library.polymer.PolymerState
import library.widget.BigButton
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.showComposeDialog
import platform.util.toast

// Owned permanent frames with several copies open the gift/wear dialog; every other frame
// opens the frame dialog with a button that wears it or jumps to where it can be obtained.
private fun clickItem(
    polymerState: PolymerState,
    model: AvatarFrameModel,
    categoryName: String? = null,
    await: (AvatarFrameModel) -> Unit, ) {
    // Only an owned frame that is permanent with several copies goes to the gift/wear dialog; the
    // return keeps the frame dialog from opening as well.
    if (model.have && isPermanentDecorationMultiCount(model.expireAt, model.count)) {
        showOwnedDecorationGiftWearDialog(
            decorationAsMarketProduct(
                model.avatarFrame?.id.orEmpty(),
                decorationDisplayName(model.avatarFrame?.name.orEmpty(), model.expireAt, model.count),
                model.avatarFrame?.cover,
                3
            ),
            model.count,
            { await(model) },
            { polymerState.startRefreshing() }
        )
        return
    }
    showComposeDialog { dialog ->
        Column(
            modifier = Modifier.background(
                Color(0xFFFAFAFA),
                RoundedCornerShape(4.dp)
            ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            FrameDialogHeader(
                model,
                categoryName.orEmpty()
            )
            FrameDialogBody(
                model
            )
            val expiredString = stringResource(Res.string.mall_decoration_end_activity)
            val decorationSourceType = model.avatarFrame?.sourceType
            // The label is kept only when the source can be jumped to; otherwise it is empty and
            // the frame counts as having no action.
            val buttonText = getButtonText(
                decorationSourceType,
                true
            ).takeIf { canJumpToDecorationSource(decorationSourceType, true) }
                ?.let { stringResource(it) }.orEmpty()
            // An unowned frame with no reachable source gets bottom spacing instead of a button.
            if (model.have.not() && buttonText.isBlank()) {
                Box(modifier = Modifier.fillMaxWidth().padding(bottom = 15.dp))
            } else {
                // Keyed on every captured value so the click handler is rebuilt when any of them
                // changes.
                val onButtonClick: () -> Unit = remember(model, dialog, await, decorationSourceType, expiredString) {
                    {
                        // The dialog is closed first, so wearing or navigating happens with it
                        // dismissed.
                        dialog()
                        if (model.have)
                            await(model)
                        else when (decorationSourceType) {
                            1 -> {
                                navigate(MallPage(MallPage.pagerIndexOfCategory(1)))
                            }
                            2 -> {
                                // The H5 source is only reachable while its activity is running.
                                if (currentTimeMillis() < model.avatarFrame?.activityEnd.orZero()) {
                                    // Both bounds are strict: a click at or before the start, or
                                    // at or after the end, only shows the toast.
                                    if (currentTimeMillis() > model.avatarFrame?.activityStart.orZero()) {
                                        navigate(WebViewPage(model.avatarFrame?.sourceUrl.orEmpty()))
                                    } else {
                                        toast(expiredString)
                                    }
                                } else {
                                    toast(expiredString)
                                }
                            }
                            8 -> {
                                navigate(DollMachinePage())
                            }
                            9 -> {
                                // With no account id, clicking does nothing.
                                if (AccountManager.accountId.isNotEmpty())
                                    navigate(TodayThumbupRankPage(
                                        AccountManager.accountId
                                    ))
                            }
                            else -> {}
                        }
                    }
                }
                BigButton(
                    Modifier.padding(15.dp),
                    if (model.have) stringResource(Res.string.mall_decoration_immediate_use) else buttonText,
                    true,
                    onButtonClick
                )
            }
        }
    }
}

// Wears the pending frame once both a cover and a frame id are known.
private fun wearSelectedFrameIfReady(
    scope: CoroutineScope,
    selectedCover: MutableState<String?>,
    pendingFrameId: MutableState<String>,
    wearFrame: suspend (String) -> Unit,
) {
    // If either value is missing, no coroutine is launched.
    if (selectedCover.value.isNullOrEmpty() || pendingFrameId.value.isEmpty()) {
        return
    }
    scope.launch(Dispatchers.IO) {
        // The id is read when the coroutine runs, not when it is launched.
        wearFrame(pendingFrameId.value)
    }
}

// Clicking the frame that is already selected does nothing.
internal fun onFrameItemClick(
    model: AvatarFrameModel,
    categoryName: String?,
    selectedCover: MutableState<String?>,
    scope: CoroutineScope,
    wearFrame: suspend (String) -> Unit,
    pendingFrameId: MutableState<String>,
    polymerState: PolymerState,
) {
    // Frames are matched by cover, not id, so any frame whose cover equals the selection is
    // ignored, including a null cover while nothing is selected.
    if (model.avatarFrame?.cover == selectedCover.value) {
        return
    }
    clickItem(polymerState, model, categoryName) {
        scope.launch(Dispatchers.IO) {
            // The id is stored before wearing, so a later wearSelectedFrameIfReady wears this same
            // frame.
            pendingFrameId.value = model.avatarFrame?.id.orEmpty()
            selectedCover.value = model.avatarFrame?.cover
            wearFrame(pendingFrameId.value)
        }
    }
}
