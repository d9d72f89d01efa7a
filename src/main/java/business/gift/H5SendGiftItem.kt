/*
 * Renders one account avatar in a lazy list for the gift panel. In fixed mode every avatar gets a
 * border and has no tap handler. Otherwise a tap goes through sendGiftClick, which writes the
 * shared selectedId and then rebuilds targetAccounts from candidates via refreshTargetAccounts.
 * The selection state lives in the MutableState and lists the caller passes in, so all items read
 * and write the same selection. Because invoke reads selectedId.value during composition, a change
 * to it recomposes the items so their borders update.
 */
package business.gift

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import business.model.bean.Account

import library.extension.noIndicationClickable

import platform.widget.HeadNetImage

internal class H5SendGiftItem(
    private val items: List<Account>,
    private val fixedMode: Boolean,
    private val theme: GiftPanelTheme,
    private val targetAccounts: SnapshotStateList<Account>,
    private val selectedId: MutableState<String>,
    private val candidates: SnapshotStateList<Account>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must be within items, or this lookup throws.
        val account = items[index]
        // Selection is matched by id, so only the item whose id equals selectedId shows the border
        // in non-fixed mode.
        val isSelected = selectedId.value == account.id
        val size = Modifier.size(40.dp)
        val modifier =
            if (fixedMode) {
                size
                    .border(1.dp, theme.avatarBorder, CircleShape)
                    .padding(3.dp)
                    .clip(CircleShape)
            } else {
                val onClick =
                    remember(isSelected, account, targetAccounts) {
                        sendGiftClick(
                            isSelected = isSelected,
                            account = account,
                            selectedId = selectedId,
                            targetAccounts = targetAccounts,
                            candidates = candidates,
                        )
                    }
                // The tap handler and the border are applied before padding, so both cover the
                // full 40dp circle. The image is then inset by 3dp and clipped round inside the
                // border.
                size
                    .noIndicationClickable(onClick = onClick)
                    .let { base ->
                        if (isSelected) {
                            base.border(1.dp, theme.avatarBorder, CircleShape)
                        } else {
                            base
                        }
                    }.padding(3.dp)
                    .clip(CircleShape)
            }
        HeadNetImage(
            model = account.avatar,
            modifier = modifier,
        )
    }
}

/**
 * Tap on an avatar: a selected account is deselected, any other becomes the single target; the
 * target list is then rebuilt from the candidates.
 */
private fun sendGiftClick(
    isSelected: Boolean,
    account: Account,
    selectedId: MutableState<String>,
    targetAccounts: SnapshotStateList<Account>,
    candidates: SnapshotStateList<Account>,
): () -> Unit = {
    selectedId.value = if (isSelected) "" else account.id
    refreshTargetAccounts(targetAccounts, candidates, selectedId)
}
