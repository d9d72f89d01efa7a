package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.not_friend_lock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.redDotColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

@Composable
private fun BottomPanelItem(
    resource: DrawableResource,
    name: String,
    groundColor: Color = Color(0xFF881244),
    colorFilter: ColorFilter? = null,
    showRedDot: Boolean = false,
    showLock: Boolean = false,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(1.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Padding comes before size, background and click, so the tile and its tap area are
            // 48dp inside a 5dp margin. The outer box is 58dp, leaving room for the corner badges.
            Box(
                modifier = Modifier
                    .padding(5.dp)
                    .size(48.dp)
                    .background(
                        groundColor,
                        RoundedCornerShape(6.dp)
                    )
                    .noIndicationClickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                // A 32dp icon centred in the 48dp tile leaves 8dp on each side.
                ResImage(
                    res = resource,
                    modifier = Modifier.size(32.dp),
                    colorFilter = colorFilter
                )
            }
            // The red dot takes precedence over the lock badge
            if (showRedDot) {
                // At 3dp from the outer corner, the 8dp dot spans 3–11dp and straddles the tile
                // edge at 5dp.
                Box(
                    modifier = Modifier
                        .padding(3.dp)
                        .size(8.dp)
                        .background(
                            redDotColor,
                            CircleShape
                        )
                        .align(Alignment.TopEnd)
                )
            } else if (showLock) {
                // 9dp is the 5dp tile margin plus a 4dp inset, so the 11dp lock sits fully inside
                // the tile's top-right corner.
                ResImage(
                    res = Res.drawable.not_friend_lock,
                    modifier = Modifier
                        .padding(
                            top = 9.dp,
                            end = 9.dp
                        )
                        .size(11.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }
        Text(
            text = name,
            color = Color(0xFFC67D9D),
            fontSize = 12.sp
        )
    }
}
