/*
 * Holds the single nullable summary text returned by a summary lookup.
 */
package com.welbelio.and.database.im.model

data class GetSummaryById(
    val summary: String?
)
