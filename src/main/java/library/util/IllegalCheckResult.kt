/*
 * Outcomes of a text check: pass, error, timeout, or a hit carrying the matched keyword or regex
 * pattern.
 */
package library.util

sealed class IllegalCheckResult {

    object Pass : IllegalCheckResult()

    /** 文本过长（超过 2000 字）或检测过程出错 */
    object Error : IllegalCheckResult()

    data class HitKeyword(val hitWord: String) : IllegalCheckResult()

    data class Illegal(val hitRule: String) : IllegalCheckResult()

    object Timeout : IllegalCheckResult()
}
