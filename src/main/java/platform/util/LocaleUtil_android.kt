/*
 * Lowercases the configuration locale's tag before mapping it, so zh-TW becomes ZhTW.
 * changeLanguage only sets the JVM default locale.
 */
package platform.util

import com.welbelio.and.MainApp
import java.util.Locale

fun getLanguage(): Language {
    return Language.from(MainApp.context.resources.configuration.locale.toLanguageTag().lowercase())
}

fun changeLanguage(language: Language) {
    Locale.setDefault(Locale.forLanguageTag(language.name))
}
