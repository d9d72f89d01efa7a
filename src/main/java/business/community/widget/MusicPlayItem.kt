/*
 * Shows a music chip in the story editor: a play, pause or empty icon next to the track name, and
 * the whole chip opens the choose-music page. The Music returned from that page, and any change to
 * model.music, both fill the same fields on EditPicturePageModel: musicId, musicUrl, musicAuthor,
 * musicExist and musicName. The chip then draws from those fields. Tapping the icon flips
 * model.isPlayingMusic and reports the new state through onClick; when playback starts, the player
 * is prepared with musicUrl first.
 */
package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.music_empty
import and.composeapp.generated.resources.music_state_pause
import and.composeapp.generated.resources.music_state_play
import and.composeapp.generated.resources.no_music
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.community.editpic.EditPicturePageModel
import business.me.ChooseMusicPage
import business.me.showDialogIfMute
import business.model.bean.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.audioplayer.MediaPlayerController
import library.extension.LogCompositions
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate

@Composable
fun BoxScope.MusicPlayItem(model: EditPicturePageModel, onClick: (Boolean) -> Unit) {
    LogCompositions("MusicPlayItem")
    // These delegates read the model's properties during composition, so a change to any of them
    // recomposes this item.
    val music by model::music
    val isEditStory by model::isEditStory
    val isPlayingMusic by model::isPlayingMusic
    // This early return comes before the navigation handler and the effect, so when not editing a
    // story nothing is registered or drawn.
    if (!isEditStory) {
        return
    }
    // The text is resolved here, in composition, so the lambdas below can use it.
    val notSelectedMusicText = stringResource(Res.string.no_music)

    OnNavigationResult("chooseMusicPage") { music: Music ->
        model.music = music
        model.musicId = music.id ?: ""
        model.musicUrl = music.url ?: ""
        model.musicAuthor = music.author
        // A null or empty id means there is no music. For example, id null gives musicExist false,
        // and the name shows the no-music text.
        model.musicExist = (music.id ?: "").isNotEmpty()
        // For example, name "Song" and author "Ann" give "Song-Ann".
        model.musicName = if (model.musicExist) {
            "${music.name}-${music.author}"
        } else {
            notSelectedMusicText
        }
    }
    // The key is the hash of music, so this reruns whenever model.music changes to a value with a
    // different hash, including the first composition. It repeats the navigation mapping so the
    // fields also match music set elsewhere.
    LaunchedEffect(music.hashCode()) {
        model.musicId = music.id ?: ""
        model.musicUrl = music.url ?: ""
        model.musicAuthor = music.author
        model.musicExist = (music.id ?: "").isNotEmpty()
        model.musicName = if (model.musicExist) {
            "${music.name}-${music.author}"
        } else {
            notSelectedMusicText
        }
    }

    Row(
        modifier = Modifier.Companion.padding(horizontal = 55.dp)
            .widthIn(max = 173.dp).background(Color(0xFF333333), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 3.dp)
            .noIndicationClickable { navigate(ChooseMusicPage(model.musicId)) }
            .align(Alignment.Center),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            when {
                // The empty state is checked first, so a track that no longer exists never shows a
                // play or pause icon.
                model.musicExist.not() -> Res.drawable.music_empty
                isPlayingMusic -> Res.drawable.music_state_pause
                else -> Res.drawable.music_state_play
            },
            modifier = Modifier.Companion.padding(end = 6.dp)
                .size(width = if (model.musicExist) 13.dp else 16.dp, height = 20.dp).noIndicationClickable {
                    if (model.musicExist.not()) {
                        return@noIndicationClickable
                    }
                    // In this branch isPlayingMusic is true, so flipping it sets false. The
                    // prepare check on the next lines then does not run, and onClick receives
                    // false.
                    if (isPlayingMusic) {
                        MediaPlayerController.instance().pause()
                        model.isPlayingMusic = isPlayingMusic.not()
                        if (model.isPlayingMusic && model.musicUrl.isNotEmpty()) {
                            MediaPlayerController.instance().prepare(model.musicUrl)
                        }
                        onClick(model.isPlayingMusic)
                    } else if (model.musicUrl.isNotEmpty()) {
                        // This runs in the model's scope on the main dispatcher. When
                        // showDialogIfMute returns false, the state stays as it was and onClick is
                        // not called.
                        model.viewModelScope.launch(Dispatchers.Main) {
                            if (showDialogIfMute(model.musicUrl).not()) {
                                return@launch
                            }
                            // isPlayingMusic was false on this path, so this sets it true, and the
                            // player then prepares musicUrl.
                            model.isPlayingMusic = isPlayingMusic.not()
                            if (model.isPlayingMusic && model.musicUrl.isNotEmpty()) {
                                MediaPlayerController.instance().prepare(model.musicUrl)
                            }
                            onClick(model.isPlayingMusic)
                        }
                    }
                },
        )

        // The marquee scrolls names that are wider than the chip's 173 dp maximum width.
        Text(
            text = model.musicName,
            color = Color(0x99FFFFFF),
            fontSize = 13.sp,
            modifier = Modifier.Companion.basicMarquee(),
        )
    }
}
