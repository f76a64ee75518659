/*
 * Copies a registrar's components into a new list in their original order. Each named component is
 * rebuilt so that its factory goes through a ComponentFactoryWrapper carrying that name. Unnamed
 * components are added unchanged.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ComponentProcessor implements ComponentProcessorContract {
    @Override
    public final List<Component<?>> processComponents(ComponentRegistrar registrar) {
        ArrayList arrayList = new ArrayList();
        for (Component component : registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                // The rebuilt component keeps every other field of the original; only the factory
                // is replaced, by one that wraps the old component.
                ComponentFactoryWrapper factory = new ComponentFactoryWrapper(name, component);
                int instantiation = component.instantiation;
                Set publishes = component.publishes;
                Set interfaces = component.interfaces;
                Set dependencies = component.dependencies;
                int type = component.type;
                component = new Component(name, interfaces, dependencies, type, instantiation, factory, publishes);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
