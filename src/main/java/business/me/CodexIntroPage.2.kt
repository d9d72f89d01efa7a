package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_codex_intro_num_coins
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.Triple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

/**
 * Each cell takes an equal share of the row through weight(1f). A null item still takes that share
 * as an empty padded cell, so the columns stay aligned.
 */
@Composable
private fun RowScope.TableItem(item: Triple<DrawableResource, String, Int>?) {
    Row(
        modifier = Modifier.padding(7.dp).weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        item?.let {
            ResImage(
                res = it.first,
                modifier = Modifier.size(14.dp)
            )
            // The weighted name takes up the leftover width, which pushes the coin count to the
            // end of the cell.
            Text(
                it.second,
                modifier = Modifier.weight(1f),
                color = Color.White,
                fontSize = 12.sp
            )
            // The count is turned into text and passed as the format argument of the string
            // resource.
            Text(
                stringResource(Res.string.me_codex_intro_num_coins, "${it.third}"),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}
