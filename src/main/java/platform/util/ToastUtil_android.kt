/*
 * Shows a short Android toast from any thread and can throttle repeats. A call with a positive
 * cooldown is dropped while an earlier throttled toast's timer is still running; non-empty calls
 * with zero or negative cooldown always show. The module-level job field is the only shared state.
 */
package platform.util

import android.content.Context
import android.os.Looper
import android.widget.Toast
import com.welbelio.and.MainApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private var mCoolDownJob: Job? = null

fun toast(text: String, cooldown: Long = 0L) {
    if (text.isEmpty()) return
    val context = MainApp.context

    fun showToast() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        } else {
            // Toast.makeText needs a Looper thread, so off-main calls are posted to MainScope,
            // which runs on the main dispatcher.
            MainScope().launch {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    if (cooldown <= 0) {
        showToast()
    } else {
        // With cooldown 2000, calls at 0 ms and 1500 ms show one toast, and a call at 2500 ms
        // shows again because the job has cleared the field by then.
        if (mCoolDownJob != null) return

        showToast()

        mCoolDownJob = MainScope().launch {
            delay(cooldown)
            mCoolDownJob = null
        }
    }
}
