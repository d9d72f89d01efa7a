/*
 * Row type for musicImport: duration is an Int here, and the Adapter's ColumnAdapter stores it as
 * a Long.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.ColumnAdapter

public data class MusicImport(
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
