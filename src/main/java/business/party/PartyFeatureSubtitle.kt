/*
 * Helpers that compute the texts shown under the tavern and meet-bell party entries.
 * meetBellSpeedUpRemainCount derives a remaining count from MeetBellInfo, and the two composables
 * turn counts into localized strings.
 */
package business.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.party_meet_bell_subtitle_fallback
import and.composeapp.generated.resources.party_meet_bell_subtitle_pending
import and.composeapp.generated.resources.party_tavern_subtitle_fallback
import and.composeapp.generated.resources.party_tavern_subtitle_remain
import androidx.compose.runtime.Composable
import business.meet.model.MeetBellInfo
import org.jetbrains.compose.resources.stringResource
import kotlin.ranges.coerceAtLeast

/**
 * Daily free tavern matches; lower bound of the total shown in the tavern subtitle.
 */
const val PARTY_TAVERN_DAILY_FREE_MATCH = 3

/**
 * A null info gives 1. Otherwise the used count is subtracted from the free count and the result
 * is floored at zero. For example, free 2 and used 3 give 0.
 */
fun meetBellSpeedUpRemainCount(info: MeetBellInfo?): Int {
    if (info == null) return 1
    val free = info.payingPrice?.expCardFreeCount ?: 0
    val used = info.meetInfo?.expCardCount ?: 0
    return (free - used).coerceAtLeast(0)
}

@Composable
fun partyTavernSubtitle(remainCount: Int): String {
    return if (remainCount > 0) {
        // The shown total is never below the daily free count. Remaining 2 shows 2 of 3, and
        // remaining 5 shows 5 of 5.
        val daily = maxOf(PARTY_TAVERN_DAILY_FREE_MATCH, remainCount)
        stringResource(Res.string.party_tavern_subtitle_remain, remainCount, daily)
    } else {
        stringResource(Res.string.party_tavern_subtitle_fallback)
    }
}

@Composable
fun partyMeetBellSubtitle(hasEnteredToday: Boolean, remainCount: Int): String {
    return when {
        // The pending text appears only before today's entry while the count is positive; every
        // other case uses the fallback.
        !hasEnteredToday && remainCount > 0 ->
            stringResource(Res.string.party_meet_bell_subtitle_pending, remainCount)
        else -> stringResource(Res.string.party_meet_bell_subtitle_fallback)
    }
}
