/*
 * Fetches the FirebaseApp from its provider on each get call and passes it to
 * FirebaseModule.provide.
 */
package unnamed

import com.google.firebase.FirebaseApp

class FirebaseAuthProvider(
    private val firebaseAppProvider: DependencyProvider<FirebaseApp>
): DependencyFactory<Any> {

    override fun get(): Any {
        val app = firebaseAppProvider.get()

        return FirebaseModule.provide(app)
    }
}
