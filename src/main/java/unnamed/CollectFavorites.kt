package unnamed

/** Observe the [FavoritesRepository.flow] changes.*/
suspend fun FavoritesRepository.collectFavorites(
	requests : MutableFavoritesList<AuthRequest>
) = flow().collect(
	FavoritesCollector(
		requests = requests
	)
)
