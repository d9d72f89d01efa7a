package imlib.model.bean

/**
 * The constructor is private, so code outside this class cannot create instances.
 */
class NotificationColumnValues private constructor(val notificationId: ULong, val columnValues: Array<Pair<String, Any>>)
