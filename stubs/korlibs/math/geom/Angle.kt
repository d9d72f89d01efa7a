/*
 * Stand-in for korlibs-math's Angle (korlibs.math.geom.Angle, part of KorGE), which no registry
 * here serves. Only the members the app uses.
 */
package korlibs.math.geom

import kotlin.math.PI

@JvmInline
value class Angle(val radians: Double) {
    val degrees: Double get() = radians * 180.0 / PI

    companion object {
        val ZERO = Angle(0.0)
    }
}

val Double.degrees: Angle get() = Angle(this * PI / 180.0)
