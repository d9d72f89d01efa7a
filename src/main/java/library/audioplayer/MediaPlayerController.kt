/*
 * Plays one audio source at a time through a single shared Android MediaPlayer and reports status,
 * readiness, progress, completion and errors to registered listeners. The commands prepare, start,
 * pause, stop, seekTo and release only launch coroutines on an IO scope, and each coroutine takes
 * the same Mutex, so they run one at a time in the order they acquire it. prepare() builds the
 * player and calls prepareAsync(). Its OnPreparedListener then calls start(), which moves status 1
 * to 2, and starts a once-a-second progress poll. Only prepare() creates the scope, so after
 * release() the other commands do nothing until prepare() is called again.
 */
package library.audioplayer

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import platform.util.log
import platform.util.readBoolean

/**
 * 音频播放控制器
 *
 * 状态值：0 空闲/已释放，1 准备中，2 播放中，3 已暂停，4 播放完成/已停止，5 出错
 */
class MediaPlayerController {

    //媒体播放器
    private var mediaPlayer: MediaPlayer? = null
    /**
     * IO scope with a SupervisorJob, so one failed command does not cancel the others. Its handler
     * logs the failure and clears mLoopListening. It is created only in checkScope() and nulled by
     * release().
     */
    private var mScope: CoroutineScope? = null
    private var uri: Uri? = null//文件原路径地址
    /**
     * Path given to the last prepare() that loaded a source; the next prepare() compares against
     * it to decide whether to reload, and start() reuses it after a stop.
     */
    private var mPathSource: String? = null
    /**
     * True while the progress poll in loopScope() is running; it keeps a second poll from
     * starting.
     */
    var mLoopListening = false
    var debugable = false
    /**
     * Holds one of the STATE_ constants below. Commands change it under the mutex, but the player
     * callbacks and mute() change it without taking the mutex.
     */
    private var mStatus = STATE_UNINIT
    // Copy-on-write: commands iterate it on the IO scope while pages add and remove listeners.
    private var mListeners: CopyOnWriteArrayList<MediaPlayerListener>? = null
    // The listener passed to the prepare() that loaded the current source.
    private var mSourceListener: MediaPlayerListener? = null
    /**
     * Null until first read, then cached; see isMute().
     */
    private var mMute: Boolean? = null
    /**
     * Set false before prepareAsync() and true in OnPreparedListener; prepare() and start() check
     * it so they never call MediaPlayer.start() on a player still preparing.
     */
    private var mPrepared = false

    //多线程并发互斥锁
    private val mutex = Mutex()

    //是否需要循环播放音频
    private var mLooping = false

    companion object {

        /**
         * One shared controller; instance() always returns this same object.
         */
        private var singleton = MediaPlayerController()

        fun instance(): MediaPlayerController {
            return singleton
        }
    }

    /**
     * Only stored here. It is applied to the player created by the next prepare() that loads a
     * source, not to a player already running. Returns this for chaining.
     */
    fun setLoop(isLooping: Boolean): MediaPlayerController {
        mLooping = isLooping
        return this
    }

    /**
     * Applies to the current player at once, outside the mutex; the speed is not stored, so a
     * player created by a later prepare() starts without it.
     */
    fun setSpeed(speed: Float) {
        val playbackParams = PlaybackParams()
        playbackParams.speed = speed
        mediaPlayer?.playbackParams = playbackParams
    }


