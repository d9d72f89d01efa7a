package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.music_state_pause
import and.composeapp.generated.resources.music_state_play
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.widget.getSimpleCount
import business.find.bean.RankItem
import business.me.formatDuration
import business.meet.shimmer
import business.message.voice.MyVoicePage
import com.valentinilk.shimmer.shimmer
import kotlin.math.max
import library.audioplayer.MediaPlayerController
import library.extension.noIndicationClickable
import library.extension.toIntSafe
import library.widget.CustomProgressBar
import library.widget.image.ResImage
import library.widget.vipColor
import org.jetbrains.compose.resources.DrawableResource
import platform.RouteScreen
import platform.navigate

class VoiceLikeRankPage : RouteScreen() {

    // Draws one entry card of the rank list.
    @Composable
    private fun RankItemCard(
        item: RankItem,
        modal: VoiceLikeRankPageModel,
        songList: SnapshotStateList<Any>,
        index: Int,
        ranking: Int,
        icon: DrawableResource
    ) {
        // A card counts as the active one only when its list position, column and ranking all
        // match the model, so the same item shown in another column or ranking stays idle.
        val isPlayingMe = modal.playIndex == songList.indexOf(item) &&
                index == modal.playColumn && ranking == modal.playColumnTop
        val isPlaying = isPlayingMe && modal.isPlaying
        // Only the active card shows playback progress; every other card shows zero elapsed time.
        val duration = if (isPlayingMe) modal.current else 0
        // A missing account or a vipType of zero or less gets the default colour and no shimmer.
        var textColor = if ((item.account?.vipType ?: 0) > 0) vipColor else Color(0xCCFFFFFF)
        var modifier = if ((item.account?.vipType ?: 0) > 0) Modifier.shimmer(shimmer()) else Modifier
        // With no account, the voice page opens with an empty id.
        val onAvatarClick : () -> Unit = {
          navigate(MyVoicePage(item.account?.id ?: ""))
        }

        // A Box is used so the time label can be laid over the bottom-right corner of the card.
        Box(Modifier.fillMaxWidth()){
            // 组装内容：
            Column(
                Modifier.fillMaxWidth()
                    .padding(vertical = 10.dp,horizontal = 15.dp)
                    .background(color = Color(0x99352C61),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(10.dp)
            ) {
                Row(Modifier,
                    Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    RankNumberIndicator(
                        item.rank
                    )
                    Row(Modifier,
                        Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AccountAvatar(
                            item.account,
                            50.dp,
                            onAvatarClick = onAvatarClick
                        )
                        Column(Modifier.weight(1f)
                        ) {
                            Text(
                                item.account?.name ?: "",
                                modifier = modifier,
                                color = textColor
                                ,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Text(
                                item.music?.let {
                                    // Only music of type 1 shows "song-singer"; other types and
                                    // null music show the free-performance label.
                                    if (it.type == 1) "${it?.songName}-${it?.singerName}" else "自由发挥"
                                } ?: "自由发挥",
                                fontSize = 12.sp,
                                color = Color(0xCCFFFFFF),
                                modifier = Modifier.padding(top = 4.dp)
                            )
                        }
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            ResImage(icon, modifier = Modifier.size(22.dp))
                            Text(
                                text = item.score.getSimpleCount() ,
                                color = Color.White,
                                fontSize = 9.sp,
                                modifier = Modifier.padding(top = 3.dp)
                            )
                        }
                    }
                }
                Row(
                    Modifier.fillMaxWidth()
                    .padding(top = 4.dp),
                    Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(
                        if (isPlaying) Res.drawable.music_state_pause else Res.drawable.music_state_play,
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .size(24.dp)
                            .border(1.dp, Color.White, CircleShape)
                            .padding(
                                start = if (isPlaying) 4.dp else 5.dp,
                                top = 4.dp,
                                end = if (isPlaying) 4.dp else 3.dp,
                                bottom = 4.dp
                            )
                            .noIndicationClickable {
                                // Tapping the active, playing card only pauses it; the selected
                                // entry is kept so a later tap resumes it.
                                if (isPlaying) {
                                    MediaPlayerController.instance().pause()
                                    modal.isPlaying = false
                                } else {
                                    // The flag is set before prepare so the icon switches to pause
                                    // on the same tap.
                                    modal.isPlaying = true
                                    // The same entry resumes where it stopped; any other entry
                                    // loads its own URL and becomes the active card.
                                    if (isPlayingMe) {
                                        MediaPlayerController.instance().start()
                                    } else {
                                        MediaPlayerController.instance().prepare(
                                            item.voice?.voice_url ?: ""
                                        )
                                        // indexOf gives -1 when the item is not in songList, and
                                        // then no card in the list matches.
                                        modal.playIndex = songList.indexOf(item).toInt()
                                        modal.playColumn = index
                                        modal.playColumnTop = ranking
                                        // Elapsed time restarts at zero for the newly chosen
                                        // entry.
                                        modal.current = 0
                                    }
                                }
                            },
                        colorFilter = ColorFilter.tint(Color.White)
                    ,
                    )
                    // voice_duration is in milliseconds and is cut to whole seconds. For example,
                    // 15 elapsed with 60000 ms gives 15 / 60 = 0.25. A missing or sub-second
                    // length becomes 1 so the division never uses zero.
                    CustomProgressBar(duration / 1f / max((item.voice?.voice_duration?.toInt() ?: 0) / 1000, 1),
                        Color(0xFF6D6687),
                        listOf(Color.White),
                        modifier = Modifier.fillMaxWidth().height(3.dp)
                        )
                }
            }
            // The padding lifts the label from the box corner to sit above the progress row.
            Text(
                text = "${duration.formatDuration()}/${(item.voice?.voice_duration?.div(1000)?.toIntSafe() ?: 0).formatDuration()}",
                color = Color(0xA6B0A3CB) ,
                fontSize = 10.sp,
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(end = 27.dp, bottom = 38.dp)
            )
        }

    }
}
