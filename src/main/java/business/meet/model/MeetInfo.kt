/*
 * Holds one account's matching settings and daily counters as a kotlinx-serialization model whose
 * snake_case JSON keys map through SerialName; it also implements JavaSerializable. Every property
 * has a default, so absent keys decode as null, zero, false or a match speed of 1.
 */
package business.meet.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * Properties with defaults are optional to the generated serializer, so even an empty JSON object
 * decodes.
 */
@Serializable
class MeetInfo(
    var id: String? = null,
    var time: Time? = null,
    @SerialName("account_id") var accountId: String? = null,
    var gender: Int = 0,
    @SerialName("gender_require") var genderRequire: Int = 0,
    @SerialName("is_close") var isClose: Boolean = false,
    @SerialName("match_speed") var matchSpeed: Int = 1, //0，畅通 1，拥挤
    var status: Int = 0,
    @SerialName("free_match_count") var freeMatchCount: Int = 0,//每天的免费匹配次数
    @SerialName("card_count") var cardCount: Int = 0,//和伙伴匹配会更快匹配,需要声音次数卡
    @SerialName("exp_card_count") var expCardCount: Int = 0,//今天到期的体验卡张数
    @SerialName("meeting_method") var meetingMethod: Int = 0,//0--语音，1--视频
    @SerialName("last_match_date") var lastMatchDate: String? = null,
    @SerialName("same_city") var sameCity: Boolean = false,
    @SerialName("target_cities") var targetCities: List<String>? = null,
) : JavaSerializable
