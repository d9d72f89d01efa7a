/*
 * Row of the intimacy table, whose Adapter converts the Int level and days to and from stored Long
 * values.
 */
package com.welbelio.and.database.im.model

import app.cash.sqldelight.ColumnAdapter

data class Intimacy(
  val rowId: Long,
  val conversationId: String,
  val level: Int,
  val days: Int,
  val dt: Long
) {
  class Adapter(
    val levelAdapter: ColumnAdapter<Int, Long>,
    val daysAdapter: ColumnAdapter<Int, Long>
  )
}
