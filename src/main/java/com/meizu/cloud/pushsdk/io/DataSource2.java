/*
 * Declares a closeable source that reads into an okio Buffer and returns a long; both methods may
 * throw IOException.
 */
package com.meizu.cloud.pushsdk.io;

import java.io.Closeable;
import okio.Buffer;
import java.io.IOException;

public interface DataSource2 extends Closeable, AutoCloseable {
    long read(final Buffer sink, long number) throws IOException;

    @Override
    public void close() throws IOException;
}
