/*
 * Relays system volume-change broadcasts for the music stream to one listener.
 * registerVolumeChangeListener stores the listener, builds a receiver and registers it on
 * MainApp's current top activity, remembering that context. unregisterReceiver is meant to follow:
 * it unregisters from the remembered context and clears the state. The inner receiver forwards
 * STREAM_MUSIC changes only, reading the current level from AudioManager.
 */
package library.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

import com.welbelio.and.MainApp

class VolumeChangeHelper {
    interface VolumeChangeListener {
        fun onVolumeChange(value: Int)
    }

    private var mVolumeBroadCastReceiver: VolumeBroadCastReceiver? = null
    private var mVolumeChangeListener: VolumeChangeListener? = null
    /**
     * Context used for registration, kept so unregistering targets the same one; stays null when
     * no top activity existed.
     */
    private var mRegisteredContext: Context? = null

    fun registerVolumeChangeListener(volumeChangeListener: VolumeChangeListener) {
        mVolumeChangeListener = volumeChangeListener
        mVolumeBroadCastReceiver = VolumeBroadCastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(VOLUME_CHANGE_ACTION)
        try {
            val localVolumeBroadCastReceiver = mVolumeBroadCastReceiver
            if (localVolumeBroadCastReceiver == null) return
            // With no top activity, nothing is registered, so broadcasts never reach the listener.
            val localContext: Context? = MainApp.getTopActivity()
            localContext?.registerReceiver(localVolumeBroadCastReceiver, intentFilter)
            mRegisteredContext = localContext
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterReceiver() {
        val localVolumeBroadCastReceiver = mVolumeBroadCastReceiver
        // Nothing was registered, so only the references are dropped.
        if (localVolumeBroadCastReceiver == null) {
            mVolumeBroadCastReceiver = null
            mVolumeChangeListener = null
            return
        }
        try {
            mRegisteredContext?.unregisterReceiver(localVolumeBroadCastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mRegisteredContext = null
        mVolumeBroadCastReceiver = null
        mVolumeChangeListener = null
    }

    inner class VolumeBroadCastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == VOLUME_CHANGE_ACTION) {
                // An absent extra yields -1, which never equals STREAM_MUSIC, so the broadcast is
                // ignored.
                val curStreamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1)
                //获取当前音量的STREAM_TYPE
                if (curStreamType == AudioManager.STREAM_MUSIC) {
                    val localAudioManager =
                        MainApp.getTopActivity()?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
                    val localVolume = localAudioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // A missing activity or audio service gives null here, and no callback is
                    // made.
                    if (localVolume != null && localVolume >= 0) {
                        mVolumeChangeListener?.onVolumeChange(localVolume)
                    }
                }
            }
        }
    }

    companion object {
        const val VOLUME_CHANGE_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
