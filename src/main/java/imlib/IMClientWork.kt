package imlib

suspend fun work(action: suspend () -> Unit) {
    try {
        action.invoke()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


suspend fun <T> T.work(action: suspend T.() -> Unit) {
    try {
        action.invoke(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
