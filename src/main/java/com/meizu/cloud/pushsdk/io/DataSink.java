/*
 * Declares a sink that takes bytes from an okio Buffer and can be flushed and closed; each method
 * may throw IOException.
 */
package com.meizu.cloud.pushsdk.io;

import java.io.Closeable;
import okio.Buffer;
import java.io.Flushable;
import java.io.IOException;

public interface DataSink extends Closeable, Flushable, AutoCloseable {

    void write(Buffer source, long number) throws IOException;

    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;
}
