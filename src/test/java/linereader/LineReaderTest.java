/*
 * Unit tests of LineReader over in-memory UTF-8 bytes. They cover CRLF and LF line ends, lines
 * longer than the buffer, a last line with no line end, and the constructor's checks. End of input
 * is signalled by EOFException rather than by a null line.
 */
package linereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class LineReaderTest {

    /**
     * capacity is passed straight to the reader, so each test chooses how small a buffer its lines
     * must cross.
     */
    private static LineReader reader(String text, int capacity) {
        return new LineReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), capacity, Charsets.DEFAULT);
    }

    @Test
    public void readsCrLfAndLfLinesThenEnds() throws IOException {
        // Mixes CRLF and LF ends, and Één holds multi-byte UTF-8 characters that must decode
        // whole.
        LineReader reader = reader("#EXTM3U\r\n#EXTINF:-1,Één\nhttp://a/1\r\n", 64);
        assertEquals("#EXTM3U", reader.readLine());
        assertEquals("#EXTINF:-1,Één", reader.readLine());
        assertEquals("http://a/1", reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
    }

    @Test
    public void readsLinesLongerThanTheBufferAndCrLfSplitAcrossRefills() throws IOException {
        // A capacity of 4 against a 16-character first line forces that line to be built across
        // several refills.
        LineReader reader = reader("0123456789abcdef\r\nxy\n", 4);
        assertEquals("0123456789abcdef", reader.readLine());
        assertEquals("xy", reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
    }

    @Test
    public void keepsALastLineThatHasNoLineEnd() throws IOException {
        // With capacity 8 both lines are longer than the buffer, and the second ends only at the
        // end of input.
        LineReader reader = reader("#EXTINF:-1,News\nhttp://host/last.ts", 8);
        assertEquals("#EXTINF:-1,News", reader.readLine());
        assertEquals("http://host/last.ts", reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
    }

    @Test
    public void refusesAnEmptyBufferAndAnotherCharset() {
        // A zero capacity is refused when the reader is built.
        assertThrows(IllegalArgumentException.class, () -> reader("a\n", 0));
        // The two-argument constructor refuses UTF-16 even over empty input, so the charset is
        // checked before anything is read.
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), StandardCharsets.UTF_16));
    }
}
