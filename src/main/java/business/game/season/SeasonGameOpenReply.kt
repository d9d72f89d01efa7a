/*
 * Serializable reply saying whether a season is open, with its id and start and end times read
 * from snake_case JSON keys.
 */
package business.game.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class SeasonGameOpenReply {

  /**
   * Defaults to false, so a reply without this key reads as not open.
   */
  public var open: Boolean = false

  @SerialName(value = "season_id")
  public var seasonId: String = ""

  @SerialName(value = "start_at")
  public var startAt: Long = 0

  @SerialName(value = "end_at")
  public var endAt: Long = 0
}
