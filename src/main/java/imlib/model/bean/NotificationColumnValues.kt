package imlib.model.bean

/**
 * 通知列值
 */
class NotificationColumnValues(val notificationId: ULong, val columnValues: Array<Pair<String, Any?>>)
