package business.find

import business.im.WelbelioClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Deletes the local notification with [notificationId], then calls [onFinished] on Main. */
internal suspend fun AskPlanetModel.removeQuestReceived(notificationId: ULong, onFinished: () -> Unit) {
    // If no client is returned, nothing is deleted and onFinished is never called.
    WelbelioClient.getOrCreateClient("runOrNull")?.run {
        config.notificationDB.deleteById(notificationId)
        withContext(Dispatchers.Main) { onFinished() }
    }
}
