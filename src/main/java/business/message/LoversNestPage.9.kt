/*
 * Renders one row of a gift-sender ranking list: a rank marker, the sender's avatar and name, and
 * the score. Tapping the avatar or the name opens the sender's main page through a local helper,
 * which does nothing when the account or its id is missing. The rank marker shows a localized
 * label for rank 0, a medal image for ranks 1 to 3, and the number otherwise.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gift_sender_rank_1
import and.composeapp.generated.resources.gift_sender_rank_2
import and.composeapp.generated.resources.gift_sender_rank_3
import and.composeapp.generated.resources.not_in_rank
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.message.model.bean.CPGiftRank
import library.extension.Color999
import library.extension.noIndicationClickable
import library.widget.DarkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * A null account still renders the row, with an empty name and inert taps.
 */
@Composable
fun CPGiftRankItem(item:CPGiftRank){
    // Opens the sender's main page when the account has an id
    fun toPersonPage(){
        (item.account?.id?:"").takeIf { it.isNotEmpty() }?.run { PersonMainPage(this).navigate() }
    }

    // The row spans the full width, and its children are centered vertically.
    Row(verticalAlignment = CenterVertically, modifier = Modifier.fillMaxWidth().padding(horizontal = 11.dp, vertical = 10.dp)){
        RankIndicator(item.rank)
        // The 44dp avatar has the same tap target as the name, so either one leads to the same
        // page.
        AccountAvatar(item.account, 44.dp, modifier = Modifier.padding(start = 12.dp, end = 12.dp).noIndicationClickable { toPersonPage() })
        // As the only weighted child, this column takes the leftover row width, which pushes the
        // score section to the trailing edge.
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start, modifier = Modifier.weight(.6f)){
            Text(item.account?.name?:"", fontSize = 15.sp, color = DarkTextColor, modifier = Modifier.padding(bottom = 6.dp).noIndicationClickable { toPersonPage() })
        }
        ScoreSection(item.score)
    }
}

// Rank 0 means not ranked; the top three ranks show a medal image, the rest show the number
@Composable
private fun RankIndicator(rank:Int)=when(rank){
    // The minimum width keeps short text labels about as wide as the 17dp medal images.
    0-> Text(stringResource(Res.string.not_in_rank), fontSize = 13.sp, color = Color999, maxLines = 1, textAlign = TextAlign.Center, modifier = Modifier.widthIn(min = 20.dp))
    1-> ResImage(Res.drawable.gift_sender_rank_1, Modifier.size(17.dp))
    2-> ResImage(Res.drawable.gift_sender_rank_2, Modifier.size(17.dp))
    // Any rank above 3, and any negative rank, falls through to the plain numeric text below.
    3-> ResImage(Res.drawable.gift_sender_rank_3, Modifier.size(17.dp))
    else-> Text(rank.toString(), fontSize = 13.sp, color = DarkTextColor, maxLines = 1, textAlign = TextAlign.Center, modifier = Modifier.widthIn(min = 20.dp))
}
