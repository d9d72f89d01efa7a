/*
 * Runs the SQL statements for the sendingMessage table, converting each ULong signature to the
 * stored Long through the supplied adapter. Every write then notifies listeners of sendingMessage,
 * so a live getAll query re-runs after insert, delete or deleteAll.
 */
package com.welbelio.and.database.im.message

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

import kotlin.ULong

public class SendingMessageQueries(
  driver: SqlDriver,
  private val sendingMessageAdapter: SendingMessage.Adapter,
) : TransacterImpl(driver) {
  /**
   * Signature is NOT NULL in the schema, so the non-null assertion holds for the rows that schema
   * creates.
   */
  public fun getAll(): Query<ULong> = Query(356185502,
      arrayOf("sendingMessage"), driver, "SendingMessage.sq", "getAll", "SELECT signature FROM sendingMessage") { cursor ->
    sendingMessageAdapter.signatureAdapter.decode(cursor.getLong(0)!!)
  }

  public fun insert(signature: ULong) {
    // Only rowId is unique in the table's schema and the signature index is not, so a repeated
    // signature still adds its own row.
    driver.execute(421760492, """INSERT OR IGNORE INTO sendingMessage (signature) VALUES (?)""", 1) {
          bindLong(0, sendingMessageAdapter.signatureAdapter.encode(signature))
        }
    notifyQueries(421760492) { emit ->
      emit("sendingMessage")
    }
  }

  public fun delete(signature: ULong) {
    driver.execute(270094558, """DELETE FROM sendingMessage WHERE signature = ?""", 1) {
          bindLong(0, sendingMessageAdapter.signatureAdapter.encode(signature))
        }
    notifyQueries(270094558) { emit ->
      emit("sendingMessage")
    }
  }

  public fun deleteAll() {
    driver.execute(1913297891, """DELETE FROM sendingMessage""", 0)
    notifyQueries(1913297891) { emit ->
      emit("sendingMessage")
    }
  }
}
