/*
 * Row of the room table. Adapter stores type as Long and the extras map as String, and avatar and
 * extras may be null.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.ColumnAdapter

public data class Room(
  public val rowId: Long,
  public val id: String,
  public val name: String,
  public val avatar: String?,
  public val type: Int,
  public val extras: Map<String, String>?,
) {
  public class Adapter(
    public val typeAdapter: ColumnAdapter<Int, Long>,
    public val extrasAdapter: ColumnAdapter<Map<String, String>, String>,
  )
}
