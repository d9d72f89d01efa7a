/*
 * Draws one doll machine prize tile from a nullable ProductModel. It picks the frame colour from
 * the reward level and the picture size from size. A null product gives an empty frame and an
 * empty name.
 */
package business.game.dollMachine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.ProductModel
import library.extension.ColorA
import platform.widget.NetImage

/**
 * One prize of the doll machine: its picture in a frame coloured by the reward level (3 best, then
 * 2, then the rest), with the name below. size > 0 fixes the picture's side in dp, otherwise it
 * fills the item's width; isCircle clips it round. type is the prize's draw type, kept with it.
 */
@Composable
fun DollMachineDrawItem(
    product: ProductModel?,
    type: Int,
    reward: Int,
    size: Int,
    isCircle: Boolean,
    modifier: Modifier = Modifier,
) {
    // Rewards 3 and 2 get their own colours. Every other value, including 0, 1 or a negative
    // number, falls to the last colour.
    val frameColor = when (reward) {
        3 -> ColorA(0xFFA62F)
        2 -> ColorA(0xC27BFF)
        else -> ColorA(0x95644F)
    }
    val shape = if (isCircle) CircleShape else RoundedCornerShape(5.dp)
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With size 0 or less, the box takes the full width and aspectRatio(1f) makes it square,
        // so an item 80dp wide gets an 80dp square. Clip, background and border all use the same
        // shape, so a round item gets a round frame.
        Box(
            modifier = (if (size > 0) Modifier.size(size.dp) else Modifier.fillMaxWidth().aspectRatio(1f))
                .clip(shape)
                .background(Color.White, shape)
                .border(2.dp, frameColor, shape),
            contentAlignment = Alignment.Center,
        ) {
            // A null product or an empty icon leaves the framed box empty. The 6dp padding keeps
            // the picture inside the 2dp border.
            val icon = product?.icon.orEmpty()
            if (icon.isNotEmpty()) {
                NetImage(
                    url = icon,
                    modifier = Modifier.fillMaxSize().padding(6.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // A null product gives an empty name, which still takes up its single line's height.
        Text(
            text = product?.name.orEmpty(),
            modifier = Modifier.padding(top = 4.dp),
            color = ColorA(0x97624B),
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}
