/*
 * A serializable two-dimensional vector in doubles, with arithmetic operators, length,
 * normalising, an angle in degrees and rotation about a centre, plus conversion to and from
 * Compose's float Offset. The rotate method builds on distance, getNormal and angle together.
 */
package business.community.editpic.internal

import kotlinx.serialization.Serializable
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
data class Offset(
    val x : Double, val y : Double
) {
    companion object {
        /**
         * Because it is declared inside the companion, callers outside this class must import it
         * from Offset.Companion.
         */
        fun androidx.compose.ui.geometry.Offset.toDoubleOffset(): Offset {
            return Offset(x.toDouble(),y.toDouble())
        }
    }

    fun toDefaultOffset(): androidx.compose.ui.geometry.Offset {
        return androidx.compose.ui.geometry.Offset(x.toFloat(),y.toFloat())
    }

    val distance: Double get() = sqrt(this.x * this.x + this.y * this.y)

    /**
     * Leaves out the square root, which is enough for comparing lengths.
     */
    val distanceSquared: Double get() = this.x * this.x + this.y * this.y

    operator fun unaryMinus() : Offset {
        return Offset(x = -x, y = -y)
    }

    operator fun minus(other:Offset) : Offset {
        return Offset(x = x-other.x, y = y-other.y)
    }

    operator fun plus(other:Offset) : Offset {
        return Offset(x = x+other.x, y = y+other.y)
    }

    operator fun times(operand : Double): Offset {
        return Offset(x = x*operand, y = y*operand)
    }

    operator fun div(operand : Double): Offset {
        return Offset(x = x/operand, y = y/operand)
    }

    operator fun rem(operand : Double): Offset {
        return Offset(x = x%operand, y = y%operand)
    }

    fun dot(other: Offset) : Double {
        return x * other.x + y * other.y
    }

    fun getNormal(): Offset {
        return Offset(x = x / distance, y = y / distance)
    }

    /**
     * asin gives the right angle only for a vector of length one, so callers pass a normal; x only
     * picks the half-plane. For example, (0, 1) gives 90 and (-1, 0) gives 180.
     */
    val angle : Double get() {
       if (x == 0.0) {
           // A positive y gives 90; any other y gives 270, and that includes the zero vector.
           return if (y > 0) 90.0 else 270.0
       } else {
           return if (x > 0)
               kotlin.math.asin(y) * 180.0f / Math.PI
           else
               180.0 - kotlin.math.asin(y) * 180.0f / Math.PI
       }
    }

    fun getDiffAngle(other: Offset) : Double {
        return this.getNormal().angle - other.getNormal().angle
    }

    fun rotate(angle : Double, center: Offset): Offset {
        if (angle == 0.0) {
            // A zero angle returns this same instance unchanged.
            return this
        } else {
            var r = this.minus(center)
            val distance = r.distance
            r = r.getNormal()
            // Subtracting angle turns the point against the direction of rising angle: rotating
            // (1, 0) about the origin by 90 gives about (0, -1).
            val radians = (r.angle - angle)*Math.PI/180
            return (
                Offset(kotlin.math.cos(radians),sin(radians)) * distance
            ) + center
        }
    }

    override fun toString(): String {
        return "Offset($x, $y)"
    }
}
