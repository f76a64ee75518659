package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Packs two floats into one long, carried by FloatDelta.
 */
public final class FloatPairToColorMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        FloatPair floatPair = (FloatPair) obj;
        float x = floatPair.x;
        float y = floatPair.y;
        // x in the high 32 bits, y in the low 32 bits
        long packed = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        return new FloatDelta(packed);
    }
}
