/*
 * Builds a Carver from a serial name, a kind and type parameters after running the caller's action
 * on a fresh CarveBuilder. A blank name or the class kind throws IllegalArgumentException before
 * any building.
 */
package unnamed

fun carve(
    serialName: String,
    kind: DescriptorKind,
    vararg typeParameters: ElementDescriptor,
    builderAction: CarveBuilder.() -> Unit,
): Carver {
    require(!TextChecks.isBlank(serialName)) { "Blank serial names are prohibited" }
    require(kind != StructureKinds.ClassKind.instance) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
    val builder = CarveBuilder(serialName)
    builderAction(builder)
    // The element count is read after builderAction, so it includes every name the action added.
    return Carver(
        serialName,
        kind,
        builder.elementNames.size,
        kotlin.collections.a.L(typeParameters),
        builder
    )
}
