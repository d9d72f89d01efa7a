/*
 * Rate-limits likes per account id with a fixed time window kept in one process-wide instance.
 * Callers record each like through updateLikeAccount and ask checkLikeAccount before allowing
 * another. A window opens at an account's first like and counts likes until more than MAX_DURATION
 * milliseconds have passed; the next like after that opens a new window.
 */
package business.home.meetComment

import platform.util.currentTimeMillis
import platform.util.log

class LikeCounter {

    companion object {
        private var instance: LikeCounter? = null
        /**
         * The instance is created lazily on the first call, and every later call returns that same
         * object.
         */
        fun getLikeCounter(): LikeCounter {
            if (instance == null) {
                instance = LikeCounter()
            }

            // instance was assigned just above, so it is never null here
            return instance!!
        }

        // maximum likes in a duration
        const val MAX_COUNT = 3

        // 30 sec
        const val MAX_DURATION = 30 * 1000
    }

    /**
     * Maps an account id to a pair: the window start read from currentTimeMillis, and the number
     * of likes counted in that window.
     */
    private val likeAccountIds: HashMap<String, Pair<Long, Int>> = HashMap()

    fun updateLikeAccount(accountId: String?) {
        log("updateLikeAccount:: id = $accountId")
        if (!accountId.isNullOrEmpty()) {
            if (likeAccountIds[accountId] == null) {
                likeAccountIds[accountId] = Pair(currentTimeMillis(), 1)
            } else {
                likeAccountIds[accountId]?.let {
                    val duration = currentTimeMillis() - it.first
                    if (duration > MAX_DURATION) {
                        likeAccountIds[accountId] = Pair(currentTimeMillis(), 1)
                    } else {
                        // Only the count changes here and the start stays put, so the window is
                        // measured from the first like rather than sliding.
                        likeAccountIds[accountId] = Pair(it.first, it.second + 1)
                    }
                }
            }
        }
    }

    fun checkLikeAccount(accountId: String?): Boolean {
        log("checkLikeAccount:: id = $accountId")
        if (!accountId.isNullOrEmpty()) {
            val accountInfo = likeAccountIds[accountId]
            return if (accountInfo == null) {
                true
            } else {
                val duration = currentTimeMillis() - accountInfo.first
                val count = accountInfo.second
                // Example: likes recorded at 0 s, 10 s and 20 s give a count of 3. A check at 25 s
                // returns false, because 25000 is not above 30000 and 3 is not below MAX_COUNT. A
                // check at 31 s returns true.
                if (duration > MAX_DURATION || count < MAX_COUNT) {
                    true
                } else {
                    false
                }
            }
        }
        // Null or empty ids are never tracked and are always allowed.
        return true
    }
}
