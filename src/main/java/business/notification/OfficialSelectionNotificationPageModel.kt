package business.notification

/** Pages the official-selection notifications (scene 13) and takes in new ones as they arrive. */
class OfficialSelectionNotificationPageModel : NotificationPageModel({ it.content.scene == 13 })
