/*
 * Row type with the same columns as MusicImport; the Adapter converts duration between Int and a
 * stored Long.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.ColumnAdapter

public data class MusicUsed(
  public val id: Long,
  public val music_id: String,
  public val name: String,
  public val author: String,
  public val url: String,
  public val duration: Int,
) {
  public class Adapter(
    public val durationAdapter: ColumnAdapter<Int, Long>,
  )
}
