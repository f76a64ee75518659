/*
 * Creates a ViewModel initializer result by wrapping what InitializerScopeFactory builds from the
 * given scope.
 */
package unnamed

class InitializerFactory : (InitializerScope) -> ViewModelInitializers.InitializerResult {
    override fun invoke(scope: InitializerScope): ViewModelInitializers.InitializerResult {
        return ViewModelInitializers.InitializerResult(
            InitializerScopeFactory.create(scope)
        )
    }

}
