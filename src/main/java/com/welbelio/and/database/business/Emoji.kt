/*
 * Holds one emoji row as a value type, and its Adapter converts the sort and status columns
 * between a Kotlin Int and a stored Long.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.ColumnAdapter

public data class Emoji(
  public val rowId: Long,
  public val packId: String,
  public val name: String,
  public val url: String,
  public val sort: Int,
  public val id: String?,
  public val seat: Double?,
  public val status: Int,
) {
  public class Adapter(
    public val sortAdapter: ColumnAdapter<Int, Long>,
    public val statusAdapter: ColumnAdapter<Int, Long>,
  )
}
