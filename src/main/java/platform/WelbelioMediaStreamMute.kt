/*
 * Mutes the music audio stream while game sound is disabled and later restores the state the user
 * had before. The first setEnabled(false) call takes ownership: it records whether the stream was
 * already muted, saves that flag and the ownership flag to SharedPreferences, and registers a
 * receiver that mutes the stream again whenever its volume changes. setEnabled(true) gives up
 * ownership, clears the saved flags and removes the receiver. It unmutes the stream only if the
 * stream was not muted when ownership began. restoreAfterProcessDeath uses the saved flags so that
 * a process killed while holding ownership can still unmute on its next start.
 */
package platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import com.welbelio.and.MainApp

internal object WelbelioMediaStreamMute {

    private const val PREF = "welbelio_game_audio"
    private const val KEY_OWNED = "music_stream_mute_owned"
    private const val KEY_WAS_MUTED = "music_stream_was_muted"
    private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

    /**
     * True from the first setEnabled(false) until the next setEnabled(true). Later disable calls
     * therefore do not capture wasMuted again, which would record the app's own mute as the user's
     * choice.
     */
    private var owned = false
    private var wasMuted = false
    private var receiver: BroadcastReceiver? = null

    fun restoreAfterProcessDeath() {
        val context = runCatching { MainApp.context }.getOrNull() ?: return
        val prefs = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        if (!prefs.getBoolean(KEY_OWNED, false)) return
        val originallyMuted = prefs.getBoolean(KEY_WAS_MUTED, false)
        prefs.edit()
            .putBoolean(KEY_OWNED, false)
            .putBoolean(KEY_WAS_MUTED, false)
            .commit()
        // The stream is unmuted only if it was unmuted before ownership. If the user had muted it
        // beforehand, it stays muted.
        if (!originallyMuted) setStreamMuted(context, false)
    }

    fun setEnabled(enabled: Boolean) {
        val context = runCatching { MainApp.context }.getOrNull() ?: return
        if (!enabled) {
            if (!owned) {
                // The state is read before muting, and only once per ownership period.
                wasMuted = musicStreamMuted(context)
                owned = true
                // commit() writes synchronously, so the ownership flag is on disk before the
                // stream is muted. A process death right after this point is still seen by
                // restoreAfterProcessDeath.
                context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_OWNED, true)
                    .putBoolean(KEY_WAS_MUTED, wasMuted)
                    .commit()
                register(context)
            }
            // This runs on every disable call, even when ownership is already held. setStreamMuted
            // does nothing if the stream is already muted.
            setStreamMuted(context, true)
            return
        }

        // Enabling without an earlier disable returns here, so a mute set by the user is never
        // touched.
        if (!owned) return
        owned = false
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_OWNED, false)
            .putBoolean(KEY_WAS_MUTED, false)
            .commit()
        unregister(context)
        if (!wasMuted) setStreamMuted(context, false)
    }

    private fun register(context: Context) {
        // Keeps at most one receiver registered.
        if (receiver != null) return
        // Mutes the music stream again whenever its volume changes while muting is owned.
        val next = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                // The ownership check drops any broadcast that arrives after ownership was
                // released.
                if (!owned || intent?.action != VOLUME_CHANGED_ACTION) return
                val type = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1)
                if (type == AudioManager.STREAM_MUSIC) setStreamMuted(context, true)
            }
        }
        val filter = IntentFilter(VOLUME_CHANGED_ACTION)
        // If registration fails, receiver stays null and muting continues without re-enforcement.
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(next, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(next, filter)
            }
            receiver = next
        }
    }

    private fun unregister(context: Context) {
        val current = receiver ?: return
        // The reference is cleared before unregistering, so a failing unregister call cannot leave
        // a stale receiver behind.
        receiver = null
        runCatching { context.unregisterReceiver(current) }
    }

    private fun setStreamMuted(context: Context, muted: Boolean) {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        runCatching {
            // Adjusts only when the current state differs from the wanted one. Flags of 0 mean no
            // volume UI is shown, and any exception is swallowed.
            if (audio.isStreamMute(AudioManager.STREAM_MUSIC) != muted) {
                audio.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    if (muted) AudioManager.ADJUST_MUTE else AudioManager.ADJUST_UNMUTE,
                    0,
                )
            }
        }
    }

    private fun musicStreamMuted(context: Context): Boolean {
        // Returns false when no AudioManager is available, so a later release will attempt an
        // unmute.
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return false
        return audio.isStreamMute(AudioManager.STREAM_MUSIC)
    }
}
