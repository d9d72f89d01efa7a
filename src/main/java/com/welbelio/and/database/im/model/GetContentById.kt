/*
 * Holds the single, possibly null content column a query reads.
 */
package com.welbelio.and.database.im.model

data class GetContentById(
    val content: String?
)
