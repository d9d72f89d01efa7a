/*
 * Decodes the reply to lighting a puzzle cell from snake_case JSON keys via kotlinx.serialization;
 * any absent key takes its declared default.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent lit_cell_index decodes as -1, outside the range of valid puzzleLitStates indices, and
 * reward stays null.
 */
@Serializable
data class LuckySheepLightPuzzleReply(
    @SerialName("puzzle_lit_states")
    val puzzleLitStates: List<Boolean> = emptyList(),
    @SerialName("puzzle_light_balance")
    val puzzleLightBalance: Int = 0,
    @SerialName("lit_cell_index")
    val litCellIndex: Int = -1,
    @SerialName("puzzle_complete")
    val puzzleComplete: Boolean = false,
    @SerialName("reward_granted")
    val rewardGranted: Boolean = false,
    val reward: LuckySheepRewardBrief? = null
)
