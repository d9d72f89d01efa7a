package business.meet

import business.model.bean.Music

/** Hands a music that was used successfully to the "me" page (see [useMusic] in MusicPanel.kt). */
fun setUseMusic(music: Music) {
    useMusic = music
}
