/*
 * Singleton MessageEncoder for ReportRecord values. The static block sets instance first and then
 * builds field descriptors tagged 1, 2 and 3 with default integer encoding.
 */
package unnamed;

import java.io.IOException;

public final class ReportEncoderRegistrar implements MessageEncoder {
    public static final ReportEncoderRegistrar instance;

    static {
        ReportEncoderRegistrar instance2 = new ReportEncoderRegistrar();
        instance = instance2;
        FieldDescriptors.create(PropertyMaps.of(ProtoTag.class, new ProtoTagImpl(1, IntEncoding.DEFAULT)));
        FieldDescriptors.create(PropertyMaps.of(ProtoTag.class, new ProtoTagImpl(2, IntEncoding.DEFAULT)));
        FieldDescriptors.create(PropertyMaps.of(ProtoTag.class, new ProtoTagImpl(3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The arguments are untyped and cast here, so passing anything other than a ReportRecord
        // and an EncoderContext throws ClassCastException.
        ReportRecord report = (ReportRecord) obj;
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
