/*
 * Tracks daily voice-room usage in milliseconds: startRecord loads the stored day timestamp and
 * used time, resets both when the day has changed, then runs a coroutine that adds 10 s every 10
 * s, stores the total and notifies listeners on the main thread. timeUpCallback gets false at the
 * halfway mark and true at the limit; stopRecord and reset cancel the loop.
 */
package library.util

import business.home.isSameDay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.clearKey
import platform.util.currentTimeMillis
import platform.util.readInt
import platform.util.readLong
import platform.util.writeInt
import platform.util.writeLong

object RecordVoiceRoomTimeManager {
    private const val MAX_TIME = 60
    var time: Long = 0
    var useTime: Int = 0
    private val timeChangeCallbacks : MutableList<(time: Int ) -> Unit?> = mutableListOf()
    var token: String? = null

    var job: Job? = null

    /**
     * Every listener, not only the new one, is called with the current useTime on registration.
     */
    fun addTimeChangeListener( timeChangeCallback: (time: Int ) -> Unit?){
        timeChangeCallbacks.add(timeChangeCallback)
        timeChangeCallbacks.forEach { block->
            block(useTime)
        }
    }

    fun removeTimeChangeListener(timeChangeCallback: (time: Int) -> Unit?){
        timeChangeCallbacks.remove(timeChangeCallback)
    }

    fun startRecord(timeUpCallback: suspend (Boolean) -> Unit){
        // A running job blocks a second start, so loops never stack.
        if (job!=null){
            return
        }
        // Zero means not loaded, so storage is read after a fresh start or a reset.
        if (time == 0L){
            time = readLong(KEY_RECORD_TIME_VOICE_ROOM)
        }
        if (useTime == 0){
            useTime = readInt(KEY_RECORD_USE_TIME_VOICE_ROOM)
        }
        val currentTimeMillis = currentTimeMillis()
        if (!isSameDay(time,currentTimeMillis)){
            writeLong(KEY_RECORD_TIME_VOICE_ROOM, currentTimeMillis)
            clearKey(KEY_RECORD_USE_TIME_VOICE_ROOM)
            time = currentTimeMillis
            useTime = 0
            timeChangeCallbacks.forEach { block->
                block(useTime)
            }
        } else {
            // 60 * 60 * 1000 is one hour in ms; at the limit listeners are notified and no job
            // starts.
            if (useTime >= 60 * 60 * 1000){
                timeChangeCallbacks.forEach { block->
                    block(useTime)
                }
                return
            }
        }
        // Counts usage in 10 s steps: warns at 30 min, ends at 60 min per day
        job = MainScope().launch(Dispatchers.IO) {
            while (this.isActive){
                delay(10 * 1000L)
                useTime += 10 * 1000
                withContext(Dispatchers.Main) {
                    timeChangeCallbacks.forEach { block->
                        block(useTime)
                    }
                }
                writeInt(KEY_RECORD_USE_TIME_VOICE_ROOM, useTime)
                val currentTimeMillis = currentTimeMillis()
                // 1800000 ms equals 180 ticks of 10000 ms, so equality is reached exactly on the
                // 30-minute tick.
                if (useTime == 30 * 60 * 1000){
                    timeUpCallback(false)
                }
                // Crossing midnight restarts the count at zero without stopping the loop.
                if (!isSameDay(time,currentTimeMillis)){
                    if (useTime >= 60 * 60 * 1000){
                        timeUpCallback(true)
                    }
                    writeLong(KEY_RECORD_TIME_VOICE_ROOM, currentTimeMillis)
                    clearKey(KEY_RECORD_USE_TIME_VOICE_ROOM)
                    time = currentTimeMillis
                    useTime = 0
                } else {
                    if (useTime >= 60 * 60 * 1000){
                        timeUpCallback(true)
                        useTime = 0
                        // Cancelling this job from inside ends the loop at its next isActive
                        // check.
                        stopRecord()
                    }
                }
            }
        }
    }

    fun stopRecord(){
        job?.cancel()
        job = null
    }

    /**
     * Stored keys stay, so the next startRecord reloads them.
     */
    fun reset() {
        time = 0
        useTime = 0
        stopRecord()
        timeChangeCallbacks.clear()
    }
}

internal const val KEY_RECORD_TIME_VOICE_ROOM = "key_record_time_voice_room"

internal const val KEY_RECORD_USE_TIME_VOICE_ROOM = "key_record_use_time_voice_room"
