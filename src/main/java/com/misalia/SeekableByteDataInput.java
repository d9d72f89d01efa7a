/*
 * Byte-order-aware reader with absolute seeking. It marks its stream at the start and resets to
 * that mark whenever it must move backward.
 */
package com.misalia;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteDataInput extends ByteOrderedReader {

    public SeekableByteDataInput(final InputStream in) {
        super(in);
        // Backward seeks depend on reset, so a stream without mark support is rejected here.
        if (!in.markSupported()) {
            throw new IllegalArgumentException("Cannot create "
                                               + "SeekableByteOrderedDataInputStream with stream "
                                               + "that does not support mark/reset");
        }
        // A mark limit of Integer.MAX_VALUE keeps the start mark valid however far the reader
        // advances.
        stream.mark(Integer.MAX_VALUE);
    }

    public SeekableByteDataInput(final byte[] buffer) {
        super(buffer);
        stream.mark(Integer.MAX_VALUE);
    }

    public final void skipTo(long target) throws IOException {
        long current = position;
        // Moving backward rewinds to 0 and skips the whole target, while moving forward skips only
        // the difference. For example, at position 10, seeking 25 skips 15, and seeking 4 resets
        // and then skips 4.
        if (current > target) {
            position = 0;
            stream.reset();
        } else {
            target -= current;
        }
        skipFully((int) target);
    }
}
