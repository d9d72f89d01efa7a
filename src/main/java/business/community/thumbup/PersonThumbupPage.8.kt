package business.community.thumbup

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_thumbup_page_gray
import and.composeapp.generated.resources.ic_thumbup_page_yellow
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.ThumbupBean
import library.extension.HeightSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.polymer.PolymerModel
import library.widget.image.ResImage
import platform.util.time2Date

@Composable
private fun ThumbupItemActions(
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    onThumbup: (String, () -> Unit) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxHeight().padding(end = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = time2Date(bean.time?.updatedAt ?: bean.time?.createdAt ?: 0L, "yyyy-MM-dd"),
            color = color999,
            fontSize = 12.sp
        )
        HeightSpace(9.dp)
        ThumbupItemButton(bean, model, polymerModel, onThumbup)
    }
}

@Composable
private fun ThumbupItemButton(
    bean: ThumbupBean,
    model: PersonThumbupViewModel,
    polymerModel: PolymerModel,
    onThumbup: (String, () -> Unit) -> Unit,
) {
    // Read here during composition because LocalDensity.current cannot be read inside the click
    // lambda.
    val density = LocalDensity.current.density
    var thumbUpAnimChange by remember { mutableStateOf(false) }
    // Starts at 24dp, the resting size, so nothing animates on first composition.
    val thumbUpSizeVariable = remember { Animatable(24.dp, Dp.VectorConverter) }

    // Grow the icon while a thumbs-up is being sent, shrink it back afterwards
    LaunchedEffect(thumbUpAnimChange) {
        if (thumbUpAnimChange) {
            thumbUpSizeVariable.animateTo(40.dp)
        } else {
            thumbUpSizeVariable.animateTo(24.dp)
        }
    }

    // An item that already has a thumbs-up gets a fixed 24dp yellow icon with no click handler, so
    // the size animation never applies.
    if (bean.hasThumbup) {
        ResImage(Res.drawable.ic_thumbup_page_yellow, Modifier.size(24.dp))
    } else {
        ResImage(
            if (!bean.reachMaxCount && !bean.isLike) Res.drawable.ic_thumbup_page_gray
            else Res.drawable.ic_thumbup_page_yellow,
            Modifier.size(thumbUpSizeVariable.value).noIndicationClickable {
                // Only clickable while the daily limit isn't reached and the user isn't already liked
                if (!bean.reachMaxCount && !bean.isLike) {
                    calculateThumbupPosition(bean, model, polymerModel, density)
                    model.animPopPlusOne()
                    thumbUpAnimChange = true
                    // The reset of thumbUpAnimChange runs only when onThumbup invokes this
                    // callback; if it never does, the icon stays at 40dp.
                    onThumbup(bean.otherId) {
                        thumbUpAnimChange = false
                    }
                }
            }
        )
    }
}
