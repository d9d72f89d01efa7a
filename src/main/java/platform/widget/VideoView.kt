/*
 * Hosts an ExoPlayer in Compose and drives it from a saveable VideoViewState. The caller sets
 * playing, pendingPosition and silence, and effects here turn those into play, pause, seek and
 * volume calls, while the player's listener writes position, duration, downloading and playing
 * back. With useProxy, http urls stream through CacheManager's media source factory; without it
 * they are downloaded once into a hash-named file under the external files dir and played from
 * there, and other urls go to the player as they are. The player is built once per entry into the
 * composition and released on dispose, and lifecycle pause and resume stop and restart playback.
 */
package platform.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import com.welbelio.and.MainApp
import io.ktor.util.Hash
import io.ktor.util.encodeBase64
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.consumeClick
import library.extension.observeLifecycle
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateOf
import platform.util.getExternalFileDir
import platform.util.log
import platform.util.watchObjectForLeak
import business.common.FileDownload

/**
 * fillAction runs only when the state is first created, because rememberSaveable skips the init
 * lambda when it restores through VideoViewState.Saver.
 */
@Composable
fun rememberVideoViewState(fillAction: VideoViewState.() -> Unit = {}): VideoViewState{
    return rememberSaveable(saver = VideoViewState.Saver) {
        VideoViewState().apply(fillAction)
    }
}

/**
 * What a VideoView plays and reports back. Positions and duration are in milliseconds;
 * pendingPosition -1 means no seek is waiting.
 */
class VideoViewState(
    playing: Boolean = false,
    position: Int = 0,
    duration: Int = 0,
    pendingPosition: Int = -1,
    var loop: Boolean = false,
    var playWhenReady: Boolean = false,
    silence: Boolean = false,
) {
    /**
     * playing is both a request and a report: the caller sets it, the effect in VideoView plays or
     * pauses, and the listener and lifecycle handler write false.
     */
    var playing by mutableStateOf(playing)
    var position by mutableStateOf(position)
    var duration by mutableStateOf(duration)
    var pendingPosition by mutableStateOf(pendingPosition)
    var silence by mutableStateOf(silence)
    /**
     * These three are not in the Saver, so they start as false after the state is restored.
     */
    var downloading by mutableStateOf(false)
    var downloaded by mutableStateOf(false)
    var canResume by mutableStateOf(false)

    /** How far playback is, from 0 to 1. */
    val progress: Float
        get() = if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f

    companion object {
        /**
         * The list is saved in constructor order and restored by index, so save order and
         * constructor order must stay matched; for example, index 4 is loop and index 6 is
         * silence.
         */
        val Saver: Saver<VideoViewState, Any> = listSaver(
            save = { listOf(it.playing, it.position, it.duration, it.pendingPosition, it.loop, it.playWhenReady, it.silence) },
            restore = {
                VideoViewState(
                    it[0] as Boolean,
                    it[1] as Int,
                    it[2] as Int,
                    it[3] as Int,
                    it[4] as Boolean,
                    it[5] as Boolean,
                    it[6] as Boolean,
                )
            }
        )
    }
}

/**
 * Adds a thumbnail over the video until state.downloaded is true, and a progress overlay while a
 * non-proxy download runs.
 */
