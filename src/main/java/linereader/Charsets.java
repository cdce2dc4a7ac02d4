/*
 * Holds the single charset LineReader decodes with. The private constructor keeps this holder from
 * being instantiated.
 */
package linereader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The one charset LineReader decodes. It must be ASCII-compatible, since lines are split on raw bytes.
 */
public final class Charsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
