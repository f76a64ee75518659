/*
 * Abstract support for querying extension and unknown-field handling and for creating MessageInfo.
 * One shared instance is created reflectively when the class loads.
 */
package unnamed;

public abstract class ReflectionSupport {
    public static final ReflectionSupport instance;

    public abstract Boolean supportsExtensions(ExtensionType type);

    public abstract Boolean supportsUnknownFields(UnknownFieldsType type);

    public abstract MessageInfo newMessageInfo(MessageType messageInfo);

    static {
        ReflectionSupport reflectionSupport = null;
        // Any Throwable from instantiation is swallowed and instance stays null, so callers must
        // allow for a null instance.
        try {
            reflectionSupport = Reflection.instantiate(ReflectionSupportImpl.class, false);
        } catch (Throwable th) {
        }
        instance = reflectionSupport;
    }
}
