/*
 * Loads loyalty data from remote reward and account services and either stores it or exposes it to
 * the app. Coupons pass through couponService into two state flows, point totals go into
 * fidelityPointsStore and user properties, and catalogue entries become Reward objects with
 * prefetched images. Every image request goes through buildImageRequest, which attaches the
 * session access token, or an empty string when none is stored, plus time-based headers.
 * rewardItemCache is shared: loadRewardImage fills it, and loadRewards empties it once five
 * minutes have passed since lastRefresh. loadCoupons saves coupons before calling refreshCoupons,
 * so the flows show the newly stored set.
 */
package unnamed

import android.content.Context
import android.util.Log
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Size
import com.lanlevio.myflunch.Hilt_MyFlunchApplication
import com.lanlevio.myflunch.model.fidelity.coupons.CouponImage
import com.lanlevio.myflunch.model.fidelity.coupons.offers.OfferCoupon
import com.lanlevio.myflunch.model.fidelity.entities.Coupon
import com.lanlevio.myflunch.model.fidelity.entities.FidelityPointsTuple
import com.lanlevio.myflunch.model.fidelity.rewards.RewardItemDetails
import com.lanlevio.myflunch.model.fidelity.rewards.RewardRedemptionRequestBody
import com.lanlevio.myflunch.model.fidelity.rewards.data.Reward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Headers
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class FidelityRepository(
    private val services: ApiServiceProvider,
    private val session: AuthTokenStore,
    accountStore: AccountStore,
    private val pointsCache: ConsentController,
    private val fidelityPointsStore: FidelityPointsStore,
    private val couponService: CouponService,
) {
    private val logTag = FidelityRepository::class.java.simpleName
    /**
     * Reward details matched by their code. The list grows on each miss in loadRewardImage and is
     * emptied only by the expiry check in loadRewards.
     */
    private val rewardItemCache: ArrayList<RewardItemDetails?> = ArrayList()
    /**
     * Starts at construction time, so the first expiry in loadRewards can happen no sooner than
     * five minutes after the repository is created.
     */
    private var lastRefresh: Calendar = Calendar.getInstance()
    /**
     * Holds the coupon list from before the last refreshCoupons, so observers can compare the old
     * and new sets.
     */
    val previousCoupons: MutableStateFlow<List<Coupon>> = MutableStateFlow(listOf())
    val coupons: MutableStateFlow<List<Coupon>> = MutableStateFlow(listOf())

    suspend fun refreshCoupons() {
        // The snapshot is taken before the fetch. Swapping these lines would leave both flows
        // holding the new list.
        previousCoupons.value = coupons.value.toList()
        coupons.value =  couponService.fetchCoupons()
        val size = coupons.value.size
        for (coupon in coupons.value ) {
            val id = coupon.couponId
            val title = coupon.title()
        }
    }
    /**
     * Maps each current coupon to a CouponImage in the same order. A coupon with no imageId gets a
     * null imageResult, and no fetch is made for it.
     */
    suspend fun loadCouponImages(context: Context): List<CouponImage> {
        return coupons.value.map {
            CouponImage(couponId = it.couponId, imageResult = it.imageId?.let { it2 ->
                VisualCouponApi.fetchVisualCoupon(
                    couponId = it2,
                    context = context,
                    request = session.accessToken ?: ""
                )
            })
        }
    }
    /**
     * Reloads points from the account service into the store first, then reads the store back. The
     * tuple therefore reflects the store even when the reload returned early or caught an
     * exception. Both user properties get the same value, with "0" when the tuple or its points
     * are null.
     */
    suspend fun refreshFidelityPoints(): FidelityPointsTuple? {
        loadFidelityPoints()
        val tuple = fidelityPointsStore.getFidelityPoints();
        pointsCache.userProperties["currentFlunchPoints"] = tuple?.let {
            it.fidelityPoints?.toString()
        } ?: "0"
        pointsCache.userProperties["lastFlunchPoints"] = tuple?.let {
            it.fidelityPoints?.toString()
        } ?: "0"
        return tuple
    }

    suspend fun loadRewardImage(context: Hilt_MyFlunchApplication, rewardId: String): RewardItemDetails? {
        // On a cache hit the method returns without any network call. Entries are matched by
        // comparing their code with the requested id.
        val fromCache = rewardItemCache.firstOrNull { it?.code == rewardId };

        if (fromCache != null) {
            return fromCache;
        }

        val reward = throwApiError(
            services.getRewardService().getReward(rewardId)
        )

        // The image is fetched only when the reward has an image id, and it is attached to the
        // reward before the reward enters the cache.
        reward?.imageId()?.let {
            reward.imageResult = fetchRewardImage(context, it, session.accessToken ?: "")
        };

        rewardItemCache.add(reward);

        return reward
    }

    suspend fun loadRewards(context: Context): List<Reward>? {
        val now = Calendar.getInstance();
        val duration = Duration.between(lastRefresh.toInstant(), now.toInstant());

        // Cached reward details expire after five minutes
        if (duration.toMinutes() >= 5) {
            rewardItemCache.clear()
            lastRefresh = Calendar.getInstance()
        }

        val apiRewards = throwApiError(
            services.getRewardService().getRewards()
        ) ?: return null

        val rewards = ArrayList<Reward>()

        // An entry is skipped when its name is null or empty, its code is null, it has no price
        // plan, the first plan's points are null, or its status is anything other than "A". Only
        // the first price plan sets the price.
        for (r in apiRewards) {
            val name = r.name
            if (name.isNullOrEmpty()) {
                continue
            }

            val urlSuffixes = r.images

            // Takes the last small image with exactly that name. The large-image fallback is
            // looked up only when no such small image exists, so at most one of the two ids is
            // non-null.
            val smallImageSuffix = urlSuffixes?.lastOrNull { it?.type == "S" && it.name == "Jeton IKO" }
                ?.imageId
            val code = r.code ?: continue

            val bigImageSuffix = if (smallImageSuffix == null) {
                r.images?.lastOrNull { it?.type == "L" }?.imageId?.also {
                    Log.d(logTag, "no small image, got large instead for item $name")
                }
            } else {
                null
            }

            val planList = r.pricePlans ?: continue
            val plan = planList.firstOrNull() ?: continue
            val price = plan.points ?: continue

            val isActive = r.status == "A"

            if (!isActive) {
                continue
            }

            val baseUrl = "https://api.rewards.example/fid.public/rewards/pictures/"

            val imagea = smallImageSuffix;

            // imageb is the small id if present, otherwise the large one. With neither, the reward
            // gets an empty smallImageId and no image request.
            val imageb = imagea ?: bigImageSuffix;

            val smallImageRequest =
                if (imageb != null)
                    buildImageRequest(context, baseUrl + imageb, session.accessToken ?: "")
                else
                    null

            val reward = Reward(
                code = code,
                points = price,
                title = name,
                smallImageId = imageb ?: "",
                smallImageRequest = smallImageRequest
            )

            rewards.add(
                reward
            )
        }

        // Prefetches run concurrently on the IO dispatcher, and joinAll waits for all of them to
        // finish before the list is returned. Rewards without a request add no job, and with no
        // jobs the join returns at once.
        val jobs = ArrayList<Job>()
        rewards.forEach {
            it.smallImageRequest?.let { it1 ->
                jobs.add(CoroutineScope(Dispatchers.IO).launch {
                    PrefetchSmallImageAction(
                        reward = it,
                        context = context,
                        smallImageRequest = it1
                    ).Execute()
                })
            }
        }
        jobs.joinAll()

        return rewards;
    }

    /**
     * Returns without touching stored coupons or the flows when throwApiError yields null for the
     * coupon call.
     */
    suspend fun loadCoupons() {
        val apiCoupons = throwApiError(
            services.getRewardService().getCoupons()
        ) ?: return;

        saveOfferCoupons(apiCoupons)
        refreshCoupons();
    }

    suspend fun saveOfferCoupons(
        coupons: List<OfferCoupon>
    ) {
        try {
            val entities = coupons.map { apiCoupon ->
                Coupon(
                    couponNumber = apiCoupon.couponNumber,
                    expirationDate = apiCoupon.expiryDate,
                    legal = apiCoupon.legalNotice,
                    rewardSubTitle = apiCoupon.typeName,
                    rewardTitle = apiCoupon.marketingText,
                    rewardDescription = apiCoupon.description,
                    imageId = apiCoupon.smallImageId,
                    type = apiCoupon.type
                )
            }

            // Stored coupons are replaced wholesale by a delete followed by an insert, so any
            // coupon absent from the response disappears.
            couponService.deleteAll()
            couponService.insertAll(entities)
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Sends the reward code as the price plan code, together with the point price.
     */
    suspend fun purchaseReward(rewardCode: String, price: Long) =
        throwApiError(
            services.getRewardService().purchaseReward(
                RewardRedemptionRequestBody(
                    pricePlanCode = rewardCode,
                    rewardsPoints = price
                )
            )
        )

    suspend fun loadFidelityPoints() {
        try {
            val apiPoints = throwApiError(
                services.getAccountService().getFidelityPoints()
            ) ?: return

            // Points are summed as Long, with null counted as zero. For example, entries of 100,
            // null and 50 give 150.
            val totalPoints = apiPoints
                .sumOf { it.points?.toLong() ?: 0L }

            val dates = apiPoints.mapNotNull { it.expirationDate }

            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

            val parsedDates = dates.mapNotNull {
                it.parseDate()
            }

            // The earliest parseable expiry date is shown as dd/MM/yyyy in the device locale. When
            // no date parses, the string is empty.
            val firstDate = parsedDates.minOrNull()
            val firstDateString = firstDate?.let { formatter.format(it) } ?: ""

            val fidelityPoints = FidelityPointsTuple(
                fidelityPoints = totalPoints,
                fidelityPointsExpirationFormattedDate = firstDateString
            )

            fidelityPointsStore.updateFidelityPoints(
                newFidelityPoints = fidelityPoints.fidelityPoints,
                expirationDate = fidelityPoints.fidelityPointsExpirationFormattedDate
            )
        }
        catch(e:Exception){
            e.toString()
        }
    }

    /**
     * Uses the same URL shape as loadRewards and suspends until the image loader finishes,
     * returning the loader's result whether it is a success or an error.
     */
    private suspend fun fetchRewardImage(
        context: Context,
        imageId: String,
        token: String,
    ): ImageResult {
        val imageRequest = buildImageRequest(
            context = context,
            imageUrl = "https://api.rewards.example/fid.public/rewards/pictures/$imageId",
            token = token,
        )

        return context.imageLoader.execute(imageRequest)
    }

    private fun buildImageRequest(context: Context, imageUrl: String, token: String): ImageRequest {
        val durationInMillis = 3600_000L
        val timestampMod = System.currentTimeMillis()
        // Hour-truncated timestamp as hex, leading zeros stripped, then reversed
        val timestampMs = timestampMod - timestampMod % durationInMillis
        val rawStringHex = String.format("%016x", timestampMs)
        val stringHex = rawStringHex.replaceFirst("^0+(?!$)".toRegex(), "")
        val stringHexesWithReversedByte = stringHex.reversed()

        val headers = Headers.Builder()
            .add("x-agapes-api-key", "YOUR_API_KEY")
            .add("Authorization", token)
            .add("if-none-match", stringHexesWithReversedByte)
            .add("x-mesures-perfs-timestamp", timestampMod.toString())
            .build()

        // Size.ORIGINAL loads the image at full resolution. Using the URL as both cache keys lets
        // repeated requests for the same picture reuse cached copies.
        return ImageRequest.Builder(context)
            .data(imageUrl)
            .headers(headers)
            .size(Size.ORIGINAL)
            .memoryCacheKey(imageUrl)
            .diskCacheKey(imageUrl)
            .build()
    }
}
