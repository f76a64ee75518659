/*
 * A self-typed registry: registerAdapter pairs a class with an encoder and returns T.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public interface ComponentRegistry<T extends ComponentRegistry<T>> {
    <U> T registerAdapter(Class<U> cls, ObjectEncoder<? super U> objectEncoder);
}
