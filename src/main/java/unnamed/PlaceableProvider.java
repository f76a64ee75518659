/*
 * Interface, extending Density, for an object that exposes a content-state event and places a
 * layout item with a float scale.
 */
package unnamed;

public interface PlaceableProvider extends Density {
    Event getContentState();

    void placeWithScale(androidx.compose.ui.layout.B p0, float p1);
}
