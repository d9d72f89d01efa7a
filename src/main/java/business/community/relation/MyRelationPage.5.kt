package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_relation_privilege_token
import and.composeapp.generated.resources.ic_relation_pulse_line
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.community.relation.model.BondCard
import library.widget.image.ResImage
import platform.widget.NetImage

private fun onRelationCardClick(
    usePrimaryAction: Boolean,
    primaryAction: () -> Unit,
    card: BondCard,
    onCardAction: (BondCard) -> Unit,
) {
    // When usePrimaryAction is true, onCardAction is never called and the card is not passed on.
    if (usePrimaryAction) {
        primaryAction()
    } else {
        onCardAction(card)
    }
}

@Composable
private fun CpBondTokenConnector(
    tokenIconUrl: String?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f on both pulse lines keeps them the same width. FillWidth stretches the
        // drawable across that width inside the 18dp height.
        ResImage(
            res = Res.drawable.ic_relation_pulse_line,
            modifier = Modifier
                .weight(1f)
                .height(18.dp),
            contentScale = ContentScale.FillWidth,
        )
        // The token box takes a fixed 48dp plus 2dp padding on each side. The two weighted pulse
        // lines share the remaining width equally, so the token stays centred.
        Box(
            modifier = Modifier
                .padding(horizontal = 2.dp)
                .size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            // 没有图标地址时使用内置的特权令牌图标
            if (!tokenIconUrl.isNullOrEmpty()) {
                // isNullOrEmpty smart-casts tokenIconUrl to a non-null String here.
                NetImage(
                    url = tokenIconUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            } else {
                ResImage(
                    res = Res.drawable.ic_relation_privilege_token,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // 右侧脉冲线为左侧的水平镜像
        ResImage(
            res = Res.drawable.ic_relation_pulse_line,
            modifier = Modifier
                .weight(1f)
                .height(18.dp)
                .graphicsLayer { scaleX = -1f },
            contentScale = ContentScale.FillWidth,
        )
    }
}
