/*
 * Static helper that hands a StreamMediaDataSource to a MediaMetadataRetriever as its input.
 */
package com.misalia;

import android.media.MediaMetadataRetriever;

public abstract class MediaRetrieverHelper {
    public static void setDataSource(MediaMetadataRetriever retriever, StreamMediaDataSource dataSource) {
        retriever.setDataSource(dataSource);
    }
}
