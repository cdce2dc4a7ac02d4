package linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines of text from an byte stream.
 */
public class LineReader implements Closeable {

    /**
     * The stream also serves as the lock for readLine and close, so one reader object is never
     * read and closed at the same time.
     */
    public final InputStream inputStream;
    public final Charset charset;
    /**
     * Bytes from pos (inclusive) to limit (exclusive) are read but not yet returned. A null buffer
     * means the reader is closed.
     */
    public byte[] buffer;
    /**
     * limit is -1 only after the slow path has emptied the buffer and the next refill found end of
     * stream. isEof reports that state.
     */
    public int pos, limit;

    /**
     * Constructs a new instance with a default capacity of 8K.
     *
     * @param inputStream byte stream to read characters from.
     * @param charset     encoding used to decode byte stream.
     */
    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, 8 * 1024, charset);
    }

    /**
     * Constructs a new instance with a custom capacity of the buffer.
     *
     * @param inputStream byte stream to read characters from.
     * @param capacity    custom buffer size
     * @param charset     encoding used to decode byte stream.
     */
    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null)
            throw new NullPointerException();
        if (capacity <= 0)
            throw new IllegalArgumentException("capacity <= 0");
        // Only Charsets.DEFAULT is accepted, so both decode paths in readLine work with that one
        // charset name.
        if (!charset.equals(Charsets.DEFAULT))
            throw new IllegalArgumentException("Unsupported encoding");
        this.inputStream = inputStream;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    /**
     * This turns true only once a line spanned the whole buffer and the stream then ended. A
     * reader that has only thrown EOFException from the fast-path refill still reports false.
     */
    public boolean isEof() {
        return limit == -1;
    }

    /**
     * Closes this reader. This implementation closes the underlying byte stream and releases the buffer.
     */
    @Override
    public void close() throws IOException {
        // buffer is cleared before the stream is closed, so a second close finds it null and does
        // nothing. Later reads fail with "LineReader is closed".
        synchronized (inputStream) {
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }

    /**
     * The refill always restarts at index 0 and overwrites the whole buffer. Callers must first
     * copy out any bytes between pos and limit they still need.
     */
    public final void fillBuffer() throws IOException {
        int result = inputStream.read(buffer, 0, buffer.length);
        // End of stream is signalled by exception, not by a return value. pos and limit keep their
        // old values in that case.
        if (result == -1) throw new EOFException();
        pos = 0;
        limit = result;
    }

    /**
     * Reads the next line.
     *
     * @return {@code String} containing the contents of the line, not including any line-termination characters.
     * @exception IOException If the stream is already closed or an other {@code IOException} occurs.
     * @throws EOFException no more data in the stream. Further call will throw again !
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            // This is checked under the same lock close uses, so a concurrent close cannot null
            // the buffer partway through a read.
            if (buffer == null) throw new IOException("LineReader is closed");

            // refill cache if cache is empty
            if (pos >= limit) fillBuffer();

            // search line end in cache
            for (int i = pos; i != limit; i++) {
                // A line ends only at '\n'. A lone '\r' stays inside the line text.
                if (buffer[i] == '\n') {
                    // The i != pos guard keeps the check from looking at the byte before pos,
                    // which belongs to the previous line. For example, "ab\r\n" at pos 0 gives i =
                    // 3 and lineEnd = 2, so the result is "ab".
                    int lineEnd = i != pos && buffer[i - 1] == '\r' ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    // This skips the '\n', so the next call starts on the following line.
                    pos = i + 1;
                    return res;
                }
            }

            // line end is not in the cache -> use slow path
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    // In the slow path, the '\r' of "\r\n" can end one buffer while the '\n'
                    // starts the next. The '\r' is therefore stripped from the end of the
                    // collected bytes, not from the buffer.
                    int length = count > 0 && buf[count-1] == '\r' ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // cannot happen -> we already know charset is supported
                    }
                }
            };
            for (;;) {
                out.write(buffer, pos, limit - pos);
                // limit is marked -1 before refilling, so that if the stream ends here isEof stays
                // true afterwards.
                limit = -1;
                try {
                    fillBuffer();
                } catch (EOFException e) {
                    // The stream ended inside a line: that last line has no line end but is a line all the same.
                    if (out.size() == 0) throw e;
                    return out.toString();
                }
                for (int i = pos; i != limit; i++) {
                    if (buffer[i] == '\n') {
                        // The '\n' itself is never copied. When it is the first byte of a new
                        // buffer, nothing from that buffer is added.
                        if(i != pos) out.write(buffer, pos, i - pos);
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
