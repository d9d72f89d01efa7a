package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.task_center_growth_level_upgrade_action
import and.composeapp.generated.resources.task_center_growth_level_upgrade_subtitle
import and.composeapp.generated.resources.task_center_growth_level_upgrade_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.getActiveLevelCapsuleColors
import business.message.room.voice.getActiveTitle
import business.message.room.voice.getActiveUpgradeBg
import library.extension.HeightSpace
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.getDarkTextColor
import library.widget.getThemeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

/**
 * Body of the level-upgrade dialog. Tapping the action button calls onView.
 */
@Composable
private fun GrowthLevelUpgradeDialogContent(level: Int, onView: () -> Unit) {
    // Clamp to the supported growth levels.
    val safeLevel = level.coerceIn(0, 5)
    // Every lookup below takes safeLevel rather than level, so an input of 7 renders as level 5
    // and -1 as level 0, with tag, title, badge and capsule colours all agreeing.
    val levelTag = CommunityGrowthTrack.levelLabel(safeLevel)
    val title = getActiveTitle(safeLevel)
    val dialogShape = RoundedCornerShape(24.dp)
    // widthIn before fillMaxWidth caps the fill at 300dp. Background comes before padding so the
    // gradient also covers the padded edges, fading from lavender to white by 40% of the height.
    Column(
        modifier = Modifier
            .widthIn(max = 300.dp)
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.00f to Color(0xFFE5DAFF),
                        0.40f to Color.White,
                        1.00f to Color.White,
                    ),
                ),
                shape = dialogShape,
            )
            .padding(horizontal = 24.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Res.string.task_center_growth_level_upgrade_title),
            color = getDarkTextColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        HeightSpace(8.dp)
        Text(
            text = stringResource(Res.string.task_center_growth_level_upgrade_subtitle, levelTag),
            color = getThemeColorPurple(),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        HeightSpace(16.dp)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ResImage(
                resSource = getActiveUpgradeBg(safeLevel),
                modifier = Modifier.size(120.dp),
            )
            // Offset shifts only where the capsule is drawn, 10dp up so it overlaps the bottom of
            // the 120dp badge. Its layout slot stays put, so the gap below looks about 10dp larger
            // than the 20dp spacer.
            Text(
                modifier = Modifier
                    .offset(y = (-10).dp)
                    .background(
                        brush = getActiveLevelCapsuleColors(safeLevel),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                text = "$levelTag $title",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        HeightSpace(20.dp)
        // Modifier order matters: background and clickable come before padding, so the gradient
        // and the tap area both cover the full padded button.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0xFFB18CFF), getThemeColorPurple()),
                    ),
                    shape = RoundedCornerShape(24.dp),
                )
                .noIndicationClickable(onClick = onView)
                .padding(vertical = 12.dp),
            text = stringResource(Res.string.task_center_growth_level_upgrade_action),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Previews level 2 on a dimmed backdrop, as the dialog would appear over a page.
 */
@Preview
@Composable
private fun PreviewGrowthLevelUpgradeDialogLv2() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center,
    ) {
        GrowthLevelUpgradeDialogContent(
            level = 2,
            onView = {},
        )
    }
}
