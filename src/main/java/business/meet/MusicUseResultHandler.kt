/*
 * On success it records the music as used, passing an empty string for a null url, then shows a
 * toast and applies the music through setUseMusic. On failure it only shows a toast. In both cases
 * outAction(1) runs last.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.meet_music_failed
import and.composeapp.generated.resources.meet_music_use_success

import business.model.bean.Music
import business.model.singleton.MusicManager

import platform.util.toast

class MusicUseResultHandler(private val success: Boolean, private val music: Music, private val outAction: (Int) -> Unit) {
    fun handle() {
        if (success) {
            MusicManager.insertUsedMusic(music.id, music.name, music.author, music.url ?: "", music.duration)
            toast(Res.string.meet_music_use_success)
            setUseMusic(music)
        } else {
            toast(Res.string.meet_music_failed)
        }
        outAction(1)
    }
}
