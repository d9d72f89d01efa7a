package business.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/// 가족 참여 결과예요.
///
/// - `family_id` – 가족 식별자예요.
/// - `team_id` – 팀 식별자예요.
/// - `direct_joined` – 바로 참여했는지를 적어 둬요.
@Serializable
class FamilyJoinResult {
    /**
     * Absent keys decode to these defaults, so ids may be empty strings.
     */
    @SerialName("family_id")
    var familyId: String = ""

    @SerialName("team_id")
    var teamId: String = ""

    @SerialName("direct_joined")
    var directJoined: Boolean = false
}
