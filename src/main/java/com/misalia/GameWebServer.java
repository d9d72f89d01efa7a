/*
 * Serves files under basePath over HTTP through NanoHTTPD, choosing a reader and MIME type from
 * the URI. serve sends any URI containing ".html" to an inline UTF-8 text read. It routes js, css,
 * json, atlas, wasm, cconb and bin to loadFile, images to loadImage, mp3 and wmv to loadAudio, and
 * everything else to loadFile as octet-stream. Every branch first passes the URI through
 * resolveFile, which refuses paths whose normalized form leaves basePath. Whole files are read
 * into memory before responding, and image and audio replies also carry cache headers built from
 * the file's modification time.
 */
package com.misalia;

import com.misalia.gamelibrary.utils.CFL;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class GameWebServer extends NanoHTTPD {
    public final ConcurrentHashMap cache;
    /**
     * Prefix joined to each request URI by plain string concatenation. It is static, so every
     * server instance shares one root, and resolveFile measures containment against it.
     */
    public static String basePath = "";

    public GameWebServer(int port) {
        super(port);
        new ConcurrentHashMap();
        this.cache = new ConcurrentHashMap<>();
    }

    @Override // fi.iki.elonen.NanoHTTPD
    public final Response serve(IHTTPSession session) {
        int indexOf;
        CFL.info("CFGame_CFGameWebServer", "CFGameWebServer: " + session.getUri());
        String uri = session.getUri();
        String extension = "";
        // The extension is the text after the last '.', so "/js/app.min.js" gives "js". A URI with
        // no dot, or one ending in a dot, keeps the empty string and falls through to the
        // octet-stream default.
        if (uri != null && !uri.isEmpty() && (indexOf = uri.lastIndexOf(46)) != -1 && indexOf != uri.length() - 1) {
            extension = uri.substring(indexOf + 1);
        }
        // This is a substring test, not an extension test, so "/page.html.js" is served here as
        // HTML rather than as script.
        if (uri.contains(".html")) {
            // Containment and existence are checked here. A read failure below is logged, and
            // whatever was read so far is still returned with status OK.
            File resolved = resolveFile(uri);
            if (resolved == null || !resolved.exists()) {
                return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "File not found");
            }
            Status status = Status.OK;
            StringBuffer stringBuffer = new StringBuffer();
            FileInputStream fileInputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                File file = new File(basePath + uri);
                fileInputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(fileInputStream, "UTF-8");
                bufferedReader = new BufferedReader(inputStreamReader);
                // Lines are rejoined with "\n" between them, so "a\r\nb\n" becomes "a\nb". Line
                // endings are normalized and a final newline is dropped.
                String line = bufferedReader.readLine();
                while (line != null) {
                    stringBuffer.append(line);
                    String nextLine = bufferedReader.readLine();
                    if (nextLine == null) {
                        break;
                    }
                    line = "\n" + nextLine;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return newFixedLengthResponse(status, "text/html", stringBuffer.toString());
        } else if (extension.equals("js")) {
            return loadFile(uri, "text/js");
        } else {
            if (extension.equals("css")) {
                return loadFile(uri, "text/css");
            }
            if (extension.equals("json")) {
                return loadFile(uri, "text/json");
            }
            if (extension.equals("atlas")) {
                return loadFile(uri, "text/atlas");
            }
            if (extension.equals("wasm")) {
                return loadFile(uri, "application/wasm");
            }
            if (extension.equals("cconb") || extension.equals("bin")) {
                return loadFile(uri, "application/octet-stream");
            }
            if (extension.equals("png")) {
                return loadImage(uri, "image/png");
            }
            if (extension.equals("jpg") || extension.equals("jpeg")) {
                return loadImage(uri, "image/jpeg");
            }
            if (extension.equals("ico")) {
                return loadImage(uri, "image/x-icon");
            }
            if (extension.equals("mp3")) {
                return loadAudio(uri, "audio/mp3");
            }
            if (extension.equals("wmv")) {
                return loadAudio(uri, "audio/wmv");
            }
        }
        // Unknown extensions, including the empty one, are sent as raw bytes.
        return loadFile(uri, "application/octet-stream");
    }

    /**
     * nanohttpd 2.3.1 has no byte[] form: the bytes go as a stream of known length.
     */
    private static Response newFixedLengthResponse(Response.IStatus status, String mimeType, byte[] data) {
        return newFixedLengthResponse(status, mimeType, new ByteArrayInputStream(data), data.length);
    }

    /**
     * Returns null when the path escapes basePath or cannot be parsed. Both sides are made
     * absolute and normalized, so ".." segments collapse before comparing: with basePath "/srv",
     * "/../etc/x" becomes "/etc/x" and is refused. Path.startsWith compares whole name elements,
     * so "/srv2/a" does not count as inside "/srv". The returned File keeps the unnormalized
     * string.
     */
    private static File resolveFile(String uri) {
        try {
            Path base = Paths.get(basePath + "/").toAbsolutePath().normalize();
            Path target = Paths.get(basePath + uri).toAbsolutePath().normalize();
            if (target.startsWith(base)) {
                return new File(basePath + uri);
            }
        } catch (InvalidPathException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 404 when resolveFile refuses the URI or the file is missing, and 500 carrying the
     * exception message when reading fails. Otherwise it returns the whole file as one byte array
     * under the given MIME type, without the cache headers that loadImage and loadAudio add.
     */
    public static Response loadFile(String uri, String mimeType) {
        File file = resolveFile(uri);
        if (file == null) {
            return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "File not found");
        }
        CFL.info("CFGame_CFGameWebServer", "load file: " + file.getAbsolutePath());
        if (!file.exists()) {
            return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "File not found");
        }
        long length = file.length();
        // The 65536-byte cutoff picks how the file is read: a 1000-byte file is streamed and a
        // 70000-byte file is mapped. Both end as a full in-memory copy.
        if (length < 65536) {
            // small files are read through a stream
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((int) length)) {
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                return newFixedLengthResponse(Status.OK, mimeType, byteArrayOutputStream.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                return newFixedLengthResponse(Status.INTERNAL_ERROR, "text/plain", e.getMessage());
            }
        }
        // larger files are memory-mapped
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
             FileChannel channel = randomAccessFile.getChannel()) {
            // The mapped region is copied into a heap array because the response is built from
            // bytes, not from the buffer. The channel and file close on leaving the try block.
            ByteBuffer mapped = channel.map(FileChannel.MapMode.READ_ONLY, 0L, channel.size());
            byte[] bytes = new byte[(int) channel.size()];
            mapped.get(bytes);
            return newFixedLengthResponse(Status.OK, mimeType, bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return newFixedLengthResponse(Status.INTERNAL_ERROR, "text/plain", e.getMessage());
        }
    }

    /**
     * Unlike loadFile, a read failure yields 404 "not found" instead of 500, and a successful
     * reply gets headers from addCacheHeaders.
     */
    public static Response loadImage(String uri, String mimeType) {
        Status status;
        String message;
        File file = resolveFile(uri);
        if (file == null) {
            return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "File not found");
        }
        CFL.info("CFGame_CFGameWebServer", "load image: " + file.getAbsolutePath());
        if (!file.exists()) {
            status = Status.NOT_FOUND;
            message = "File not found";
        } else {
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((int) file.length())) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                return addCacheHeaders(newFixedLengthResponse(Status.OK, mimeType, byteArrayOutputStream.toByteArray()), file.getPath());
            } catch (Exception e) {
                e.printStackTrace();
                status = Status.NOT_FOUND;
                message = "not found";
            }
        }
        return newFixedLengthResponse(status, "text/plain", message);
    }

    /**
     * There is no exists() check here: a missing or unreadable file makes FileInputStream or the
     * read throw. That exception is caught and reported as 404 "not found".
     */
    public static Response loadAudio(String uri, String mimeType) {
        File file = resolveFile(uri);
        if (file == null) {
            return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "not found");
        }
        CFL.info("CFGame_CFGameWebServer", "load Audio: " + file.getAbsolutePath());
        try (FileInputStream fileInputStream = new FileInputStream(file);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((int) file.length())) {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return addCacheHeaders(newFixedLengthResponse(Status.OK, mimeType, byteArrayOutputStream.toByteArray()), file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "not found");
        }
    }

    /**
     * Adds validators only when the file exists; otherwise the response passes through unchanged.
     * The ETag is the quoted modification time in milliseconds, so a value of 1234 yields
     * "\"1234\"", and it changes whenever the modification time does.
     */
    public static Response addCacheHeaders(Response response, String path) {
        File file = new File(path);
        if (file.exists()) {
            long lastModified = file.lastModified();
            // Locale.US and the GMT zone keep day and month names in English and the time in GMT,
            // the form HTTP date headers use.
            DateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            response.addHeader("Last-Modified", simpleDateFormat.format(new Date(lastModified)));
            // Clients may reuse the reply for 3600 seconds, one hour, before checking again.
            response.addHeader("Cache-Control", "public, max-age=3600");
            response.addHeader("ETag", "\"" + lastModified + "\"");
        }
        return response;
    }
}
