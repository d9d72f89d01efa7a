package library.eventbus

/**
 * One message on the EventBus: what happened, and what goes with it.
 */
class Event(val command: String, val data: Any? = null)
