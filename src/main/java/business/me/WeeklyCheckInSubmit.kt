package business.me

import business.home.checkInWrapper
import business.model.bean.CheckIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun weeklyCheckInSubmit(checkInDays: Int, onSignedIn: (Int, Boolean, CheckIn?) -> Unit) {
    // A null wrapper ends here without calling onSignedIn; otherwise the callback runs on Main.
    val wrapper = checkInWrapper(checkInDays) ?: return
    val data = wrapper.data
    withContext(Dispatchers.Main) {
        // The server's day count wins when it sends one; otherwise today's sign-in adds one day.
        onSignedIn(data?.checkInDays?.takeIf { it > 0 } ?: (checkInDays + 1), true, data)
    }
}
