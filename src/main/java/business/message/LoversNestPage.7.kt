/*
 * Builds two pieces of a Compose screen. The first is a 45dp ring tile that shows a product
 * background, reacts to taps without a ripple, and overlays a badge while the ring is worn. The
 * second is a bottom-left row of buttons driven by a LoversNestViewModel, where the send-gift
 * button always appears.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_lovers_ring_weard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.message.model.bean.RingProduct
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.widget.ThumbnailNetImage

@Composable
private fun RingItem(
    product: RingProduct,
    isWearing: Boolean,
    onClick: () -> Unit
) {
    // 使用 Box 作为父容器，尺寸 45x45，不裁剪
    Box(modifier = Modifier.size(45.dp)) {
        // 1. 背景图层：通过 .fillMaxSize() 填满父容器
        ThumbnailNetImage(
            product.bg,
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .fillMaxSize()
                .noIndicationClickable {
                    // The tap handler sits on the background image, which fills the box, so the
                    // whole tile acts as the click target.
                    onClick()
                }
        )

        // 2. 前景图层：icLoversRingWeard，尺寸 35x13，位于左下角
        if (isWearing) {
            // Box stacks children in call order, so the badge is drawn on top of the background.
            ResImage(
                res = Res.drawable.ic_lovers_ring_weard,
                // 使用 Alignment.BottomStart 确保靠近左下角
                modifier = Modifier.align(Alignment.BottomStart)
                    .size(width = 35.dp, height = 13.dp),
                // 使用 FillBounds 强制拉伸填充
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * The BoxScope receiver is what allows align here, so this must be called inside a Box.
 */
@Composable
private fun BoxScope.BottomActions(model: LoversNestViewModel) {
    Row(
        modifier = Modifier
            .align(Alignment.BottomStart),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // CP空间按钮
        if (model.isSelfRelation()) {
            // When isSelfRelation is false, this is skipped and the gift button starts at the left
            // edge.
            CpSpaceButton(model)
        }
        // 送礼按钮
        SendGiftButton(model)
    }
}
