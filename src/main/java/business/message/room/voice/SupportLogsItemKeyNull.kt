package business.message.room.voice

// Default per-item mapper that yields no value for every support log entry.
private val SupportLogsItemKeyNull: (Any?) -> Any? = { null }