@Composable
fun VideoView(
    url: String,
    modifier: Modifier,
    state: VideoViewState = rememberVideoViewState(),
    thumbnail: String? = null,
    useProxy: Boolean = false,
) {
    // The url whose media item was last loaded; the LaunchedEffect reloads the player only when
    // url differs from it.
    var playingUrl by rememberSaveableMutableStateOf<String?>(null)
    // Written when a non-proxy http url is chosen, then read by the download coroutine as its
    // target path.
    var localFilePath by rememberSaveableMutableStateOf("")
    // The volume from before muting, restored when silence turns off.
    var lastVolume by rememberSaveableMutableStateOf(0f)
    // The last reported video size, saved and copied into PlayerView on each update so it can size
    // itself.
    var videoWidth by rememberSaveableMutableStateOf(0)
    var videoHeight by rememberSaveableMutableStateOf(0)
    val scope = rememberCoroutineScope()
    // Plain vars rather than state, so the listener and dispose handler can write them without
    // causing recomposition.
    var positionJob: Job? = remember { null }
    var playerView: PlayerView? = remember { null }
    // Built once with no remember key, so later changes to useProxy do not rebuild it; lazy
    // preparation is off, so media sources prepare right away.
    var player: Player? = remember {
        ExoPlayer.Builder(MainApp.context)
            .apply {
                setUseLazyPreparation(false)
                if (useProxy) {
                    setMediaSourceFactory(CacheManager.mediaSourceFactory)
                }
            }
            .build()
            .apply {
                addListener(object : Player.Listener {
                    // Stores the new size and requests a layout so the view measures again with
                    // it.
                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        videoWidth = videoSize.width
                        videoHeight = videoSize.height
                        playerView?.videoWidth = videoWidth
                        playerView?.videoHeight = videoHeight
                        log("url $playingUrl videoSizeChanged ${videoSize.width}/${videoSize.height}")
                        playerView?.requestLayout()
                    }

                    // Each change cancels the old poller, and a new one runs only while playing,
                    // copying currentPosition into state.position every 500 ms.
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        positionJob?.cancel()
                        if (isPlaying) {
                            positionJob = scope.launch {
                                while (isActive) {
                                    delay(500)
                                    state.position = currentPosition.toInt()
                                }
                            }
                        }
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // Only with the proxy does buffering mean downloading; without it
                            // downloading tracks the file download that drives the overlay.
                            Player.STATE_BUFFERING -> {
                                if (useProxy) {
                                    state.downloading = true
                                }
                            }

                            // The player's duration is copied into the state once the media is
                            // ready.
                            Player.STATE_READY -> {
                                state.duration = duration.toInt()
                                if (useProxy) {
                                    state.downloaded = true
                                    state.downloading = false
                                }
                            }

                            Player.STATE_ENDED -> {
                                log("video play complete")
                                state.playing = false
                                // Setting position to duration lets the play branch below see the
                                // end and seek to 0 before the next play.
                                state.position = state.duration
                            }
                        }
                    }

                    // Playback stops here, and downloading is cleared so the overlay goes away.
                    override fun onPlayerError(error: PlaybackException) {
                        error.printStackTrace()
                        state.playing = false
                        state.downloading = false
                    }
                })
                // loop is read only while building the player; later changes to it have no effect.
                if (state.loop) {
                    repeatMode = Player.REPEAT_MODE_ONE
                }
            }
    }

    // The null key runs this once per entry; on dispose the player is released and every captured
    // reference is cleared, and the released player goes to watchObjectForLeak with a tag.
    DisposableEffect(null) {
        onDispose {
            val releasedPlayer = player
            player?.release()
            player = null
            playingUrl = null
            positionJob?.cancel()
            positionJob = null
            playerView = null
            releasedPlayer?.let { watchObjectForLeak(it, "VideoView.ExoPlayer.onDispose") }
        }
    }

    // Only a pause that stopped active playback sets canResume, so a resume restarts just those;
    // canResume is cleared on every resume.
    observeLifecycle {
        when (it) {
            Lifecycle.Event.ON_PAUSE -> {
                if (state.playing) {
                    state.canResume = true
                    state.playing = false
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                if (state.canResume && !state.playing) {
                    state.playing = true
                }
                state.canResume = false
            }

            else -> {}
        }
    }

    // Later children are drawn on top: video first, then thumbnail, then the download overlay.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // onReset detaches the texture before the view is reused elsewhere.
        AndroidView(
            factory = {
                PlayerView(it)
                    .apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
            },
            modifier,
            onReset = {
                playerView = null
                player?.setVideoTextureView(null)
            }
        ) {
            // Runs on each update, binding the current PlayerView as the player's texture view and
            // passing on the saved size.
            playerView = it
            playerView?.videoWidth = videoWidth
            playerView?.videoHeight = videoHeight
            player?.setVideoTextureView(it)
            it.requestLayout()
        }

        // Restarts whenever url or playing changes; the first block loads media only for a new
        // url, and the second applies play or pause.
        LaunchedEffect(key1 = url, key2 = state.playing) {
            if (playingUrl.isNullOrEmpty() || playingUrl != url) {
                playingUrl = url
                // Stops any earlier item before a new one is set.
                player?.stop()
                if (url.startsWith("http", true)) {
                    if (useProxy) {
                        state.downloading = true
                        // Starting at state.position lets a restored state go on from where it
                        // stopped.
                        player?.setMediaItem(MediaItem.fromUri(url), state.position.toLong())
                        player?.playWhenReady = state.playWhenReady
                        player?.prepare()
                    } else {
                        // Local cache file is named after a hash of the url
                        localFilePath = getExternalFileDir() + "/" + Hash.combine(url.encodeBase64())
                        val file = File(localFilePath)
                        // Only a non-empty file counts as downloaded; an empty or missing one is
                        // deleted and waits for the download in the play branch.
                        state.downloaded = file.exists() && file.length() > 0
                        if (state.downloaded) {
                            player?.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)), state.position.toLong())
                            player?.playWhenReady = state.playWhenReady
                            player?.prepare()
                        } else {
                            file.delete()
                            // A download still running for an earlier url must not hold this one back.
                            state.downloading = false
                        }
                    }
                } else {
                    // Non-http urls are handed to the player as they are and count as downloaded,
                    // which hides the thumbnail.
                    state.downloaded = true
                    player?.setMediaItem(MediaItem.fromUri(url), state.position.toLong())
                    player?.playWhenReady = state.playWhenReady
                    player?.prepare()
                }
            }
            if (state.playing) {
                if (!player?.isPlaying.orFalse()) {
                    if (useProxy || state.downloaded) {
                        // For example, when a 15000 ms video has ended, position and duration are
                        // both 15000, so it seeks to 0 before play.
                        if (state.position == state.duration && state.duration > 0) {
                            player?.seekTo(0)
                        }
                        player?.play()
                        log("url $playingUrl play!")
                    } else {
                        // While a download runs for this url, the guard keeps a second one from
                        // starting.
                        if (!state.downloading) {
                            state.downloading = true
                            // A local copy pins the path for this url, even if localFilePath
                            // changes before the coroutine reads it.
                            val filePath = localFilePath
                            scope.launch(Dispatchers.IO) {
                                // Download to a temporary file, then move it into place
                                val tmpPath = "$filePath.tmp"
                                val saved = FileDownload.download(url, tmpPath) != null
                                val targetFile = File(filePath)
                                // A failed download never reaches the cached path.
                                if (saved) File(tmpPath).renameTo(targetFile)
                                // The player and the Compose state are touched only on the main
                                // thread.
                                withContext(Dispatchers.Main) {
                                    // A download for an earlier url touches neither the player nor the
                                    // current url's flags.
                                    if (playingUrl == url) {
                                        if (saved) {
                                            player?.setMediaItem(
                                                MediaItem.fromUri(Uri.fromFile(targetFile)),
                                                state.position.toLong()
                                            )
                                            // The effect does not rerun while url and playing stay
                                            // the same, so whether playback starts after the
                                            // download depends on playWhenReady.
                                            player?.playWhenReady = state.playWhenReady
                                            player?.prepare()
                                            state.downloaded = true
                                        }
                                        state.downloading = false
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Pausing only happens when the player reports it is playing.
                if (player?.isPlaying.orFalse()) {
                    player?.pause()
                    log("url $playingUrl pause!")
                }
            }
        }

        // Reruns whenever pendingPosition changes, and seeks only to a target inside a known
        // duration. For example, with duration 60000, a target of 30000 seeks and is reset to -1,
        // but 70000 is left waiting. The reset also lets the same target be requested again.
        OnLaunch(state.pendingPosition) {
            if (state.pendingPosition > -1 && state.pendingPosition <= state.duration && state.duration > 0) {
                // playing is read before the seek and written back after it.
                val playing = state.playing
                player?.seekTo(state.pendingPosition.toLong())
                state.playing = playing
                state.pendingPosition = -1
            }
        }

        OnLaunch(state.silence) {
            // Volume is changed only if the player reports the command as available.
            if (player?.isCommandAvailable(Player.COMMAND_SET_VOLUME) == true) {
                if (state.silence) {
                    lastVolume = player?.volume ?: 0f
                    player?.volume = 0f
                } else if (lastVolume > 0f) {
                    player?.volume = lastVolume
                }
            }
        }

        // The thumbnail stays until the media is downloaded or local.
        if (!thumbnail.isNullOrEmpty() && !state.downloaded) {
            NetImage(
                url = thumbnail,
                modifier = modifier,
                contentScale = ContentScale.Fit
            )
        }

        if (!useProxy && state.downloading) {
            // consumeClick stops taps from reaching the video beneath the overlay.
            Box(
                modifier = modifier
                    .width(IntrinsicSize.Max)
                    .height(IntrinsicSize.Max)
                    .background(ColorA(0, 0.5f))
                    .consumeClick(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(40.dp),
                    color = Color(0xFFF19F15),
                    strokeWidth = 3.dp,
                    trackColor = ColorA(0xf19f15, 0.1f)
                )
            }
        }
    }
}
