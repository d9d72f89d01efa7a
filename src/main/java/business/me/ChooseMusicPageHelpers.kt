/*
 * Helpers for a music-picking page that act on Compose state holders the caller passes in, plus
 * the shared currentMusic and roomMusics. Selecting or clicking a song leads to play, which drives
 * VoiceRoomManager inside a room; outside a room, playback goes through a mute check or the media
 * player. Previous and next step through roomMusics by play model. Collecting updates MusicManager
 * and raises a changed flag that onRefresh clears. back decides whether leaving needs a
 * confirmation dialog.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_edit_music_back_dialog_comfirm2
import and.composeapp.generated.resources.me_edit_music_back_dialog_content
import and.composeapp.generated.resources.me_edit_music_back_dialog_content2
import and.composeapp.generated.resources.me_edit_music_back_dialog_title
import and.composeapp.generated.resources.me_edit_music_copied
import and.composeapp.generated.resources.me_edit_tag_back_dialog_cancel
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.Music
import business.model.singleton.MusicManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.audioplayer.MediaPlayerController
import library.widget.dialog.showAlertDialog
import platform.pop
import platform.util.toast

// currentMusic and roomMusics (the list that previous and next walk through) are the shared
// top-level values declared in ChooseMusicPage.kt.

private fun getIsEdited(state: MutableState<Boolean>): Boolean = state.value

private fun setIsEdited(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getSelectMusicId(state: MutableState<String?>): String? = state.value

internal fun setSelectMusicId(state: MutableState<String?>, value: String?) {
    state.value = value
}

internal fun getSelectMusic(state: MutableState<Music?>): Music? = state.value

internal fun setSelectMusic(state: MutableState<Music?>, value: Music?) {
    state.value = value
}

private fun getPlayingMusic(state: MutableState<Music?>): Music? = state.value

private fun setPlayingMusic(state: MutableState<Music?>, value: Music?) {
    state.value = value
}

private fun getIsDialogShow(state: MutableState<Boolean>): Boolean = state.value

private fun setIsDialogShow(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getIsDialogPlay(state: MutableState<Boolean>): Boolean = state.value

internal fun setIsDialogPlay(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getClickTime(state: MutableState<Long>): Long = state.value

private fun setClickTime(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun getPlayModel(state: MutableState<Int>): Int = state.value

private fun setPlayModel(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Pops at once inside a room, or when no id list was given and nothing was edited. Otherwise a
 * dialog asks first, and its confirm action pops. Only when an id list exists does the dialog get
 * a title and a cancel button.
 */
private fun back(musicIds: List<Int>?, roomId: String?, isEditedState: MutableState<Boolean>) {
    val hasList = musicIds != null
    if (!roomId.isNullOrEmpty() || (!hasList && !getIsEdited(isEditedState))) {
        pop()
        return
    }
    showAlertDialog(
        if (hasList) Res.string.me_edit_music_back_dialog_title else null,
        if (hasList) Res.string.me_edit_music_back_dialog_content else Res.string.me_edit_music_back_dialog_content2,
        if (hasList) Res.string.me_edit_music_back_dialog_title else Res.string.me_edit_music_back_dialog_comfirm2,
        { pop() },
        if (hasList) Res.string.me_edit_tag_back_dialog_cancel else null
    )
}

/**
 * Does nothing when the music or its url is null. Playback stops before the new url starts, then
 * the song becomes both the page's playing music and the shared currentMusic. It is also recorded
 * as used in MusicManager.
 */
private fun play(playingMusicState: MutableState<Music?>, mMusic: Music?) {
    mMusic?.url?.let {
        VoiceRoomManager.stopMusic()
        VoiceRoomManager.playMusic(it)
        setPlayingMusic(playingMusicState, mMusic)
        currentMusic = getPlayingMusic(playingMusicState)
        MusicManager.insertUsedMusic(mMusic.id, mMusic.name, mMusic.author, mMusic.url ?: "", mMusic.duration)
    }
}

// Play model 0 plays the room list in order, any other model picks a random song.
private fun playPrevious(playModelState: MutableState<Int>, playingMusicState: MutableState<Music?>) {
    // Wraps around the list: with three songs and index 0 it picks the last. A song not in the
    // list gives index -1, which also picks the last. With an empty list the value is null, so the
    // current song is replayed.
    val music = if (getPlayModel(playModelState) == 0) {
        val index = roomMusics.indexOf(getPlayingMusic(playingMusicState))
        if (index <= 0) roomMusics.lastOrNull() else roomMusics.getOrNull(index - 1)
    } else roomMusics.takeIf { it.isNotEmpty() }?.random()
    play(playingMusicState, music ?: getPlayingMusic(playingMusicState))
}

private fun playNext(playModelState: MutableState<Int>, playingMusicState: MutableState<Music?>) {
    val music = if (getPlayModel(playModelState) == 0) {
        val index = roomMusics.indexOf(getPlayingMusic(playingMusicState))
        // With three songs, index 2 wraps to the first. A song not in the list gives -1, and
        // getOrNull(0) picks the first. With an empty list, size - 1 is -1, so firstOrNull returns
        // null and the current song is replayed.
        if (index >= roomMusics.size - 1) roomMusics.firstOrNull() else roomMusics.getOrNull(index + 1)
    } else roomMusics.takeIf { it.isNotEmpty() }?.random()
    play(playingMusicState, music ?: getPlayingMusic(playingMusicState))
}

