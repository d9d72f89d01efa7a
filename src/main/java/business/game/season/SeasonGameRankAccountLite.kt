/*
 * Serializable short account record for season rankings, mapping snake_case JSON keys onto id,
 * name, avatar URL and room id.
 */
package business.game.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class SeasonGameRankAccountLite {

  @SerialName(value = "account_id")
  public var accountId: String = ""

  /**
   * Has no SerialName, so its JSON key is the property name itself.
   */
  public var name: String = ""

  @SerialName(value = "avatar_url")
  public var avatarUrl: String = ""

  @SerialName(value = "room_id")
  public var roomId: String = ""
}
