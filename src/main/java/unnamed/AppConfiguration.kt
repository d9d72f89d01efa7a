/*
 * Holds settings as Compose state so any composable reading them recomposes on change; only theme
 * is reset here, while the nullable settings stay null until assigned.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

import business.model.bean.AccountDetail
import business.model.bean.AppConfig
import business.model.bean.FengkongSetting

import library.widget.theme.Theme

import platform.util.Language
import platform.util.readString
import platform.util.getLanguage

object AppConfiguration {
    /**
     * neverEqualPolicy makes every assignment notify readers, even when the new value equals the
     * old one.
     */
    var theme by mutableStateOf(Theme.default, policy = neverEqualPolicy())
    // Saved language if present, otherwise the platform's current language
    var language by mutableStateOf(
        readString("language").let { savedLanguage ->
            if (!savedLanguage.isNullOrEmpty()) Language.from(savedLanguage) else getLanguage()
        },
        policy = neverEqualPolicy()
    )
    var appConfig: AppConfig? by mutableStateOf(null, policy = neverEqualPolicy())
    var fkSetting: FengkongSetting? by mutableStateOf(null, policy = neverEqualPolicy())
    
    var tavernFkSetting: FengkongSetting? by mutableStateOf(null, policy = neverEqualPolicy())

    var conversationFkSetting: FengkongSetting? by mutableStateOf(null, policy = neverEqualPolicy())

    /**
     * Loads the theme stored for this account id, falling back to Theme.default when none is
     * saved.
     */
    fun init(account: AccountDetail) {
        theme = Theme.read(account.id) ?: Theme.default
    }
}
