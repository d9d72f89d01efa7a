package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.charm_level_0
import and.composeapp.generated.resources.charm_level_1
import and.composeapp.generated.resources.charm_level_2
import and.composeapp.generated.resources.charm_level_3
import and.composeapp.generated.resources.charm_level_4
import and.composeapp.generated.resources.charm_level_5
import and.composeapp.generated.resources.charm_level_6
import and.composeapp.generated.resources.charm_level_7
import and.composeapp.generated.resources.number_gray_1
import and.composeapp.generated.resources.number_gray_2
import and.composeapp.generated.resources.number_gray_3
import and.composeapp.generated.resources.number_gray_4
import and.composeapp.generated.resources.number_gray_5
import and.composeapp.generated.resources.number_gray_6
import and.composeapp.generated.resources.number_gray_7
import and.composeapp.generated.resources.number_gray_8
import and.composeapp.generated.resources.number_gray_9
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.vip.VipDetailPage
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate
import platform.widget.NetImage

/*
 * Composables that draw the charm, active and VIP tags of a seat.
 */
@Composable
fun CharmTag(charmLevel: Int, smallLevel: Int, modifier: Modifier = Modifier.size(20.dp)) {
    // A negative value in either argument hides the whole tag, while zero in both still draws the
    // level-0 icon.
    if (charmLevel < 0 || smallLevel < 0) return

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Level 0 and any level above 7 both fall back to the charm_level_0 icon.
        val iconRes = when (charmLevel) {
            1 -> Res.drawable.charm_level_1
            2 -> Res.drawable.charm_level_2
            3 -> Res.drawable.charm_level_3
            4 -> Res.drawable.charm_level_4
            5 -> Res.drawable.charm_level_5
            6 -> Res.drawable.charm_level_6
            7 -> Res.drawable.charm_level_7
            else -> Res.drawable.charm_level_0
        }

        ResImage(iconRes)

        // Zero shows the charm icon with no digit. Values above 8 all use the "9" digit image, so
        // a smallLevel of 12 still shows 9.
        if (smallLevel > 0) {
            val numberIcon = when (smallLevel) {
                1 -> Res.drawable.number_gray_1
                2 -> Res.drawable.number_gray_2
                3 -> Res.drawable.number_gray_3
                4 -> Res.drawable.number_gray_4
                5 -> Res.drawable.number_gray_5
                6 -> Res.drawable.number_gray_6
                7 -> Res.drawable.number_gray_7
                8 -> Res.drawable.number_gray_8
                else -> Res.drawable.number_gray_9
            }
            // Drawn after the charm icon so it sits on top, in a 5x10 dp slot at the bottom-end
            // corner, inset 2 dp from the right and bottom.
            ResImage(
                res = numberIcon,
                modifier = Modifier
                    .padding(start = 0.dp, end = 2.dp, top = 0.dp, bottom = 2.dp)
                    .size(
                        width = 5.dp,
                        height = 10.dp,
                    )
                    .align(Alignment.BottomEnd)
            )
        }
    }
}


@Composable
fun ActiveTag(activeLevel: Int, modifier: Modifier = Modifier.size(20.dp)) {
    // Only negative levels hide the tag. Level 0 is still passed to getActiveUpgradeBg.
    if (activeLevel < 0) return
    ResImage(getActiveUpgradeBg(activeLevel), modifier)
}

@Composable
fun VipTag(vipType: Int, modifier: Modifier = Modifier.size(20.dp)) {
    // vipType only decides visibility. Every positive value shows the same gold badge.
    if (vipType <= 0) return
    NetImage(
        resId = Res.getUri("files/vip_gold.webp"),
        modifier = modifier.noIndicationClickable {
            // Tapping the VIP badge opens the VIP detail page
            navigate(VipDetailPage())
        },
        loopCount = -1
    )
}
