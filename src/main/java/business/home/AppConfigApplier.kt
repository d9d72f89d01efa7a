/*
 * Publishes the fetched app configuration globally and hands its sensitive word lists to the text
 * checker.
 */
package business.home

import library.request.Result
import library.util.IllegalTextChecker
import unnamed.AppConfiguration
import business.model.bean.AppConfig

class AppConfigApplier(private val config: Result<AppConfig>?) {

    fun execute() {
        AppConfiguration.appConfig = config?.data
        // A null result or missing list is passed as an empty list.
        val sensitiveWords = config?.data?.sensitiveWords ?: emptyList()
        val regexWords = config?.data?.sensitiveRegexWords ?: emptyList()
        IllegalTextChecker.updateRegexList(sensitiveWords, regexWords)
    }

}
