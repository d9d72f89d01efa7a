package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.charge_immediately
import and.composeapp.generated.resources.coin
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.model.SendGiftResult
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.Account
import business.model.bean.ProductModel
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import kotlinx.coroutines.CoroutineScope

// Sets up the send-gift model, provides the panel theme and hands the layout on to the panel body.
@Composable
internal fun SendGiftContent(
    scope: CoroutineScope,
    subType: Int,
    anchorFansInfo: AnchorFansInfo?,
    targetLayout: @Composable (String) -> Unit,
    targetAccounts: List<Account>,
    senderAccount: Account,
    defaultGiftId: String,
    giftSourceType: Int,
    giftSourceId: String,
    initialIdx: Int,
    sources: List<String>,
    fromConversation: Boolean,
    canNote: Boolean,
    onRecharge: (Int) -> Unit,
    onClickChat: () -> Unit,
    onSuccess: (
        Account,
        ProductModel?,
        Int,
        String,
        SendGiftResult,
        Boolean,
    ) -> Unit,
    onCombo: ((Int, Long, ProductModel?, List<Account>) -> Unit)? = null,
    roomOwnerAccountId: String? = null,
    bondIdForIntimacy: String? = null,
    asBless: Boolean = false,
    filterBondType: Int = 0,
    panelTheme: GiftPanelTheme = defaultGiftPanelTheme,
    keepOpenAfterSend: Boolean = false,
    defaultCount: Int = 1,
    dismiss: () -> Unit,
) {
    // Sub type 4 uses the compact panel layout.
    val compact = subType == 4
    // viewModel keeps the model for its owner, so later changes to subType, initialIdx or
    // defaultCount do not rebuild it; only the first values take effect.
    val model: SendGiftModel = viewModel {
        // A defaultCount of zero or below starts the count at 1.
        SendGiftModel(
            if (compact) 1 else 0, initialIdx,
            initialCount = defaultCount.coerceAtLeast(1)
        )
    }
    // Density is read here and handed to the body.
    val density = LocalDensity.current

    // Descendants read the theme through LocalGiftPanelTheme, and panelTheme is also passed to the
    // body explicitly.
    CompositionLocalProvider(LocalGiftPanelTheme provides panelTheme) {
        SendGiftContentBody(model, density, dismiss, panelTheme, compact, targetAccounts, targetLayout, onRecharge, subType, senderAccount, defaultGiftId, anchorFansInfo, canNote, filterBondType, onCombo, roomOwnerAccountId, asBless, scope, bondIdForIntimacy, keepOpenAfterSend, giftSourceType, giftSourceId, sources, fromConversation, onClickChat, onSuccess)
    }
}

/**
 * Coin icon, balance and charge link, with smaller sizes in the compact layout.
 */
@Composable
private fun ChargeSection(
    compact: Boolean,
    theme: GiftPanelTheme,
    onCharge: () -> Unit,
    onRecharge: (Int) -> Unit,
    model: SendGiftModel
) {
    ResImage(
        Res.drawable.coin, Modifier.padding(end = 5.dp)
            .size(if (compact) 18.dp else 22.dp)
    )
    // A negative balance is shown as "--" instead of a number.
    Text(
        if (model.coins < 0) "--" else model.coins.toString(),
        color = theme.coinText,
        fontSize = if (compact) 12.sp else 14.sp
    )
    Text(
        stringResource(Res.string.charge_immediately),
        Modifier.padding(start = 10.dp)
            .noIndicationClickable {
                // Each tap fires onCharge first, then onRecharge with 0.
                onCharge()
                onRecharge(0)
            },
        color = theme.accent,
        fontSize = if (compact) 10.sp else 12.sp,
    )
}
