/*
 * Provides three composable dialog contents, each a lambda that runs in a BoxScope and takes a
 * dismiss callback. Two of them just pass dismiss on to HelpContent or DrawFailureContent. The
 * third builds the publish-success card itself: a 156dp cropped background with a rounded,
 * bordered frame; a success banner at the top and a next button at the bottom laid over it; and a
 * close icon below the card. The next button dispatches an event, dismisses the dialog and then
 * calls pop, all inside a coroutine tied to this composition.
 */
package business.game.dollMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_dollmachine_bg
import and.composeapp.generated.resources.ic_dollmachine_btn_close
import and.composeapp.generated.resources.ic_dollmachine_share_publish_next
import and.composeapp.generated.resources.ic_dollmachine_share_publish_success

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import library.eventbus.EventBus
import library.extension.ColorA
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import platform.pop

object `ComposableSingletons$DollMachinePageKt` {
    /** 弹窗 - 帮助内容Compose */
    internal val `lambda$1602434145`: @Composable BoxScope.(dismiss: () -> Unit) -> Unit = {
            dismiss ->
        HelpContent(dismiss)
    }

    /** 发布成功内容 Compose  */
    internal val `lambda$2094598276`: @Composable BoxScope.(dismiss: () -> Unit) -> Unit = {
            dismiss ->
        val scope = rememberCoroutineScope()
        Column(modifier = Modifier.fillMaxWidth().consumeClick(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // The overlay Column below uses matchParentSize, so it takes its 156dp height from the
            // background image here rather than from its own content.
            Box(modifier = Modifier.fillMaxWidth()) {
                //背景
                ResImage(
                    Res.drawable.ic_dollmachine_bg,
                    modifier = Modifier.fillMaxWidth().height(156.dp).clip(RoundedCornerShape(5.dp)).border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp)),
                    contentScale = ContentScale.Crop,
                )
                //顶部提示标题
                Column(
                    modifier = Modifier.matchParentSize().padding(top = 14.dp, bottom = 27.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The weighted Box that follows this banner takes up the leftover height,
                    // which pushes the next button down to the 27dp bottom padding.
                    ResImage(Res.drawable.ic_dollmachine_share_publish_success, modifier = Modifier.size(229.dp, 42.dp))
                    //占位
                    Box(modifier = Modifier.weight(1f))
                    //完成 立即前往我的动态
                    ResImage(Res.drawable.ic_dollmachine_share_publish_next, modifier = Modifier.size(187.dp, 42.dp).noIndicationClickable {
                        // scope comes from rememberCoroutineScope, so the launched work is
                        // cancelled if this content leaves the composition.
                        scope.launch {
                            // The event is sent first, with true as its payload, before either
                            // dismiss or pop runs.
                            EventBus.dispatchEvent("CMD_TO_COMMUNITY_NEW", true)
                            dismiss()
                            // pop is called only after dismiss has run, so the dialog's own
                            // callback fires before it.
                            pop()
                        }
                    })
                }
            }
            //关闭按钮
            ResImage(
                Res.drawable.ic_dollmachine_btn_close,
                modifier = Modifier.size(32.dp).noIndicationClickable(onClick = dismiss),
            )
        }
    }

    /** 弹窗 - 抽取失败Compose */
    internal val `lambda$-1392482472`: @Composable BoxScope.(dismiss: () -> Unit) -> Unit = {
            dismiss ->
        DrawFailureContent(dismiss)
    }
}
