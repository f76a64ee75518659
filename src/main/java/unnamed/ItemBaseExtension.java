/*
 * A Bindable ItemBase that only passes its view context to the parent constructor.
 */
package unnamed;

public final class ItemBaseExtension extends ItemBase implements Bindable {

    public ItemBaseExtension(ViewContext viewContext) {
        super(viewContext);
    }
}
