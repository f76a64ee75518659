/*
 * Runs a list of image header parsers in order over one input and returns the first orientation or
 * image type that any parser reports. For streams, a stream without mark support is wrapped in a
 * MarkableInputStream backed by the array pool. The stream is marked once, then reset after every
 * parser, whether the parser returned or threw, so each parser reads from the same start. For a
 * ByteBuffer, the position is set back to 0 after each parser instead. A null input or an empty
 * parser list gives -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ArrayPool;
import unnamed.MarkableInputStream;
import unnamed.SharedState;

/**
 * Utility methods for calling {@link com.bumptech.glide.load.ImageHeaderParser} methods with lists
 * of parsers.
 */
public final class ImageHeaderParserUtils {

    // Read limit of the mark (5 MB), so each parser can reset the stream to its start.
    private static final int MARK_POSITION = 5242880;

    // -1 means no parser found an orientation.
    public static int getOrientation(ArrayList<ImageHeaderParser> parsers,
                                     InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream returns -1 before any parser is asked.
        if (is == null) {
            return -1;
        }

        // The mark and reset calls below need mark support, and a plain InputStream throws
        // IOException on reset, so such a stream is wrapped first.
        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }

        // One mark serves the whole loop: each reset returns to this point, as long as a parser
        // reads no further than the mark's read limit.
        is.mark(MARK_POSITION);
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final int result;
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Resetting in finally rewinds the stream even when a parser throws; the exception
                // then propagates and later parsers are skipped.
                is.reset();
            }
            // The first result other than -1 wins, so list order sets priority: if the first
            // parser gives -1 and the second gives 6, the method returns 6 and the third never
            // runs.
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static ImageType getImageType(ArrayList<ImageHeaderParser> parsers,
                                         InputStream is, final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new MarkableInputStream(is, byteArrayPool);
        }

        // As in getOrientation, the mark is set once and each parser's reset returns here.
        is.mark(MARK_POSITION);

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);

            final ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            // The first type that is not UNKNOWN is returned, and the remaining parsers are not
            // asked.
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }

    /**
     * The buffer needs no mark, because rewinding means setting its position back to 0.
     */
    public static ImageType getImageType(ArrayList<ImageHeaderParser> parsers,
                                         ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }

        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageHeaderParser parser = parsers.get(i);

            final ImageType type;
            try {
                type = parser.getType(byteBuffer);
            } finally {
                // Rewind the buffer for the next parser.
                AtomicReference bufferRef = SharedState.state;
                ((Buffer) byteBuffer).position(0);
            }
            // The rewind goes to absolute position 0, not to the position the buffer had on entry,
            // so the buffer is always left at 0 after this loop.
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }
}