    /**
     * Keeps one usable scope: a null or cancelled scope is cancelled and replaced by a fresh one.
     */
    private fun checkScope() {

        if (mScope == null || !mScope!!.isActive) {
            cancelScope()
            mScope = CoroutineScope(
                SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                    if (debugable) {
                        log("MediaPlayerController catch exception:$exception")
                    }
                    mLoopListening = false
                }
            )
        }
    }

    private fun cancelScope() {
        mScope?.cancel()
        mScope = null
    }

    //监听音频播放进度,通过回调处理
    private fun loopScope() {
        // Nothing runs if the scope is null. Every 1000 ms the poll reports position and duration
        // in milliseconds, but only while the player is playing, so a paused player gets no
        // callbacks yet keeps the loop alive. The loop ends when the scope is cancelled, because
        // delay() then throws.
        mScope?.launch {
            // Returns at once when a poll is already running, so repeated resumes and prepares
            // share one loop.
            if (mLoopListening) return@launch
            var i = 0
            while (i < Int.MAX_VALUE) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    val curPos = mediaPlayer?.currentPosition ?: 0
                    val totalDuration = mediaPlayer?.duration ?: 0
                    // Iterates a snapshot array, so listeners added or removed during the
                    // callbacks do not change this round.
                    mListeners?.toTypedArray()?.forEach {
                        it.onPlayProgress(curPos, totalDuration)
                    }
                    if (debugable) log("MediaPlayerController:curPos=$curPos,totalDuration=$totalDuration")
                }
                mLoopListening = true
                delay(1000)
                i++
            }
            mLoopListening = false
        }
    }

    /**
     * 准备并播放指定音源。
     * 音源与上次相同且处于播放或暂停状态时不重新加载，暂停状态下直接恢复播放；
     * 否则释放旧播放器，创建新播放器并调用异步的prepareAsync方法准备，准备好后在OnPreparedListener中开始播放。
     * 静音时不做任何处理。
     */

    fun prepare(pathSource: String, listener: MediaPlayerListener? = null) {
        if (debugable) {
            log(
                "MediaPlayerController::prepare:" +
                        "$pathSource, oldSource = $mPathSource"
            )
        }
        // Ensures a live scope before launching; this is the only public entry that recreates it,
        // for example after release().
        checkScope()
        // When muted the call is dropped entirely: no source change and no listener registration.
        if (isMute()) {
            return
        }
        mScope?.launch {
            mutex.lock()
            try {
                // A non-empty path equal to the loaded one, with a player in status 2 or 3 (the
                // range 2 until 4), keeps the current player instead of reloading it.
                if (pathSource == mPathSource && pathSource.isNotEmpty()
                    && mediaPlayer != null
                    && mStatus in (STATE_PLAY until STATE_STOP)//2-3
                ) {
                    // Example: prepare(a), then pause() while it is still preparing, gives status
                    // 3 with mPrepared false. A second prepare(a) then only restores status 1, and
                    // the pending OnPreparedListener starts playback.
                    if (mStatus == STATE_PAUSE) {// resume music
                        if (!mPrepared) {
                            // Paused while preparing: status 1 lets OnPreparedListener start playback.
                            mStatus = STATE_PREPARE
                            mListeners?.forEach {
                                it.onStatus(mStatus)
                            }
                            return@launch
                        }
                        // Already prepared: the same player resumes from its paused position, and
                        // the progress poll restarts if it has stopped.
                        mediaPlayer!!.start()
                        loopScope()
                        if (debugable) {
                            log("MediaPlayerController", "resume last music")
                        }
                        return@launch
                    }
                    if (debugable) {
                        log("MediaPlayerController", "same with last music, no need to restart,pass")
                    }
                    return@launch
                }
                // Every other case discards the old player before building a new one, including a
                // different path, status 4 or 5, and the same path while still preparing.
                mediaPlayer?.stop()
                mediaPlayer?.release()

                if (mListeners == null) {
                    mListeners = CopyOnWriteArrayList()
                }

                // A prepare() listener belongs to its source, as completion drops it: another
                // source, or the same one with a new listener, drops the earlier one.
                if (listener != null || pathSource != mPathSource) {
                    mSourceListener?.let { mListeners?.remove(it) }
                    mSourceListener = listener
                }
                if (listener != null) {
                    mListeners?.add(listener)
                }
                //设置音源
                mPathSource = pathSource
                uri = Uri.parse(pathSource)
                mediaPlayer = MediaPlayer().apply {
                    this.setOnCompletionListener {
                        if (debugable) {
                            log(
                                "MediaPlayerController",
                                "OnCompletionListener::current mStatus = $mStatus"
                            )
                        }
                        // Completion sets status 4 and, after notifying everyone, drops the
                        // listener given to this prepare() call.
                        mStatus = STATE_STOP
                        mListeners?.forEach {
                            it.onAudioCompleted()
                            it.onStatus(mStatus)
                        }
                        mListeners?.remove(listener)
                    }
                    //缓冲完成，开始播放
                    this.setOnPreparedListener {
                        mPrepared = true
                        if (debugable) {
                            log(
                                "MediaPlayerController",
                                "OnPreparedListener::current mStatus = $mStatus"
                            )
                        }
                        // Playback starts only if status is still 1. A pause() during preparation
                        // leaves status 3, so the player stays prepared but silent until start()
                        // or prepare() resumes it.
                        if (mStatus == STATE_PREPARE) {
                            mListeners?.forEach {
                                it.onReady()
                            }
                            mListeners?.forEach {
                                it.onStatus(mStatus)
                            }
                            // Goes through the public start() so playback begins under the mutex;
                            // checkScope() then makes sure the poll has a scope to run in.
                            this@MediaPlayerController.start()
                            checkScope()
                            loopScope()
                        }
                    }

                    //加载出错，释放播放器，不再播放
                    this.setOnErrorListener { mp, what, extra ->
                        if (debugable) {
                            log(
                                "MediaPlayerController",
                                "OnErrorListener::current mStatus = $mStatus"
                            )
                        }
                        mListeners?.forEach {
                            it.onError()
                        }
                        mStatus = STATE_ERROR// error
                        mListeners?.forEach {
                            it.onStatus(mStatus)
                        }
                        // release() then sets status 0 and clears the path, so listeners see 5
                        // followed by 0, and a new prepare() is needed to play again.
                        this@MediaPlayerController.release()
                        true//拦截事件，不再向下分发，即不再调用OnCompletionListener的回调
                    }
                }
                //设置播放循环
                mediaPlayer?.isLooping = mLooping
                //文件路径地址
                mediaPlayer?.setDataSource(pathSource)
                //准备播放
                mPrepared = false
                mediaPlayer?.prepareAsync()
                mStatus = STATE_PREPARE
                mListeners?.forEach {
                    it.onStatus(mStatus)
                }
            } catch (e: Exception) {
                if (debugable) {
                    log(e)
                }
                // Any failure while loading ends with status 5 and onError, and the finally block
                // still releases the mutex.
                mStatus = STATE_ERROR
                mListeners?.forEach {
                    it.onError()
                    it.onStatus(mStatus)
                }
            } finally {
                mutex.unlock()

            }
        }
    }

    /**
     * A prepared player in status 1 or 3 starts and moves to status 2, and status 4 reloads the
     * saved path through prepare(). Statuses 0, 2 and 5 are ignored. Unlike prepare(), this does
     * not create a scope, so after release() it has no effect.
     */
    fun start() {
        if (debugable) {
            log("MediaPlayerController::start")
        }
        if (isMute()) {
            return
        }
        mScope?.launch {
            mutex.lock()
            try {
                when (mStatus) {
                    STATE_PREPARE, STATE_PAUSE -> {
                        if (!mPrepared) {
                            // Still preparing: status 1 lets OnPreparedListener start playback.
                            mStatus = STATE_PREPARE
                            mListeners?.forEach {
                                it.onStatus(mStatus)
                            }
                            return@launch
                        }
                        mediaPlayer?.start()
                        mStatus = STATE_PLAY
                        mListeners?.forEach {
                            it.onStatus(mStatus)
                        }
                    }
                    STATE_STOP -> {
                        if (!mPathSource.isNullOrEmpty() && !mPathSource.isNullOrBlank()) {
                            // prepare() only launches another coroutine, which waits until this
                            // one unlocks the non-reentrant mutex, so the nested call does not
                            // deadlock.
                            prepare(mPathSource!!)
                        }
                    }
                }
            } catch (e: Exception) {
                if (debugable) {
                    log(e)
                }
            } finally {

                mutex.unlock()

            }
        }
    }


    fun pause() {

        if (debugable) {
            log("MediaPlayerController::pause")
        }

        mScope?.launch {
            mutex.lock()
            try {
                // Does nothing when no source is loaded.
                if (mPathSource.isNullOrBlank() || mPathSource.isNullOrEmpty()) {
                    return@launch
                }
                if (mediaPlayer != null) {
                    if (mediaPlayer!!.isPlaying) {
                        mediaPlayer?.pause()
                        mStatus = STATE_PAUSE
                        mListeners?.forEach {
                            it.onStatus(mStatus)
                        }
                    } else {
                        // Not yet playing but still preparing: status 3 keeps OnPreparedListener
                        // from starting playback when preparation ends.
                        if (mStatus == STATE_PREPARE) {
                            mStatus = STATE_PAUSE
                            mListeners?.forEach {
                                it.onStatus(mStatus)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                if (debugable) {
                    log(e)
                }
            } finally {

                mutex.unlock()

            }
        }
    }

    fun stop() {
        if (debugable) {
            log("MediaPlayerController::stop")
        }
        mScope?.launch {
            mutex.lock()
            try {
                // After MediaPlayer.stop() the player must be prepared again before it can play,
                // which is why start() on status 4 goes back through prepare().
                mediaPlayer?.stop()
                mStatus = STATE_STOP
                mListeners?.forEach {
                    it.onStatus(mStatus)
                }
            } catch (e: Exception) {
                if (debugable) {
                    log(e)
                }
            } finally {

                mutex.unlock()
            }
        }
    }

    fun release() {
        if (debugable) {
            log("MediaPlayerController::release")
        }

        // mScope is nulled synchronously, so commands issued right after this call find no scope
        // and are dropped. UNDISPATCHED runs the coroutine on the caller's thread up to its first
        // suspension, so an uncontended release completes before the call returns. Listeners are
        // kept and still receive events after a new prepare().
        val scope = mScope
        mScope = null
        scope?.launch(start = CoroutineStart.UNDISPATCHED) {
            mutex.lock()
            try {
                mediaPlayer?.release()
                mStatus = STATE_UNINIT
                mListeners?.forEach {
                    it.onStatus(mStatus)
                }
                mediaPlayer = null
                // Clearing the path makes the next prepare() reload even for the same path, and
                // makes pause() return early.
                mPathSource = null
            } catch (e: Exception) {
                if (debugable) {
                    log("MediaPlayerController", "$e.")
                }
            } finally {

                mutex.unlock()
                // The scope is cancelled only after the unlock. This ends the polling loop and
                // every command queued before release().
                scope?.cancel()
                mLoopListening = false
            }
        }

    }

    /**
     * mute(false) only clears the flag and does not resume playback; a later start() or prepare()
     * is needed. The flag is held in memory only, and the stored value is read just once by
     * isMute().
     */
    fun mute(mute: Boolean) {
        mMute = mute
        try {
            if (mute) {
                // This pauses the player directly, outside the mutex, and marks playback as paused
                // without notifying listeners.
                mediaPlayer?.pause()
                if (mStatus == STATE_PLAY) mStatus = STATE_PAUSE
            }
        } catch (e: Exception) {
            log("MediaPlayer", "mute :: $e")
        }
    }

    /**
     * Reads the stored flag under key KV_MEDIA_PLAYER_MUTE on the first call only, defaulting to
     * false; after that only mute() changes the result.
     */
    fun isMute(): Boolean {
        if (mMute == null) {
            mMute = readBoolean("KV_MEDIA_PLAYER_MUTE", false)
        }
        return mMute!!
    }

    fun seekTo(msec: Long) {
        mScope?.launch {
            mutex.lock()
            try {
                // Negative positions are clamped to 0. Only IllegalStateException is caught here,
                // and the finally block releases the mutex either way.
                mediaPlayer?.seekTo(msec.toInt().coerceAtLeast(0))
            } catch (e: IllegalStateException) {
                if (debugable) {
                    log("MediaPlayerController", "seekTo failed::" + e.message)
                }
            } finally {

                mutex.unlock()

            }
        }
    }


    /**
     * Creates the list lazily. The same listener added twice is notified twice, and prepare() may
     * add its own listener as well.
     */
    fun addListener(mediaListener: MediaPlayerListener) {
        if (mListeners == null) {
            mListeners = CopyOnWriteArrayList()
        }
        mListeners?.add(mediaListener)
    }

    fun removeListener(mediaListener: MediaPlayerListener) {
        mListeners?.remove(mediaListener)
    }


    fun isPlaying(): Boolean {
        return try {
            // Reads the player directly, without the mutex. MediaPlayer throws
            // IllegalStateException in states where playing cannot be queried, and that case is
            // reported as false.
            mediaPlayer?.isPlaying ?: false
        } catch (e: IllegalStateException) {
            log(e)
            false
        }
    }

}

/**
 * Order matters: prepare() treats 2 until 4, that is 2 and 3, as the playing-or-paused range.
 */
const val STATE_UNINIT = 0//未初始化
const val STATE_PREPARE = 1//准备中
const val STATE_PLAY = 2//播放中
const val STATE_PAUSE = 3//暂停状态
const val STATE_STOP = 4//播放完成
const val STATE_ERROR = 5//播放失败
