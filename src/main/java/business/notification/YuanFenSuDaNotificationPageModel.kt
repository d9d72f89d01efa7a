package business.notification

/** Pages the 缘分速达 notifications (scene 14) and takes in new ones as they arrive. */
class YuanFenSuDaNotificationPageModel : NotificationPageModel({ it.content.scene == 14 })
