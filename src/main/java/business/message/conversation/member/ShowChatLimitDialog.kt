/*
 * Shows a bottom sheet that asks the user to send a gift to unlock chatting. showChatLimitDialog
 * opens the sheet and passes down the dismiss function that showBottomDialog provides.
 * ChatLimitSheet loads mall gifts on IO into a state list and a selection state, draws them in
 * rows of four, and sends the selected gift through sendGiftAndNotify. That call's success
 * callback closes the sheet before onGiftSuccess runs, and a sending flag keeps the button off
 * while a send is running.
 */
package business.message.conversation.member

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.me_person_unlock_chat_send_gift
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.widget.NetImage

/**
 * 聊天受限弹窗：免费聊天已用完（[limitReached]）或需要解锁时，请对方收下一份礼物来解锁。
 * 礼物取商城礼物（loadMallGifts），选中一个后赠送（sendGiftAndNotify：扣费、发礼物消息、提示）；
 * 送出成功后先关闭弹窗，再回调 [onGiftSuccess]。[fromTavern] 为酒馆匿名聊天，解锁的是对方主页。
 */
fun showChatLimitDialog(
    model: MemberIMPageModel,
    fromTavern: Boolean,
    limitReached: Boolean,
    onGiftSuccess: () -> Unit,
) {
    // The dismiss handed in here is what both the close icon and a successful send use to close
    // the sheet.
    showBottomDialog { dismiss ->
        ChatLimitSheet(model, fromTavern, limitReached, onGiftSuccess, dismiss)
    }
}

@Composable
private fun ChatLimitSheet(
    model: MemberIMPageModel,
    fromTavern: Boolean,
    limitReached: Boolean,
    onGiftSuccess: () -> Unit,
    dismiss: () -> Unit,
) {
    // This scope belongs to the sheet's composition, so a send still running when the sheet leaves
    // composition is cancelled with it.
    val scope = rememberCoroutineScope()
    val mallGifts = remember { mutableStateListOf<ProductModel>() }
    val selectedGift = remember { mutableStateOf<ProductModel?>(null) }
    // Set while a gift is being sent, so a second tap cannot send (and charge) twice.
    val sending = remember { mutableStateOf(false) }

    // Keyed on Unit, the load runs once each time the sheet enters composition; loadMallGifts gets
    // the selection state as well as the list, so it can set a selection itself.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) { loadMallGifts(mallGifts, selectedGift) }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The title depends on limitReached: a fixed literal when today's free chats are used
            // up, otherwise a string resource.
            Text(
                text = if (limitReached) "今日免费聊天次数已用完" else stringResource(Res.string.me_person_unlock_chat_send_gift),
                modifier = Modifier.weight(1f),
                color = color333,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
            ResImage(Res.drawable.ic_panel_gray_close, Modifier.size(20.dp).noIndicationClickable { dismiss() })
        }
        Text(
            text = if (fromTavern) "送TA一份礼物，即可解锁对方主页" else "送TA一份礼物，即可解锁与TA的聊天",
            color = color999,
            fontSize = 13.sp,
        )
        // The gifts are split into rows of four; for example, 6 gifts give a row of 4 and a row of
        // 2, and the short row is padded with 2 empty weighted cells.
        mallGifts.chunked(4).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A cell counts as selected by id rather than by object, so a gift from a reloaded
                // list still shows as selected.
                row.forEach { gift ->
                    val checked = selectedGift.value?.id == gift.id
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .border(1.dp, if (checked) themeColorPurple else Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
                            .noIndicationClickable { selectedGift.value = gift }
                            .padding(vertical = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        NetImage(gift.icon, Modifier.size(48.dp))
                        Text(gift.name, color = color333, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                        Text("${gift.price}咩币", color = color999, fontSize = 11.sp)
                    }
                }
                // Keeps the cells of a short last row the same width as the others.
                repeat(4 - row.size) { Column(Modifier.weight(1f)) {} }
            }
        }
        // The button needs a selected gift and no send in progress.
        val enabled = selectedGift.value != null && !sending.value
        Text(
            text = "赠送",
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(if (enabled) themeColorPurple else Color(0xFFCCCCCC), RoundedCornerShape(22.dp))
                .noIndicationClickable(enabled) {
                    // The gift is read from the selection when the button is tapped, not when the
                    // sheet was drawn.
                    val gift = selectedGift.value ?: return@noIndicationClickable
                    // The flag is set before the coroutine starts, so the next recomposition
                    // already draws the button disabled.
                    sending.value = true
                    scope.launch(Dispatchers.IO) {
                        // On success the sheet is closed first and the caller's callback runs
                        // after it.
                        sendGiftAndNotify(gift, model) {
                            dismiss()
                            onGiftSuccess()
                        }
                        // The flag is cleared once sendGiftAndNotify returns, so the button can be
                        // tapped again if the sheet is still open.
                        sending.value = false
                    }
                }
                .padding(top = 12.dp),
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}
