/*
 * Draws one selectable game chip for a lazy list, styled by a theme built from the game's name and
 * its position in the full games list. The caller builds it with the shown items, the full list,
 * the selected id and a callback, then invokes it once for each index inside a lazy item block. A
 * click only reports the game through the callback. The highlight moves only when the caller
 * rebuilds the chip with a new selectedGameId.
 */
package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.noIndicationClickable
import platform.GameInfo
import platform.widget.NetImage

internal class PartyTeamUpGameItem(
    private val items: List<GameInfo>,
    private val games: List<GameInfo>,
    private val selectedGameId: Int,
    private val onGameSelected: (GameInfo) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this throws.
        val gameInfo = items[index]
        // indexOf relies on GameInfo equality and gives -1 when the game is not in games; that -1
        // is passed to the theme unchanged.
        val rankingValue = games.indexOf(gameInfo)
        val isSelected = gameInfo.id == selectedGameId
        val gameTheme = teamUpGameTheme(gameInfo.name, rankingValue)

        // The background and border share one 8dp rounded shape, so the outline follows the fill.
        // The border is always attached but is 0dp and transparent when the chip is not selected.
        // Padding comes after the clickable, so the padded area is part of the tap target.
        Row(
            modifier = Modifier
                .background(
                    color = gameTheme.background,
                    shape = RoundedCornerShape(8.dp),
                )
                .border(
                    width = if (isSelected) 1.dp else 0.dp,
                    color = if (isSelected) gameTheme.border else Color.Transparent,
                    shape = RoundedCornerShape(8.dp),
                )
                .noIndicationClickable {
                    // This passes the whole GameInfo to the callback, not just its id.
                    onGameSelected(gameInfo)
                }
                .padding(horizontal = 7.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            NetImage(
                rawUrl = gameInfo.icon,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )

            // A long name is kept to a single line.
            Text(
                text = gameInfo.name,
                color = color333,
                fontSize = 12.sp,
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
                maxLines = 1,
            )
        }
    }
}
