/*
 * One city entry: id, name, index letter and hot flag, plus province, display and pinyin search
 * strings that default to empty.
 */
package business.message.conversation.tavern

data class TavernCityItem(
    val id: Int,
    val name: String,
    val letter: String,
    val isHot: Boolean,
    /** 所属省份，默认为空 */
    val province: String = "",
    val displayName: String = "",
    val pinyinName: String = "",
    val searchPinyin: String = "",
    val searchInitials: String = "",
)
