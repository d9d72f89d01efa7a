/*
 * Copies the tavern remaining count, the meet-bell speed-up count derived from meetBellInfo and
 * the stored entered-today flag into Compose state holders.
 */
package business.party

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import business.meet.model.MeetBellInfo
import business.meet.readHasEnteredMeetBellToday

internal suspend fun refreshFeatureSubtitles(
    tavernRemain: Int,
    meetBellInfo: MeetBellInfo,
    tavernRemainCount: MutableIntState,
    meetBellRemainCount: MutableIntState,
    hasEnteredMeetBellToday: MutableState<Boolean>,
) {
    tavernRemainCount.intValue = tavernRemain
    meetBellRemainCount.intValue = meetBellSpeedUpRemainCount(meetBellInfo)
    hasEnteredMeetBellToday.value = readHasEnteredMeetBellToday()
}
