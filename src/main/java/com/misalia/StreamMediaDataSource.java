/*
 * Adapts a seekable byte input to MediaDataSource. It tracks the current stream offset, so
 * sequential reads need no seek, and a failed read marks the offset unknown.
 */
package com.misalia;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource implements AutoCloseable {
    public final SeekableByteDataInput stream;
    public long position;

    public StreamMediaDataSource(SeekableByteDataInput input) {
        this.stream = input;
    }

    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (size == 0) {
            return 0;
        } else if (position < 0L) {
            return -1;
        } else {
            try {
                // A jump is allowed only when the offset is unknown (-1) or the target lies before
                // the current offset plus the available bytes; e.g. at 100 with 50 available, a
                // read at 120 seeks, but one at 200 returns -1.
                if (this.position != position) {
                    if (this.position < 0L || position < this.position + (long) this.stream.input.available()) {
                        this.stream.skipTo(position);
                        this.position = position;
                    } else {
                        return -1;
                    }
                }

                if (size > this.stream.input.available()) {
                    size = this.stream.input.available();
                }

                size = this.stream.read(buffer, offset, size);
                if (size >= 0) {
                    this.position += (long)size;
                    return size;
                }
            } catch (IOException ignored) {
            }

            this.position = -1L;
            return -1;
        }
    }

    public void close() {
    }

    /**
     * -1 tells the media framework the size is unknown.
     */
    public long getSize() {
        return -1L;
    }
}