internal fun getInputText(state: MutableState<String?>): String? = state.value

private fun getIsCollectChanged(state: MutableState<Boolean>): Boolean = state.value

private fun setIsCollectChanged(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getCopyMusic(state: MutableState<Music?>): Music? = state.value

private fun setCopyMusic(state: MutableState<Music?>, value: Music?) {
    state.value = value
}

/**
 * animateScrollToPage suspends, so it runs in the caller's scope instead of blocking the click
 * handler.
 */
private fun onTabClick(scope: CoroutineScope, pagerState: PagerState, index: Int) {
    scope.launch {
        pagerState.animateScrollToPage(index)
    }
}

internal fun selectItem(
    music: Music,
    roomId: String?,
    scope: CoroutineScope,
    selectMusicIdState: MutableState<String?>,
    selectMusicState: MutableState<Music?>,
    isEditedState: MutableState<Boolean>,
    playingMusicState: MutableState<Music?>
) {
    setSelectMusicId(selectMusicIdState, music.id)
    setSelectMusic(selectMusicState, music)
    // Marking the page as edited makes a later back with no id list show the confirmation dialog
    // instead of popping.
    setIsEdited(isEditedState, true)
    if (!roomId.isNullOrEmpty()) {
        play(playingMusicState, music)
        return
    }
    // Outside a room the song only counts as playing once the mute check lets it through.
    scope.launch(Dispatchers.Main) {
        // The check runs on the main dispatcher. If it returns false, the song stays selected but
        // is not marked as playing.
        if (showDialogIfMute(music.url ?: "")) {
            setPlayingMusic(playingMusicState, music)
        }
    }
}

private fun onMusicClick(
    music: Music,
    roomId: String?,
    playingMusicState: MutableState<Music?>,
    scope: CoroutineScope,
    selectMusicIdState: MutableState<String?>,
    selectMusicState: MutableState<Music?>,
    isEditedState: MutableState<Boolean>
) {
    // Clicking the song that is already playing acts as a stop toggle. Inside a room the voice
    // room music stops; outside, the media player only pauses. Either way, no song is left marked
    // as playing.
    if (getPlayingMusic(playingMusicState)?.id == music.id) {
        if (!roomId.isNullOrEmpty()) {
            VoiceRoomManager.stopMusic()
        } else {
            MediaPlayerController.instance().pause()
        }
        setPlayingMusic(playingMusicState, null)
    } else {
        selectItem(music, roomId, scope, selectMusicIdState, selectMusicState, isEditedState, playingMusicState)
    }
}

private fun getIsCollected(state: MutableState<Boolean>): Boolean = state.value

private fun setIsCollected(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun onCollectClick(
    roomId: String?,
    music: Music,
    isCollectedState: MutableState<Boolean>,
    isCollectChangedState: MutableState<Boolean>
) {
    if (getIsCollected(isCollectedState)) {
        // Inside a room, roomMusics is updated along with the stored collection, so previous and
        // next see the change at once.
        if (!roomId.isNullOrEmpty()) {
            roomMusics.remove(music)
            MusicManager.removeCollectMusicForRoom(roomId, music.id)
        } else {
            MusicManager.removeCollectMusic(music.id)
        }
    } else {
        if (!roomId.isNullOrEmpty()) {
            roomMusics.add(music)
            MusicManager.insertCollectMusicForRoom(roomId, music.id, music.name, music.author, music.url ?: "", music.duration)
        } else {
            MusicManager.insertCollectMusic(music.id, music.name, music.author, music.url ?: "", music.duration)
        }
    }
    // The flag flips only after the store call, so it always shows the state this click just
    // wrote.
    setIsCollected(isCollectedState, !getIsCollected(isCollectedState))
    // Stays true until onRefresh reloads and resets it.
    setIsCollectChanged(isCollectChangedState, true)
}

private fun onCopyClick(clipboardManager: ClipboardManager, copyMusicState: MutableState<Music?>) {
    // If no song is set to copy, an empty string goes to the clipboard and the toast still shows.
    clipboardManager.setText(AnnotatedString(getCopyMusic(copyMusicState)?.name ?: ""))
    toast(Res.string.me_edit_music_copied)
    // Clearing the song afterwards means a second call copies an empty string.
    setCopyMusic(copyMusicState, null)
}

private fun onRefresh(
    scope: CoroutineScope,
    refreshingState: MutableState<Boolean>,
    isCollectChangedState: MutableState<Boolean>,
    onRefreshed: () -> Unit,
    refreshedState: MutableState<Boolean>
) {
    // onRefreshed is called on the IO dispatcher, not the main thread. refreshedState is set to
    // true before refreshingState goes back to false, and the changed flag is cleared only after
    // the reload returns.
    scope.launch(Dispatchers.IO) {
        refreshingState.value = true
        onRefreshed()
        isCollectChangedState.value = false
        refreshedState.value = true
        refreshingState.value = false
    }
}
