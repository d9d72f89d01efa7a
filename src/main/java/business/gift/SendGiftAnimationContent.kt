/*
 * Shows a full-screen overlay after a gift is sent, with the gift icon and the sent count drawn as
 * digit images, a gift animation, a close button and an optional button to open a private chat. On
 * first composition it logs a send-success analytics event built from the source list, gift, count
 * and both users' genders. The animation URL is chosen for the current screen size. An empty URL
 * hands the static animation the dismiss callback, and a non-empty one plays in Vap until it
 * finishes. The close button calls dismiss directly.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_voice_relay_to_chat
import and.composeapp.generated.resources.number_0
import and.composeapp.generated.resources.number_1
import and.composeapp.generated.resources.number_2
import and.composeapp.generated.resources.number_3
import and.composeapp.generated.resources.number_4
import and.composeapp.generated.resources.number_5
import and.composeapp.generated.resources.number_6
import and.composeapp.generated.resources.number_7
import and.composeapp.generated.resources.number_8
import and.composeapp.generated.resources.number_9
import and.composeapp.generated.resources.vector_common_close_frame
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.gift.widget.findUrl
import business.model.bean.Account
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.rememberSaveableMutableStateOf
import library.widget.appButtonColors
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.assembleSource
import platform.util.baseEventParams
import platform.util.getScreenSize
import platform.util.onEvent
import platform.widget.Vap

@Composable
fun SendGiftAnimationContent(
    gift: ProductModel,
    count: Int, // 赠送礼物个数
    target: Account?,
    sources: List<String>?,
    fromConversation: Boolean,
    onClickChat: (() -> Unit)?,
    dismiss: () -> Unit,
) {
    // Recomputed only when the gift changes, so recomposition does not repeat the screen-size
    // lookup. A null result becomes an empty string, which selects the static fallback below.
    val animationUrl = remember(gift) {
        findUrl(getScreenSize(), gift.giftExtra?.animation).orEmpty()
    }
    // The list index equals the digit value, so index 0 is number_0 and index 9 is number_9.
    val defaultNumberIds = remember {
        mutableListOf(
            Res.drawable.number_0,
            Res.drawable.number_1,
            Res.drawable.number_2,
            Res.drawable.number_3,
            Res.drawable.number_4,
            Res.drawable.number_5,
            Res.drawable.number_6,
            Res.drawable.number_7,
            Res.drawable.number_8,
            Res.drawable.number_9
        )
    }
    // Splits the count into its decimal digits in order, each used as an index into the drawable
    // list; for example, 125 gives [1, 2, 5].
    val numberArray = remember(count) {
        count.toString().map { it.toString().toInt() }
    }
    // Kept in saveable state so the finished player is not shown again after recreation.
    val vapLoadError = rememberSaveableMutableStateOf(false)
    // Keyed on every value it reads, so the block never logs a stale gift, count, target or
    // source.
    val sendSuccessEvent = remember<suspend CoroutineScope.() -> Unit>(sources, target, gift, count) {
        {
            onEvent("send_gift_success", "送礼成功", baseEventParams {
                val source = sources.assembleSource()
                put("source", source)
                // Gift name, price and count are joined with underscores, and the next entry
                // prefixes the assembled source the same way.
                put("name_price_num", gift.name + "_" + gift.price + "_" + count)
                put("source_name_price_num", source + "_" + gift.name + "_" + gift.price + "_" + count)
                // Gender 1 maps to 男 and any other value to 女; a missing target or target gender
                // gives 未知 for the receiver.
                val gender = AccountManager.account.gender.run {
                    if (this == 1) "男" else "女"
                }
                val receiverGender = target?.gender?.run { if (this == 1) "男" else "女" } ?: "未知"
                put("gender_source_name", "${gender}_${source}_${gift.name}")
                put("sender_gender_receiver_gender_source", "${gender}_${receiverGender}_${source}")
            })
        }
    }
    // The remembered analytics block is handed to OnLaunch with a null key.
    OnLaunch(key = null, block = sendSuccessEvent)
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Add static gift image and numbers
        Row(
            modifier = Modifier.padding(top = 70.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // The icon and the digit images share a bottom-aligned row placed 70dp below the top.
            GiftAnimationIcon(gift)
            MultiNumberDisplay(numberArray, defaultNumberIds)
        }
        // An empty URL falls back to the static animation. Otherwise Vap plays until onFinish
        // sets the saveable flag, which removes the player and then dismisses.
        if (animationUrl.isEmpty()) {
            StaticGiftAnimation(gift, dismiss)
        } else if (!vapLoadError.value) {
            // 礼物动画部分
            Vap(
                animationUrl,
                onFinish = {
                    vapLoadError.value = true
                    dismiss()
                }
            )
        }
        // The 24dp + 96dp bottom padding lifts the 32dp close button well above the chat button,
        // which sits 40dp from the bottom.
        ResImage(
            res = Res.drawable.vector_common_close_frame,
            modifier = Modifier
                .padding(end = 24.dp, bottom = 24.dp + 96.dp)
                .size(32.dp)
                .align(Alignment.BottomEnd)
                .noIndicationClickable(onClick = dismiss)
        )
        //跳转私聊页面
        if (onClickChat != null && !fromConversation && target?.id != AccountManager.accountId) {
            // Shown only when a chat callback exists, the overlay was not opened from a
            // conversation, and the target's id differs from the current account id.
            Text(
                text = stringResource(Res.string.me_voice_relay_to_chat),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 40.dp)
                    .roundCornerShape(appButtonColors, 4.dp)
                    .noIndicationClickable(onClick = onClickChat)
                    .padding(horizontal = 30.dp, vertical = 11.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
