package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.crown
import and.composeapp.generated.resources.ic_voice_gift
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.IntimacyRank
import business.me.rongrongrank.Item
import business.meet.shimmer
import business.message.voice.MyVoicePage
import com.valentinilk.shimmer.shimmer
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import platform.RouteScreen
import platform.navigate
import platform.util.time2Date
import platform.widget.ThumbnailNetImage

data class VoiceLikeRankPage(val type: String = "0") : RouteScreen() {

    // Hall-of-fame header: the first entry as a large card on the left,
    // the second and third entries in a column on the right.
    @Composable
    private fun HallOfFameHeader(list: SnapshotStateList<IntimacyRank>) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            //第1位
            Box(
                Modifier
                    .padding(4.dp)
                    .weight(2f)
                    .background(Color.White, RoundedCornerShape(4.dp))
                    .noIndicationClickable {
                        // getOrNull lets the first card render and stay clickable even when the
                        // list is empty. In that case every field falls back to an empty or zero
                        // value.
                        navigate(
                            MyVoicePage(list.getOrNull(0)?.account_id ?: "")
                        )
                    }, contentAlignment = Alignment.TopStart
            ) {
                // The 88.dp bottom padding keeps a strip below the square avatar free. The Box is
                // then the card width plus 88.dp tall, and the name column aligned to BottomStart
                // sits in that strip.
                ThumbnailNetImage(
                    list.getOrNull(0)?.account?.avatar ?: "",
                    modifier = Modifier
                        .padding(bottom = 88.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.0f)
                        .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp)),
                )
                // The date label is declared after the avatar, so the Box draws it on top of the
                // image at the top-left corner. A missing entry or date is formatted from zero
                // rather than hidden.
                Text(
                    list.getOrNull(0)?.date.orZero().time2Date("M月dd日"),
                    Modifier.run {
                        background(Color(0xFFEBCA96), shape = RoundedCornerShape(topStart = 4.dp, topEnd = 0.dp, bottomEnd = 4.dp, bottomStart = 0.dp))
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                    },
                    color = Color(0xFF8D6122), fontSize = 16.sp, fontWeight = FontWeight.W500
                )

                // This column is declared last and aligned to the bottom, so it draws above the
                // avatar wherever it is taller than the 88.dp strip.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, end = 10.dp, bottom = 20.dp, top = 0.dp)
                ) {
                    ResImage(
                        res = Res.drawable.crown,
                        modifier = Modifier.size(35.dp)
                    )
                    val name = list.getOrNull(0)?.account?.name ?: ""
                    // A missing account counts as type 0, so the name gets neither the shimmer nor
                    // the red colour.
                    val vipType = list.getOrNull(0)?.account?.vipType ?: 0
                    // maxLines = 1 with basicMarquee scrolls a long name on one line instead of
                    // wrapping it.
                    Text(
                        name,
                        modifier = (if (vipType > 0)
                            Modifier.shimmer(shimmer())
                        else Modifier).basicMarquee(),
                        color = if (vipType > 0) Color(0xFFCB3240) else darkTextColor,
                        fontSize = 20.sp, fontWeight = FontWeight.W500,
                        maxLines = 1
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.padding(top = 11.dp)
                    ) {
                        ResImage(
                            res = Res.drawable.ic_voice_gift,
                            modifier = Modifier
                                .padding(end = 2.dp)
                                .size(12.dp),
                            colorFilter = ColorFilter.tint(Color(0xFFFBD45A))
                        )
                        Text(
                            "心动值${
                                list.getOrNull(0)?.score
                            }", color = lightTextColor, fontSize = 13.sp
                        )
                    }
                }
            }


            // A weight of 1f against 2f on the first card gives this column one third of the row
            // width and the first card two thirds.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //第2位
                Item(
                    list.getOrNull(1),
                    Res.drawable.ic_voice_gift,
                    "心动值",
                    color = Color(0xFFFBD45A)
                )
                //第3位
                Item(
                    list.getOrNull(2),
                    Res.drawable.ic_voice_gift,
                    "心动值",
                    color = Color(0xFFFBD45A)
                )
            }
        }
    }
}
