/*
 * Stand-in for korlibs-time's TimeSpan (korlibs.time.TimeSpan, part of KorGE), which no registry
 * here serves. As in KorGE 6, a TimeSpan is a kotlin.time.Duration and TimeSpan(ms) builds one
 * from milliseconds.
 */
package korlibs.time

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

typealias TimeSpan = Duration

fun TimeSpan(milliseconds: Double): TimeSpan = milliseconds.milliseconds
