/*
 * Produces Long IDs from Sonyflake.nextId, for either a given timestamp or the current wall-clock
 * milliseconds, plus random UUID strings.
 */
package platform.util

import java.util.UUID
import unnamed.Sonyflake

fun generateId(timestamp: Long): Long {
  return Sonyflake.nextId(timestamp).toLong()
}

fun generateId(): Long {
  return Sonyflake.nextId(System.currentTimeMillis()).toLong()
}

fun randomUUID(): String {
  return UUID.randomUUID().toString()
}
