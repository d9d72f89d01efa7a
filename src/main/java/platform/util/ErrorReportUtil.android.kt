/*
 * Sends handled errors to crash reporting, wrapping message-only reports in a RuntimeException
 * with the optional cause.
 */
package platform.util

import com.tencent.bugly.crashreport.CrashReport

fun report(throwable: Throwable) {
    CrashReport.postCatchedException(throwable)
}

fun report(message: String, cause: Throwable? = null) {
    CrashReport.postCatchedException(RuntimeException(message, cause))
}
