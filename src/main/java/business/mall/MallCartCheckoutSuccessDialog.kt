/*
 * Shows a post-checkout dialog that lists purchased mall items and lets the user wear the eligible
 * ones with one tap. showMallCartCheckoutSuccessDialog removes duplicate cart lines by productId
 * and hosts MallCartCheckoutSuccessContent, which draws a three-column grid of CheckoutSuccessItem
 * tiles and a button. The button runs wearPurchasedMallItems under a progress dialog. That
 * function wears each item through wearThemeItem or UserApi.wearProduct, copies successful avatar,
 * frame and homepage changes into AccountManager on the main dispatcher, then reloads chat bubble
 * and homepage data from the server. Afterwards a toast reports the outcome and the dialog closes
 * through the same callback that runs onFinished.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.mall_cart_one_click_dress
import and.composeapp.generated.resources.mall_cart_one_click_dressing
import and.composeapp.generated.resources.mall_integral_achieve
import and.composeapp.generated.resources.wear_success

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.mall.dresspreview.isDressPreviewable
import business.mall.dresspreview.mallDressProductTypeLabel
import business.model.api.UserApi
import business.model.bean.HomepageBgDecoration
import business.model.bean.ThemeDecoration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke
import kotlinx.serialization.encodeToString

import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.dialog.showProgressDialog

import org.jetbrains.compose.resources.stringResource

import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.CircleNetImage
import platform.widget.HeadNetImage
import platform.widget.NetImage

private val SuccessDialogBgTop = Color(0xFFF3EEFF)
private val SuccessDialogBgBottom = Color.White
/**
 * Background of each square item tile in the grid.
 */
private val SuccessItemBg = Color(0xFFF5F6FF)

/**
 * onFinished runs either at once, when nothing was bought, or together with closing the dialog
 * through onDismiss.
 */
fun showMallCartCheckoutSuccessDialog(purchased: List<MallCartItem>, onFinished: () -> Unit = {}) {
    // An empty purchase list shows no dialog but still calls onFinished, so the caller's flow goes
    // on.
    if (purchased.isEmpty()) { onFinished(); return }
    // Cart lines that share a productId collapse to the first one. The grid keys items by
    // productId, and a lazy grid throws on duplicate keys.
    val list = purchased.distinctBy { it.productId }
    showComposeDialog { dismiss ->
        MallCartCheckoutSuccessContent(
            items = list,
            onDismiss = {
                dismiss()
                onFinished()
            },
        )
    }
}

