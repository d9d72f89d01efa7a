/*
 * Holds the single, possibly null note column a query reads.
 */
package com.welbelio.and.database.im.model

data class GetNoteById(
    val note: String?
)
