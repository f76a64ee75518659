/*
 * Reads a JSON object into a FileEntry, taking the filename as text and decoding contents from
 * Base64, while skipping any other keys. If either field is absent after the object ends, it
 * throws an exception that names each missing field.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonReader;

import java.io.IOException;

public final class FileContentsJsonAdapter implements JsonCodec.JsonParser {
    @Override
    public final Object parse(JsonReader reader) throws IOException {
        String str = null;
        reader.beginObject();
        byte[] bArr2 = null;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            // Each hash branch is confirmed with equals on the expected name, so a different name
            // with the same hash still falls through to skipValue.
            int hashCode = nextName.hashCode();
            if (hashCode != -734768633) {
                if (hashCode == -567321830 && nextName.equals("contents")) {
                    // If a key repeats, the later value overwrites the earlier one.
                    byte[] decode = Base64.decode(reader.nextString(), 2);
                    if (decode != null) {
                        bArr2 = decode;
                    } else {
                        throw new NullPointerException("Null contents");
                    }
                } else {
                    reader.skipValue();
                }
            } else if (nextName.equals("filename")) {
                String nextString = reader.nextString();
                if (nextString != null) {
                    str = nextString;
                } else {
                    throw new NullPointerException("Null filename");
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (str != null && bArr2 != null) {
            return new FileEntry(str, bArr2);
        }
        // For example, with only filename present, the builder holds " contents", which is
        // appended after the prefix in the message.
        StringBuilder sb = new StringBuilder();
        if (str == null) {
            sb.append(" filename");
        }
        if (bArr2 == null) {
            sb.append(" contents");
        }
        throw new IllegalStateException(StringUtil.withPrefix(sb, "Missing required properties:"));
    }
}
