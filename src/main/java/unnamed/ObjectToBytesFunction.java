/*
 * Turns a yL payload into text through GL.a.a and returns that text's UTF-8 bytes.
 */
package unnamed;

import java.nio.charset.Charset;

public final class ObjectToBytesFunction implements D32 {
    @Override
    public final Object apply(Object obj) {
        yL payload = (yL) obj;
        return GL.a.a(payload).getBytes(Charset.forName("UTF-8"));
    }
}
