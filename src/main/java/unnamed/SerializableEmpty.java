/*
 * An empty final type that implements Serializable and has no fields.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableEmpty implements Serializable {
}
