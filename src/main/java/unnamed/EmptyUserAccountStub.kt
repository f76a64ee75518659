/*
 * Declares an open subclass of StubBase that adds no members.
 */
package unnamed

open class EmptyUserAccountStub : StubBase()