@Composable
private fun MallCartCheckoutSuccessContent(items: List<MallCartItem>, onDismiss: () -> Unit) {
    // True while the one-click wear request runs. It disables the button so a second tap cannot
    // start another request.
    var dressing by remember { mutableStateOf(false) }
    // Only items that pass canOneClickWear are sent to the server. This is recomputed only when
    // items changes. An empty result keeps the button disabled.
    val wearable = remember(items) {
        items.filter { canOneClickWear(it.productType) }.distinctBy { it.productId }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    0f to Color(0xFFE5DAFF),
                    0.4f to Color.White,
                    1f to Color.White,
                ),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 20.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Res.string.mall_integral_achieve),
            color = darkTextColor,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp,
        )
        // The grid is capped at 320dp and scrolls only when there are more than six items, that
        // is, beyond two full rows of three. For example, 7 items give three rows and turn
        // scrolling on.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .heightIn(max = 320.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(bottom = 4.dp),
            userScrollEnabled = items.size > 6,
        ) {
            items(items, key = { it.productId }) { item ->
                CheckoutSuccessItem(item)
            }
        }

        // Click handler: logs the wearable count to MallTrack, marks dressing, then runs the wear
        // calls inside the progress dialog's block.
        val apply = {
            MallTrack.trackDressOneKeyWear(wearable.size)
            dressing = true
            showProgressDialog(Res.string.mall_cart_one_click_dressing) { dismissProgress ->
                val ok = wearPurchasedMallItems(wearable)
                // Progress dismissal, the state reset, the toasts and closing the dialog are moved
                // onto the main dispatcher, whatever thread the wear work ended on.
                Dispatchers.Main.invoke {
                    dismissProgress()
                    dressing = false
                    // ok is true when at least one item was worn, even if others failed.
                    if (ok) {
                        toast(Res.string.wear_success)
                    } else {
                        // The failure path uses a literal message instead of a string resource.
                        // The dialog still closes after it.
                        toast("装扮失败，请稍后在「我的装扮」中佩戴")
                    }
                    onDismiss()
                }
            }
        }
        // Disabled both during a request and when no purchased item can be worn, which also dims
        // the button to 45% alpha.
        val enabled = !dressing && wearable.isNotEmpty()
        Text(
            text = stringResource(Res.string.mall_cart_one_click_dress),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .background(
                    if (enabled) themeColorPurple else themeColorPurple.copy(alpha = 0.45f),
                    RoundedCornerShape(24.dp)
                )
                .noIndicationClickable(enabled, apply)
                .padding(vertical = 12.dp),
            color = Color.White,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun CheckoutSuccessItem(item: MallCartItem) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(10.dp))
                .background(SuccessItemBg),
            contentAlignment = Alignment.Center,
        ) {
            // Tile content depends on productType. Type 4 is a 64dp circle. Types 6, 17 and 19
            // fill the tile, cropped, with an avatar placeholder. Type 3 is a 68dp fitted image.
            // All other types fill the tile inside 8dp padding. A null icon becomes an empty model
            // string.
            when (item.productType) {
                4 -> CircleNetImage(item.icon ?: "", 64.dp, modifier = Modifier.align(Alignment.Center))
                6 -> HeadNetImage(
                    model = item.icon ?: "",
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                    placeholder = Res.drawable.avatar_placeholder,
                    contentScale = ContentScale.Crop,
                )
                3 -> NetImage(item.icon ?: "", modifier = Modifier.size(68.dp), contentScale = ContentScale.Fit)
                17, 19 -> HeadNetImage(
                    model = item.icon ?: "",
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
                    placeholder = Res.drawable.avatar_placeholder,
                    contentScale = ContentScale.Crop,
                )
                else -> NetImage(item.icon ?: "", modifier = Modifier.padding(8.dp).fillMaxSize(), contentScale = ContentScale.Fit)
            }
        }
        // The caption is the type label from mallDressProductTypeLabel, kept to one line and cut
        // with an ellipsis.
        Text(
            text = stringResource(mallDressProductTypeLabel(item.productType)),
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            color = lightTextColor,
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Type 9 is never one-click wearable, even if it is previewable. Type 6 is allowed even if it is
 * not previewable. For example, 6 gives true and 9 gives false whatever isDressPreviewable
 * returns.
 */
private fun canOneClickWear(productType: Int): Boolean =
    productType != 9 && (isDressPreviewable(productType) || productType == 6)

/**
 * Wears the items in list order and returns true when any wear call succeeded. A failed item is
 * skipped without stopping the loop. A later success of the same type overwrites avatarIcon,
 * frameItem or homepageItem, so the last worn item of each type wins.
 */
suspend fun wearPurchasedMallItems(purchased: List<MallCartItem>): Boolean {
    var avatarIcon: MallCartItem? = null
    var frameItem: MallCartItem? = null
    var homepageItem: MallCartItem? = null
    var anyWorn = false
    var needRefreshChatBubble = false
    for (item in purchased) {
        // Items with an empty productId are skipped before any call and never count as worn.
        if (item.productId.isEmpty()) continue
        // Type 6 takes the theme path. Every other type calls UserApi.wearProduct with the sub
        // type from mallPropProductTypeToWearSubType.
        val ok = when (item.productType) {
            6 -> wearThemeItem(item)
            else -> {
                val subType = mallPropProductTypeToWearSubType(item.productType)
                UserApi.wearProduct(item.productId, subType)
            }
        }
        if (!ok) continue
        anyWorn = true
        // Records successful items whose effect must be copied into local account state after the
        // loop.
        when (item.productType) {
            4 -> avatarIcon = item
            3 -> frameItem = item
            17 -> homepageItem = item
            13, 15, 16, 18 -> needRefreshChatBubble = true
        }
    }
    // Local account and profile edits run on the main dispatcher. A null or empty icon leaves the
    // avatar or frame unchanged.
    Dispatchers.Main.invoke {
        avatarIcon?.icon?.takeIf { it.isNotEmpty() }?.let { url ->
            AccountManager.updateAccount(false) { avatar = url }
        }
        frameItem?.icon?.takeIf { it.isNotEmpty() }?.let { url ->
            AccountManager.updateAccount(false) { frame = url }
        }
        // The homepage background is first built from the cart item's own fields, so the profile
        // has a value before the server reload below.
        homepageItem?.let { item ->
            AccountManager.updateProfile {
                homepageBg = HomepageBgDecoration().apply {
                    id = item.productId
                    cover = item.icon
                    name = item.name
                    meBgImg = item.meBgUrl
                    personBgImg = item.personBgUrl
                    miniBgImg = item.miniBgUrl
                }
            }
        }
    }
    if (needRefreshChatBubble) {
        refreshChatBubbleDressFromServer()
    }
    if (homepageItem != null) {
        // Reload the homepage background from the server so the profile holds its full data
        val profile = UserApi.getProfile(AccountManager.accountId, listOf("homepage_bg"))
        // If the profile request returns no data or no homepageBg, the value built from the cart
        // item stays in place.
        profile?.data?.homepageBg?.let { bg ->
            Dispatchers.Main.invoke {
                AccountManager.updateProfile { homepageBg = bg }
            }
        }
    }
    return anyWorn
}

/**
 * Builds a ThemeDecoration from the cart item, serializes it with jsonUtil and passes the JSON to
 * DecorationWearManager.apply under the "theme" key. The result of that call is returned.
 */
private suspend fun wearThemeItem(item: MallCartItem): Boolean {
    // ifEmpty is inline, so the return inside its lambda exits wearThemeItem with false when
    // productId is empty.
    val itemId = item.productId.ifEmpty { return false }
    val themeModel = ThemeDecoration().apply {
        id = itemId
        name = item.name
        cover = item.icon ?: ""
        downloadUrl = item.themeDownloadUrl
        dark = item.themeDark
        sourceType = 1
    }
    val jsonData = jsonUtil.encodeToString(themeModel)
    return DecorationWearManager.apply("theme", jsonData)
}

/**
 * Types 13, 17, 18 and 19 map to the same number. Every other type, including 3 and 4, yields -1,
 * and that is the value wearProduct then receives.
 */
private fun mallPropProductTypeToWearSubType(productType: Int): Int = when (productType) {
    13 -> 13
    18 -> 18
    17 -> 17
    19 -> 19
    else -> -1
}
