/*
 * Reads the current parser token as a String. Text tokens are returned directly, and arrays go
 * through _deserializeFromArray. Embedded values are converted, and other scalars are read as
 * their text form. Object starts and any remaining tokens are passed to context.B. The shared
 * instance b serves String.class, and its results may be cached.
 */
package unnamed;

import java.io.IOException;

@Gz0
public final class VQ1 extends VP1<String> {
    public static final VQ1 b = new VQ1(String.class);

    public VQ1(Class valueClass) {
        super(valueClass);
    }

    @Override
    public final String deserialize(TB0 parser, EY context) throws IOException {
        // Checks for a string token first, so the common case skips the token switch.
        if (parser.Y0(tC0.VALUE_STRING)) {
            return parser.C0();
        } else {
            tC0 token = parser.h();
            if (token == tC0.START_ARRAY) {
                return this._deserializeFromArray(parser, context);
            } else if (token == tC0.VALUE_EMBEDDED_OBJECT) {
                Object embedded = parser.D();
                // A null embedded value gives a null String, not an error.
                if (embedded == null) {
                    return null;
                } else {
                    // Byte arrays go through the context's d.c.h.d. Any other object falls back to
                    // toString.
                    return embedded instanceof byte[] ? context.d.c.h.d((byte[]) embedded) : embedded.toString();
                }
            } else if (token == tC0.START_OBJECT) {
                context.B(this._valueClass, parser);
                throw null;
            } else if (token.isScalarValue()) {
                // Scalars such as numbers or booleans yield their text form. When V0 gives null,
                // context.B is called instead.
                String text = parser.V0();
                if (text != null) {
                    return text;
                }
                context.B(this._valueClass, parser);
                throw null;
            } else {
                context.B(this._valueClass, parser);
                throw null;
            }
        }
    }

    @Override
    public final Object deserializeWithType(TB0 parser, EY context, q52 typeDeserializer) throws IOException {
        // The type deserializer is not consulted, so typed input is read exactly like plain input.
        return this.deserialize(parser, context);
    }

    @Override
    public final boolean isCachable() {
        return true;
    }

    @Override
    public final gM0 logicalType() {
        return gM0.Textual;
    }

    @Override
    public final Object getEmptyValue(EY context) throws BB0 {
        // An empty value is the zero-length string, not null.
        return "";
    }
}
