/*
 * Builds 63-bit ids from a 10 ms tick count, a per-tick counter and a machine id, with one lock
 * making callers update the shared counter and time one at a time.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object Sonyflake {
    const val BitLenSequence: Int = 8 // bit length of sequence number
    const val BitLenTime: Int = 39 // bit length of time
    /**
     * 63 - 39 - 8 leaves 16 bits, so time fills bits 24–62, sequence bits 16–23 and machine id
     * bits 0–15.
     */
    const val BitLenMachineID: Int = 63 - BitLenTime - BitLenSequence // bit length of machine id
    private val mutex = ReentrantLock()
    private var sequence: ULong = "255".toULong()
    private var elapsedTime: Long = 0
    private var startTime: Long = 1425139200000 / 10
    private var machineID: ULong = 0u

    private fun toId(): ULong {
        if (elapsedTime >= (1L shl BitLenTime)) {
            throw RuntimeException("over the time limit")
        }

        return elapsedTime.toULong() shl (BitLenSequence + BitLenMachineID) or
                (sequence.toULong() shl BitLenMachineID) or
                machineID
    }

    /**
     * Ticks are 10 ms, so currentTime 1000 gives 100 minus startTime.
     */
    fun currentElapsedTime(currentTime: Long) = currentTime / 10 - startTime

    fun nextId(currentTime: Long = System.currentTimeMillis()): ULong {
        val maskSequence = ((1u shl BitLenSequence) - 1u).toULong()
        mutex.withLock {
            val current = currentElapsedTime(currentTime)
            // If the clock stands still or goes back, the stored time is kept and only the
            // sequence advances.
            if (elapsedTime < current) {
                elapsedTime = current
                sequence = 0u
            } else { // elapsedTime >= current
                sequence = (sequence + 1u) and maskSequence
                // After 256 ids in one tick the counter wraps to 0, so the stored time moves one
                // tick ahead and the caller sleeps until then, e.g. overtime 1 parks 10 ms while
                // still holding the lock.
                if (sequence == 0u.toULong()) {
                    elapsedTime += 1
                    val overtime = elapsedTime - current
                    LockSupport.parkNanos(overtime * 10 * 1000 * 1000)
                }
            }

            return toId()
        }
    }
}
