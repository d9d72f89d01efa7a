package business.home.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.NewUserGiftPackPromo
import business.home.model.PackageDetailBean
import business.home.model.PackGiftModel
import business.home.showPayChannels
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnLaunch
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import platform.util.defaultPayChannels
import platform.util.doPay
import platform.widget.NetImage

/**
 * The new-user gift pack page of the carousel dialog: the pack's name, the products it holds and a
 * buy button. The pack detail comes from NewUserGiftPackPromo; a pack that can't be bought (no
 * detail, already bought or in progress) calls [onPurchaseRejected] so the page is removed. After
 * a paid purchase the detail is reloaded (loadAndLaunchPurchase): a pack whose avatar must still be
 * chosen goes to [onShowPurchaseSuccess], any other to [onPurchaseSuccess]. Payment answers are the
 * platform's: only code 1 (paid) goes on. [onDismiss] runs when the page is done with (rejected,
 * bought, or left with "暂不需要"): the carousel then lets the user scroll to its other pages.
 */
@Composable
fun NewUserPackPageContent(
    isLastChance: Boolean,
    isInDialog: Boolean,
    onPurchaseRejected: () -> Unit,
    onPurchaseSuccess: () -> Unit,
    onShowPurchaseSuccess: (PackageDetailBean) -> Unit,
    onDismiss: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    var pack by remember { mutableStateOf<PackGiftModel?>(null) }
    // The pack's products survive recreation through the saver; the pack itself is reloaded.
    var products by rememberSaveable(stateSaver = NewUserPackListSaver) { mutableStateOf(emptyList<ProductModel>()) }
    var paying by remember { mutableStateOf(false) }

    OnLaunch {
        // Shown on its own (not as a carousel page), the showing is recorded for the dialog queue.
        if (isInDialog) applyNewUserPackShown(isLastChance)
        val detail = NewUserGiftPackPromo.loadPackageDetail()
        val current = detail?.pack
        if (detail == null || current == null || detail.has_buy || detail.processing) {
            onPurchaseRejected()
            onDismiss()
            return@OnLaunch
        }
        pack = current
        products = current.packExtras.sortedBy { it.sort }.mapNotNull { it.product }
    }

    val current = pack ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(current.name, color = color333, fontSize = 18.sp, fontWeight = FontWeight.Medium)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        ) {
            products.forEach { product ->
                Column(
                    modifier = Modifier.width(64.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    NetImage(product.icon, Modifier.size(56.dp))
                    Text(
                        product.name,
                        color = color999,
                        fontSize = 11.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        // The price is in fen: 600 shows as ¥6.
        Text(
            text = "¥${current.price / 100} 立即购买",
            modifier = Modifier
                .fillMaxWidth()
                .roundCornerShape(appButtonColorsPurple, 20.dp)
                .noIndicationClickable {
                    if (paying) return@noIndicationClickable
                    showPayChannels { index ->
                        paying = true
                        scope.launch(Dispatchers.IO) {
                            doPay(
                                productModel = current,
                                channel = defaultPayChannels()[index].first,
                                source = "新人礼包",
                                onCallback = { code, _, _ ->
                                    paying = false
                                    // 1 means paid; any other answer leaves the page as it is.
                                    if (code == 1) {
                                        scope.launch {
                                            loadAndLaunchPurchase(scope, onShowPurchaseSuccess, onPurchaseSuccess)
                                            onDismiss()
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
                .padding(vertical = 10.dp),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
        // Leaving the page without buying hands the carousel back its other pages.
        Text(
            text = "暂不需要",
            modifier = Modifier.noIndicationClickable { onDismiss() },
            color = color999,
            fontSize = 13.sp,
        )
    }
}
