/*
 * Asks a list of image header parsers, in order, for an image's orientation or type and returns
 * the first answer that is not unknown. Each source-specific entry point wraps an InputStream,
 * ByteBuffer or file descriptor rewinder in an OrientationOperation or TypeOperation that calls
 * one parser and then returns the source to its start, so the next parser reads the same bytes.
 * Two loop methods walk the list and stop at the first known result, returning the unknown value
 * when every parser gives unknown or the list is empty. A null stream or buffer yields the unknown
 * value without asking any parser.
 */
package com.bumptech.glide.load;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {

  /**
   * One orientation attempt with a given parser; an implementation must leave its source readable
   * from the start for the next parser.
   */
  public interface OrientationOperation {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }

  /**
   * One type attempt with a given parser, under the same rule of leaving the source rewound.
   */
  public interface TypeOperation {
    ImageType getType(ImageHeaderParser parser) throws IOException;
  }

  public static int getOrientation(List<ImageHeaderParser> parsers, final InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    // Parsers read from the same stream, so it must support mark/reset.
    final InputStream toRestore;
    // Without mark support the stream is wrapped in a RecyclableBufferedInputStream, whose buffer
    // comes from byteArrayPool, so reset can return to the start.
    if (!is.markSupported()) {
      toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
    } else {
      toRestore = is;
    }
    // Read limit of 5242880 bytes: a parser reading past it can make reset fail with an
    // IOException.
    toRestore.mark(5242880 );
    return getOrientation(parsers, new OrientationOperation() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(toRestore, byteArrayPool);
        } finally {
          // Resetting in finally rewinds to the mark even when the parser throws.
          toRestore.reset();
        }
      }
    });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ByteBuffer buffer, final ArrayPool byteArrayPool)
      throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    return getOrientation(parsers, new OrientationOperation() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(buffer, byteArrayPool);
        } finally {
          // Rewinds the buffer after each parser, whatever that parser consumed.
          ByteBufferUtil.rewind(buffer);
        }
      }
    });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return getOrientation(parsers, new OrientationOperation() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream bufferedIs = null;
        try {
          // Each attempt rewinds the descriptor and opens a fresh buffered stream on it; release
          // hands the pooled buffer back, and the second rewind leaves the descriptor at its start
          // for the next parser or caller.
          ParcelFileDescriptor parcelFileDescriptor = rewinder.rewindAndGet();
          FileInputStream is = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
          bufferedIs = new RecyclableBufferedInputStream(is, byteArrayPool);
          return parser.getOrientation(bufferedIs, byteArrayPool);
        } finally {
          if (bufferedIs != null) {
            bufferedIs.release();
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  public static int getOrientation(List<ImageHeaderParser> parsers,
      OrientationOperation operation) throws IOException {
    @SuppressWarnings("ForLoopReplaceableByForEach") final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      // List order sets priority: if the first parser returns unknown and the second returns 6,
      // the result is 6 and later parsers are not asked; an exception from any parser ends the
      // search.
      int result = operation.getOrientation(parser);
      if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return result;
      }
    }

    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  public static ImageType getType(List<ImageHeaderParser> parsers, final InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageType.UNKNOWN;
    }

    final InputStream toRestore;
    if (!is.markSupported()) {
      toRestore = new RecyclableBufferedInputStream(is, byteArrayPool);
    } else {
      toRestore = is;
    }
    // Same mark-and-reset scheme as the stream orientation lookup; parser.getType takes only the
    // stream, not the pool.
    toRestore.mark(5242880 );
    return getType(parsers, new TypeOperation() {
      @Override
      public ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(toRestore);
        } finally {
          toRestore.reset();
        }
      }
    });
  }

  public static ImageType getType(List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool) throws IOException {
    return getType(parsers, new TypeOperation() {
      @Override
      public ImageType getType(ImageHeaderParser parser) throws IOException {
        // Same open, parse, release and rewind cycle as the descriptor orientation lookup.
        RecyclableBufferedInputStream bufferedIs = null;
        try {
          ParcelFileDescriptor parcelFileDescriptor = rewinder.rewindAndGet();
          FileInputStream is = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
          bufferedIs = new RecyclableBufferedInputStream(is, byteArrayPool);
          return parser.getType(bufferedIs);
        } finally {
          if (bufferedIs != null) {
            bufferedIs.release();
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  public static ImageType getType(List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return ImageType.UNKNOWN;
    }
    return getType(parsers, new TypeOperation() {
      @Override
      public ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(byteBuffer);
        } finally {
          // Rewinds so the next parser sees the buffer from the beginning.
          ByteBufferUtil.rewind(byteBuffer);
        }
      }
    });
  }

  public static ImageType getType(List<ImageHeaderParser> parsers, TypeOperation operation)
      throws IOException {

    @SuppressWarnings("ForLoopReplaceableByForEach") final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      // UNKNOWN passes the attempt to the next parser; the first known type is returned at once.
      ImageType type = operation.getType(parser);
      if (type != ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageType.UNKNOWN;
  }
}
