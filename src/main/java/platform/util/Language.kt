/*
 * Maps locale tags to one of three supported languages, each keeping its canonical tag in name.
 */
package platform.util

sealed class Language(val name: String) {
    object EnUS : Language("en-us")
    object ZhCN : Language("zh-cn")
    object ZhTW : Language("zh-tw")

    companion object {
        fun from(name: String): Language {
            // Any unmatched tag falls back to ZhCN, including English variants such as en-gb.
            return when (name) {
                "en", "en-us" -> EnUS
                "zh-tw", "zh-hk" -> ZhTW
                else -> ZhCN
            }
        }
    }
}
