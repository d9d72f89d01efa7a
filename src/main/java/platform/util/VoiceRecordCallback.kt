/*
 * Receives a voice recording's events: start, duration and volume updates, saved file, cancel,
 * completion, error.
 */
package platform.util

interface VoiceRecordCallback {
    fun onStart()
    fun onSuccess(filename:String, duration:Long)
    fun updateDuration(time:Long)
    fun updateVolume(volume:Int)
    fun onCancel()
    fun onComplete()
    fun onError(throwable: Throwable)
}
