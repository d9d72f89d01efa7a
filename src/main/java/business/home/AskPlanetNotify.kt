/*
 * Forwards a quest planet notification to the ask-planet notify dialog.
 */
package business.home

import business.find.showAskPlanetNotifyDialog
import imlib.model.content.notification.QuestPlanetContent

suspend fun HomePageModel.onQuestPlanetNotified(content: QuestPlanetContent) {
    showAskPlanetNotifyDialog(content)
}
