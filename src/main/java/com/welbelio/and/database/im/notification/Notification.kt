/*
 * Holds one row of the notification table. Adapter supplies ColumnAdapters that map the ULong id
 * and the Int contentType and scene to the Long values SQLite stores.
 */
package com.welbelio.and.database.im.notification

import app.cash.sqldelight.ColumnAdapter

public data class Notification(
  public val rowId: Long,
  public val id: ULong,
  public val contentType: Int,
  public val content: String,
  public val time: Long,
  public val hash: String,
  public val scene: Int,
) {
  public class Adapter(
    public val idAdapter: ColumnAdapter<ULong, Long>,
    public val contentTypeAdapter: ColumnAdapter<Int, Long>,
    public val sceneAdapter: ColumnAdapter<Int, Long>,
  )
}
