/*
 * Routes audio to the loudspeaker or the earpiece for the top activity, doing nothing if there is
 * no activity or audio service. On API 31 and later it sets the audio mode and picks the matching
 * built-in device from the available communication devices. Older versions use the mode plus the
 * speakerphone flag. true selects the speaker with MODE_NORMAL, false the earpiece with
 * MODE_IN_COMMUNICATION.
 */
package library.util

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import com.welbelio.and.MainApp
import java.util.concurrent.Executors

object SpeakerStateHelper {
    @SuppressLint("ObsoleteSdkInt")
    fun setSpeakerState(speakerState: Boolean){
        MainApp.getTopActivity()?.let { activity ->
            (activity.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let { audioManager ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val callback = AudioManager.OnModeChangedListener {
                    }
                    val executor = Executors.newSingleThreadExecutor()
                    // The empty mode listener lives only for this call: it is removed and its
                    // executor shut down after the device is chosen.
                    audioManager.addOnModeChangedListener(executor, callback)
                    if (!speakerState){
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                        // With no earpiece listed, firstOrNull gives null and the current device
                        // is kept.
                        audioManager.availableCommunicationDevices.firstOrNull {
                            it.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
                        }?.let {
                            audioManager.setCommunicationDevice(it)
                        }
                    } else {
                        audioManager.setMode(AudioManager.MODE_NORMAL)
                        audioManager.availableCommunicationDevices?.firstOrNull {
                            it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
                        }?.let {
                            audioManager.setCommunicationDevice(it)
                        }

                    }
                    audioManager.removeOnModeChangedListener(callback)
                    executor.shutdown()
                } else {
                    if (speakerState){
                        audioManager.setMode(AudioManager.MODE_NORMAL)
                        audioManager.setSpeakerphoneOn(true)
                    } else{
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
                        audioManager.setSpeakerphoneOn(false)
                    }
                }
            }
        }

    }

}
