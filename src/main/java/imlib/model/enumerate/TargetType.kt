/*
 * Defines integer codes for target kinds and converts target objects and codes into those codes or
 * readable labels.
 */
package imlib.model.enumerate

import imlib.model.bean.IExtend
import imlib.model.bean.IMember
import imlib.model.bean.IMisc
import imlib.model.bean.ITeam

@Suppress("unused")
object TargetType {
    const val Member = 0
    const val Team = 1
    const val Room = 2
    const val Misc = 10
    const val Extend = 11
    const val Unknown = -1

    /**
     * Interfaces are checked in order, so an object implementing several gets the first match;
     * Room is never returned, since no interface maps to it.
     */
    fun forType(target: Any): Int {
        return when (target) {
            is IMember -> Member
            is ITeam -> Team
            is IMisc -> Misc
            is IExtend -> Extend
            else -> Unknown
        }
    }

    /**
     * Member is labelled Account; Room or any unlisted code takes the generic form, e.g. 2 gives
     * "TargetType.Other targetType=2".
     */
    fun toString(targetType: Int): String {
        return when (targetType) {
            Unknown -> "TargetType.Unknown"
            Member -> "TargetType.Account"
            Team -> "TargetType.Team"
            Misc -> "TargetType.Misc"
            Extend -> "TargetType.Extend"
            else -> "TargetType.Other targetType=$targetType"
        }
    }
}
