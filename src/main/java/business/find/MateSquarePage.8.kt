package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate_item_type_game
import and.composeapp.generated.resources.ic_mate_item_type_monitor_cp
import and.composeapp.generated.resources.ic_mate_item_type_study
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.model.bean.Photo
import library.extension.HeightSpace
import library.widget.image.ResImage
import platform.util.log
import platform.util.screenSizeDp

// Mate types: 1 = game, 2 = study, 3 = monitor cp
@Composable
fun BoxScope.MateTypeTag(type: Int?, modifier: Modifier = Modifier) {
    // A null or unknown type draws no tag at all.
    when (type) {
        1, 2, 3 -> {}
        else -> return
    }
    Box(
        modifier = modifier
            .align(Alignment.TopEnd)
            .background(
                color = Color(
                    when (type) {
                        // Study and monitor cp share the same background colour.
                        1 -> 0xFFD7FBFF
                        else -> 0xFFF3EAFB
                    }
                ),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 8.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
    ) {
        //圧邊
        TriangleSpace(Modifier.align(Alignment.CenterStart), 18.dp, Color.White)
        Box(Modifier.padding(horizontal = 13.dp, vertical = 1.dp)) {
            ResImage(
                if (type == 1) {
                    Res.drawable.ic_mate_item_type_game
                } else if (type == 2) {
                    Res.drawable.ic_mate_item_type_study
                } else {
                    Res.drawable.ic_mate_item_type_monitor_cp
                },
                Modifier.size(16.dp)
            )
        }
    }
}

@Composable
fun TriangleSpace(modifier: Modifier, size: Dp = 18.dp, color: Color = Color.White) {
    // The width is a third of the height, e.g. 18dp tall gives about 5.9dp wide.
    Spacer(
        modifier
            .size(width = size * 0.33f, height = size)
            .background(
                color,
                shape = remember {
                    // The shape reads only the bounds it is given, not the Dp size parameter, so
                    // it is built once without keys.
                    GenericShape { size, layoutDirection ->
                        moveTo(0f, 0f)
                        lineTo(size.width, size.height / 2)// 三角的尖角
                        lineTo(0f, size.height)
                        close()
                    }
                }
            )
    )
}

@Composable
fun MateSquareItemPictures(pics: List<Photo>) {
    if (pics.isNotEmpty()) HeightSpace(6.dp)
    // Item width is the screen width minus 31dp per side, split over the count, minus 4dp for each
    // gap. It is capped at 141 for one or two pictures and 93 for three. With a 375dp screen and 3
    // pictures, 313/3 - 8 ≈ 96.3, so 93 is used.
    val picHeight: Float by remember(pics) {
        derivedStateOf {
            minOf(
                (if (pics.isNotEmpty()) {
                    (screenSizeDp.width.value - 31f * 2) / pics.size - ((pics.size - 1).coerceAtLeast(
                        0
                    ) * 4f)
                } else {
                    screenSizeDp.width.value - 31f * 2
                }),
                if (pics.size <= 2) 141f else 93f
            )
        }
    }
    log("MateSquareItemPictures:picHeight=${picHeight}")
    // Only one to three pictures are drawn; any other count shows nothing here.
    when (pics.size) {
        1 -> SinglePicture(pics, picHeight)
        2, 3 -> MultiplePictures(pics, picHeight)
    }
}
