/*
 * Stores the reported publish progress on the model and logs it.
 */
package business.home

import platform.util.log

suspend fun HomePageModel.onPublishProgress(progress: Int) {
    publishProgress = progress
    log("HomePageModel", "publishProgress =$progress")
}
