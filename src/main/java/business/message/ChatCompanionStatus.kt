/*
 * Turns a chat companion status into a level from MEET to SOULMATE and a drawable for that level.
 * iconLevel picks the level from the first valid source. icon then uses the status to choose the
 * normal, freeze or long-freeze icon set and takes the level's icon from it.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_chat_companion_0
import and.composeapp.generated.resources.ic_chat_companion_0_freeze
import and.composeapp.generated.resources.ic_chat_companion_0_long
import and.composeapp.generated.resources.ic_chat_companion_1
import and.composeapp.generated.resources.ic_chat_companion_1_freeze
import and.composeapp.generated.resources.ic_chat_companion_1_long
import and.composeapp.generated.resources.ic_chat_companion_2
import and.composeapp.generated.resources.ic_chat_companion_2_freeze
import and.composeapp.generated.resources.ic_chat_companion_2_long
import and.composeapp.generated.resources.ic_chat_companion_3
import and.composeapp.generated.resources.ic_chat_companion_3_freeze
import and.composeapp.generated.resources.ic_chat_companion_3_long
import and.composeapp.generated.resources.ic_chat_companion_4
import and.composeapp.generated.resources.ic_chat_companion_4_freeze
import and.composeapp.generated.resources.ic_chat_companion_4_long

import org.jetbrains.compose.resources.DrawableResource

object ChatCompanionStatus {
    const val MEET = 0
    const val WARM = 1
    const val HOT = 2
    const val BURNING = 3
    const val SOULMATE = 4
    const val FREEZE = 5
    const val LONG_FREEZE = 6

    /**
     * freezeBefore wins over status when both are in 0..4: status 1 with freezeBefore 3 gives 3.
     * Streak days count only when both are outside 0..4: status 6, freezeBefore -1 and streakDays
     * 10 give HOT, since 10 is at least 7 but under 15.
     */
    fun iconLevel(status: Int, freezeBefore: Int, streakDays: Int = 0): Int {
        val level = when {
            freezeBefore in 0..4 -> freezeBefore
            status in 0..4 -> status
            else -> when {
                streakDays >= 30 -> SOULMATE
                streakDays >= 15 -> BURNING
                streakDays >= 7 -> HOT
                streakDays >= 3 -> WARM
                else -> MEET
            }
        }
        // Every branch already yields a value in 0..4, so the result always stays in that range.
        return level.coerceIn(MEET, SOULMATE)
    }

    /**
     * [status] 绑定预览状态码
     * [freezeBefore] 冻结前状态(0-4)
     * [streakDays] 连续聊天天数（状态与冻结前状态都无效时用于推算等级）
     */
    fun icon(status: Int, freezeBefore: Int, streakDays: Int = 0): DrawableResource {
        val level = iconLevel(status, freezeBefore, streakDays)
        // The icon set depends on status alone. Status FREEZE with freezeBefore 2 gives the HOT
        // freeze icon, and any status other than 5 or 6 uses the basic set.
        return when (status) {
            FREEZE -> freezeIcon(level)
            LONG_FREEZE -> longFreezeIcon(level)
            else -> basicIcon(level)
        }
    }

    /**
     * Only MEET reaches else here, because the level passed in is already coerced into 0..4.
     */
    private fun basicIcon(level: Int): DrawableResource = when (level) {
        WARM -> Res.drawable.ic_chat_companion_1
        HOT -> Res.drawable.ic_chat_companion_2
        BURNING -> Res.drawable.ic_chat_companion_3
        SOULMATE -> Res.drawable.ic_chat_companion_4
        else -> Res.drawable.ic_chat_companion_0
    }

    private fun freezeIcon(level: Int): DrawableResource = when (level) {
        WARM -> Res.drawable.ic_chat_companion_1_freeze
        HOT -> Res.drawable.ic_chat_companion_2_freeze
        BURNING -> Res.drawable.ic_chat_companion_3_freeze
        SOULMATE -> Res.drawable.ic_chat_companion_4_freeze
        else -> Res.drawable.ic_chat_companion_0_freeze
    }

    private fun longFreezeIcon(level: Int): DrawableResource = when (level) {
        WARM -> Res.drawable.ic_chat_companion_1_long
        HOT -> Res.drawable.ic_chat_companion_2_long
        BURNING -> Res.drawable.ic_chat_companion_3_long
        SOULMATE -> Res.drawable.ic_chat_companion_4_long
        else -> Res.drawable.ic_chat_companion_0_long
    }
}
