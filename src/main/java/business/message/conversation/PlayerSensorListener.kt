/*
 * Reacts to audio playback events: approach and leave show toasts announcing a switch to earpiece
 * or speaker playback, and volume changes show a dialog matching the saved loudspeaker setting. A
 * stored timestamp limits how often that dialog appears.
 */
package business.message.conversation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.conversation_volume_ear
import and.composeapp.generated.resources.conversation_volume_speaker
import and.composeapp.generated.resources.im_toast_ear
import and.composeapp.generated.resources.im_toast_loudspeaker
import business.message.widget.showVolumeChangeDialog
import platform.util.MonitorSensorLister
import platform.util.currentTimeMillis
import platform.util.readBoolean
import platform.util.readLong
import platform.util.toast
import platform.util.writeLong

internal class PlayerSensorListener : MonitorSensorLister {
    override fun onApproach() {
        toast("已切换为听筒播放")
    }

    override fun onLeave() {
        toast("已切换为扬声器播放")
    }

    override fun onVolumeChange() {
        // Reads the saved loudspeaker choice, defaulting to false, which selects the earpiece
        // dialog.
        val loudspeaker = readBoolean("KV_IM_AUDIO_LOUDSPEAKER", false, false)
        val lastTime = readLong("IM_AUDIO_DIALOG_SHOW_TIME", 0L, false)
        val now = currentTimeMillis()
        // Shows the dialog at most once per 30,000 ms; for example, last shown at 10,000 and now
        // at 35,000 gives 25,000, so nothing appears.
        if (now - lastTime > 30000) {
            // The timestamp is saved before the dialog shows, so the next window starts at this
            // call.
            writeLong("IM_AUDIO_DIALOG_SHOW_TIME", now, false)
            when {
                loudspeaker -> showVolumeChangeDialog(
                    Res.drawable.im_toast_loudspeaker,
                    Res.string.conversation_volume_speaker
                )

                else -> showVolumeChangeDialog(Res.drawable.im_toast_ear, Res.string.conversation_volume_ear)
            }
        }
    }
}
