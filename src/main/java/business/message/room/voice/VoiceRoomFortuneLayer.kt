/*
 * Draws the voice room's lucky bag and red packet rain entries and the full-screen fortune layer,
 * all driven by flags on VoiceRoomIMPageModel. LuckyBagEntry stores its centre in root coordinates
 * on the model, and VoiceRoomFortuneLayer passes that point to the drop overlay as its target.
 * Each overlay clears its own flag when it ends. The rain step claims the reward on IO with the
 * number of packets opened.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_hongbao_1
import and.composeapp.generated.resources.ic_lucky_bag_1
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.message.room.voice.model.singleton.VoiceRoomManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.shadowStyle

/**
 * 福袋入口：有福袋待开奖时显示开奖倒计时，点开参与面板；否则点开福气值进度面板。
 * 位置记给掉落动画，福袋从屏幕中间飞到这里。
 */
@Composable
fun LuckyBagEntry(model: VoiceRoomIMPageModel, modifier: Modifier = Modifier) {
    if (!model.luckyBagVisible) return
    // Read here for the countdown text; the click handler reads it again, so a tap acts on the
    // value at that moment.
    val remainSec = VoiceRoomManager.luckyBagDrawRemainSec
    Column(
        modifier
            .onGloballyPositioned { model.luckyBagIconCenterInRoot = it.boundsInRoot().center }
            .noIndicationClickable {
                // A draw still pending (remaining seconds above zero) opens the participate sheet;
                // otherwise the progress sheet opens.
                if (VoiceRoomManager.luckyBagDrawRemainSec > 0L) showLuckyBagParticipateSheet(model)
                else showLuckyBagProgressSheet(model)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(Res.drawable.ic_lucky_bag_1, Modifier.size(48.dp))
        if (remainSec > 0L) {
            Text(model.formatLuckyBagCountdown(remainSec), color = Color.White, fontSize = 10.sp, style = shadowStyle)
        }
    }
}

/** 红包雨等待入口：红包雨将至时显示在福袋旁，下写倒计时，没有倒计时写等待文案。 */
@Composable
fun HongbaoRainEntry(model: VoiceRoomIMPageModel, modifier: Modifier = Modifier) {
    if (!model.hongbaoRainIconVisible) return
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        ResImage(Res.drawable.ic_hongbao_1, Modifier.size(48.dp))
        // An empty countdown text falls back to HONGBAO_RAIN_WAITING_TEXT.
        Text(model.hongbaoRainCountdownText.ifEmpty { HONGBAO_RAIN_WAITING_TEXT }, color = Color.White, fontSize = 10.sp, style = shadowStyle)
    }
}

/**
 * 福袋与红包雨的全屏层：福袋掉落动画；红包雨预告；红包雨开始时先 3-2-1 倒计时再下红包雨，
 * 结束后按打开的个数领奖，再显示奖励。
 */
@Composable
fun VoiceRoomFortuneLayer(model: VoiceRoomIMPageModel) {
    if (model.luckyBagDropAnimating) {
        LuckyBagDropOverlay(model.luckyBagIconCenterInRoot) { model.luckyBagDropAnimating = false }
    }
    if (model.hongbaoRainPreviewShowing) {
        HongbaoRainPreviewOverlay(
            onFinished = { model.hongbaoRainPreviewShowing = false },
            onDismiss = { model.hongbaoRainPreviewShowing = false },
        )
    }
    if (model.hongbaoRainStartShowing) {
        // This state lives inside the branch. It is dropped when hongbaoRainStartShowing turns
        // off, so the 3-2-1 countdown plays again on the next rain.
        var raining by remember { mutableStateOf(false) }
        if (!raining) {
            HongbaoRainStartCountdownOverlay(onFinished = { raining = true })
        } else {
            // The start flag clears before the room check, so the overlay closes even with no
            // room. The reward is claimed only when a room id exists.
            HongbaoRainOverlay(onFinished = { openCount ->
                model.hongbaoRainStartShowing = false
                val roomId = model.chatRoom?.id ?: return@HongbaoRainOverlay
                model.viewModelScope.launch(Dispatchers.IO) { model.claimHongbaoRainReward(roomId, openCount) }
            })
        }
    }
    val reward = model.hongbaoRainReward
    // The overlay needs both the flag and a reward, and dismissing it clears only the flag.
    if (model.hongbaoRainRewardShowing && reward != null) {
        HongbaoRainRewardOverlay(reward, onDismiss = { model.hongbaoRainRewardShowing = false })
    }
}
