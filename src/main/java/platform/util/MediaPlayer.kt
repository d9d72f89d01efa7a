/*
 * Wraps one reusable android.media.MediaPlayer that starts playing as soon as asynchronous
 * preparation finishes, forwarding prepared, completion, error and info events to a
 * MediaPlayerListener. setSensorListener must come before prepare for IM mode to apply; prepare
 * then registers proximity and volume helpers that move audio between loudspeaker and earpiece and
 * store the choice under KV_IM_AUDIO_LOUDSPEAKER. Completion, error, failed prepare, stop and
 * release unregister them.
 */
package platform.util

import android.os.Handler
import android.os.Looper
import library.extension.orFalse
import library.util.ProximinySensorHelper
import library.util.SpeakerStateHelper
import library.util.VolumeChangeHelper

class MediaPlayer {

    private var mPlayer: android.media.MediaPlayer? = null
    /**
     * Set only by the prepared callback and cleared by prepare, reset and release; start and stop
     * branch on it.
     */
    private var mPrepared = false
    private var isStarted: Boolean = false
    private var mListener: MediaPlayerListener? = null
    private val volumeChangeHelper = VolumeChangeHelper()
    private val proximinySensorHelper = ProximinySensorHelper()

    //监控事件输出
    private var monitorLisener: MonitorSensorLister? = null
    private var inIMEnv:Boolean=false


    fun isStarted(): Boolean {
        return isStarted
    }

    fun setListener(listener: MediaPlayerListener) {
        this.mListener = listener
    }

    fun clearListener() {
        this.mListener = null
    }

    //data albumFile path or internet resource address
    fun prepare(dataSource: String) {
        isStarted = false
        mPrepared = false
        // A reused player is stopped, tolerating the IllegalStateException thrown in states where
        // stop is not allowed, then reset so setDataSource is accepted again.
        var player = mPlayer
        if (player == null) {
            player = android.media.MediaPlayer()
            mPlayer = player
        } else {
            try {
                player.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            player.reset()
        }
        player.setOnPreparedListener {
            mPrepared = true
            it.start()
            isStarted = true
            mListener?.onPrepared(this)
        }
        player.setOnCompletionListener {
            isStarted = false
            if(inIMEnv) {
                proximinySensorHelper.unregistProximiny()
                volumeChangeHelper.unregisterReceiver()
            }
            mListener?.onComplete(this)
        }
        // The listener's result goes back to Android, where false makes it also invoke the
        // completion listener; with no listener this is false.
        player.setOnErrorListener { mp, what, extra ->
            if (inIMEnv) {
                proximinySensorHelper.unregistProximiny()
                volumeChangeHelper.unregisterReceiver()
            }
            mListener?.onError(what).orFalse()
        }
        player.setOnInfoListener { mp, what, extra ->
            mListener?.onInfo(what).orFalse()
        }
        // Outside IM mode the loudspeaker is always used; inside it the stored flag decides,
        // defaulting to false, which selects the earpiece.
        if (inIMEnv) {
            startVolumeSensorListener()
            if (readBoolean("KV_IM_AUDIO_LOUDSPEAKER", false, false)) {
                SpeakerStateHelper.setSpeakerState(true)
            } else {
                SpeakerStateHelper.setSpeakerState(false)
            }
        } else {
            SpeakerStateHelper.setSpeakerState(true)
        }
        try {
            player.setDataSource(dataSource)
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            if (inIMEnv) {
                proximinySensorHelper.unregistProximiny()
                volumeChangeHelper.unregisterReceiver()
            }
            // Posted like Android's own error, so it follows the caller's state change after
            // prepare; a false result also completes, as on Android.
            Handler(Looper.getMainLooper()).post {
                if (mListener?.onError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN) != true) mListener?.onComplete(this)
            }
        }
    }

    /**
     * A no-op before the prepared callback has fired or while playback is already marked started.
     */
    fun start() {
        val player = mPlayer ?: return
        if (!mPrepared || isStarted) return
        isStarted = true
        player.start()

    }

    fun stop() {
        val player = mPlayer ?: return
        if (mPrepared) {
            // Prepared but not started returns early, so the IM sensor helpers stay registered in
            // that case.
            if (!isStarted) return
            isStarted = false
            player.stop()
        } else {
            // A prepare still in progress is dropped so the prepared listener never starts playback.
            player.reset()
        }
        if(inIMEnv) {
            proximinySensorHelper.unregistProximiny()
            volumeChangeHelper.unregisterReceiver()
        }
    }

    /**
     * Keeps the player instance, listeners and sensor registrations; a following prepare reuses
     * the same player.
     */
    fun reset() {
        mPlayer?.reset()
        isStarted = false
        mPrepared = false
    }

    /**
     * Dropping mPlayer makes the next prepare build a new instance; mListener and inIMEnv are
     * kept, while the monitor listener is cleared.
     */
    fun release() {
        mPlayer?.release()
        mPlayer = null
        isStarted = false
        mPrepared = false
        monitorLisener=null
        proximinySensorHelper.unregistProximiny()
        volumeChangeHelper.unregisterReceiver()
    }
    //监控贴近听筒事件,加上是否在即时聊天环境中参数可以指定是否
    fun setSensorListener(listener: MonitorSensorLister,inIMEnv:Boolean) {
        log("MediaPlayer::setSensorListener")
        this.inIMEnv=inIMEnv
        this.monitorLisener = listener
    }
    /**
     * Reacts only while playing and only when the stored flag differs from the target, so each
     * switch fires one monitor event: approaching on loudspeaker moves to earpiece and stores
     * false, moving away on earpiece moves to loudspeaker and stores true.
     */
    private fun startVolumeSensorListener() {
        proximinySensorHelper.registProximiny(object : ProximinySensorHelper.ProximinyListener {
            override fun moveApproach() {
                if (isStarted) {
                    if (readBoolean("KV_IM_AUDIO_LOUDSPEAKER", false, false)) {//扬声器
                        monitorLisener?.onApproach()
                        writeBoolean("KV_IM_AUDIO_LOUDSPEAKER", false, false)
                        SpeakerStateHelper.setSpeakerState(false)
                    }
                }
            }

            override fun moveFaraway() {
                if (isStarted) {
                    if (!readBoolean("KV_IM_AUDIO_LOUDSPEAKER", false, false)) {//听筒
                        monitorLisener?.onLeave()
                        writeBoolean("KV_IM_AUDIO_LOUDSPEAKER", true, false)
                        SpeakerStateHelper.setSpeakerState(true)
                    }
                }
            }
        })
        volumeChangeHelper.registerVolumeChangeListener(object :VolumeChangeHelper.VolumeChangeListener{
            override fun onVolumeChange(value: Int) {
                if (isStarted) {
                    monitorLisener?.onVolumeChange()
                }
            }
        })
    }
}
