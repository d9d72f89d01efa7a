/*
 * Holds app settings decoded with kotlinx.serialization, where each top-level section stays null
 * when its key is absent and nested ConfigTime fields fall back to defaults.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AppConfig {
    /**
     * Fields without SerialName, such as this one, match input keys by their property name as
     * written.
     */
    var tavern_config: ConfigTime? = null;
    var wear_dress_prop: Dress? = null;
    @SerialName(value = "global_config")
    var globalConfig: GlobalConfig? = null;
    @SerialName(value = "sensitive_words")
    var sensitiveWords: List<String>? = null;
    @SerialName(value = "sensitive_regex_words")
    var sensitiveRegexWords: List<String>? = null;


    @Serializable
    class ConfigTime {
        @SerialName(value = "match_wait_tip_seconds")
        var matchWaitTipSeconds: Int = 10
        @SerialName(value = "match_wait_tip_text")
        var matchWaitTipText: String = "邂逅需要机遇哦，耐心等待那个TA吧"
    }
}
