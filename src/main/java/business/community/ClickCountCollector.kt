/*
 * Submits only the clicks added since the last submission, on the IO dispatcher.
 */
package business.community

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.log

internal suspend fun PersonMainPage.Model.collectClickCount(count: Int) {
    log("PersonMainPage::clickCount::collectLatest::value=$count,lastSubmitNumber=$lastSubmitNumber")

    // Example: count 7 with lastSubmitNumber 4 submits 3, then the baseline becomes 7.
    val finalNumber = count - lastSubmitNumber

    lastSubmitNumber = count

    withContext(Dispatchers.IO) {
        submitClickCount(finalNumber)
    }

}
