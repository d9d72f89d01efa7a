/*
 * Result row for a query returning only the nullable extras column.
 */
package com.welbelio.and.database.im.message

data class GetExtrasByRowId(
    val extras: Map<String, String>?
)
