/*
 * Hands out view model suppliers through createViewModelMap: a caller takes the entry for a view
 * model's fully qualified class name and calls get() on it to obtain a new instance. That get()
 * switches on the supplier's index and pulls each dependency from the app component's providers at
 * that moment. It also passes the savedStateHandle given to this factory wherever the constructor
 * takes one. Building the factory constructs no view model; it only stores the handle and creates
 * 26 suppliers, each holding the component, this factory and an index. getScope contributes
 * nothing, so every lookup goes through the map.
 */
package unnamed;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.lanlevio.myflunch.Hilt_MyFlunchApplication;
import com.lanlevio.myflunch.ui.authentication.AuthenticationViewModel;
import com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel;
import com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel;
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.CouponDetailsViewModel;
import com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel;
import com.lanlevio.myflunch.ui.fidelity.qrcode.viewmodel.FidelityQrCodeViewModel;
import com.lanlevio.myflunch.ui.fidelity.viewmodel.FidelityViewModel;
import com.lanlevio.myflunch.ui.forgottenpassword.viewmodel.ForgottenPasswordViewModel;
import com.lanlevio.myflunch.ui.home.fidelitycard.viewmodel.FidelityCardViewModel;
import com.lanlevio.myflunch.ui.home.viewmodel.HomeViewModel;
import com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel;
import com.lanlevio.myflunch.ui.main.viewmodel.MainNavigationViewModel;
import com.lanlevio.myflunch.ui.main.viewmodel.MainViewModel;
import com.lanlevio.myflunch.ui.maintenance.MaintenanceViewModel;
import com.lanlevio.myflunch.ui.onboarding.viewmodel.OnboardingViewModel;
import com.lanlevio.myflunch.ui.profile.personalinfo.changepassword.viewmodel.ChangePasswordViewModel;
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel;
import com.lanlevio.myflunch.ui.profile.personalinfo.viewmodel.PersonalInfoViewModel;
import com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel;
import com.lanlevio.myflunch.ui.profile.viewmodel.ProfileViewModel;
import com.lanlevio.myflunch.ui.reset_password.viewmodel.ResetPasswordViewModel;
import com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel;
import com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel;
import com.lanlevio.myflunch.ui.weak_password.viewmodel.WeakPasswordViewModel;
import com.lanlevio.myflunch.ui.webview.viewmodel.WebViewViewModel;
import com.lanlevio.myflunch.ui.welcome.viewmodel.WelcomeViewModel;

/**
 * Builds the view models for one component scope. Each field is a supplier bound to a fixed index
 * from 0 to 25, and createViewModelMap exposes the same 26 suppliers keyed by fully qualified
 * class name. The index is the only link between a field and the constructor call in
 * ViewModelSupplier.get, so each field's generic type must name the class that its index builds.
 */
public final class ViewModelFactory extends HiltViewModelComponent {
    /**
     * Fields are in alphabetical order of the view model's simple name, and their indices follow
     * that order. Keeping the fields, the constructor assignments and the switch cases aligned is
     * what keeps the unchecked casts in get() correct.
     */
    public final ViewModelFactory.ViewModelSupplier<AuthenticationViewModel> authenticationProvider;
    /**
     * Index 1; its view model takes neither savedStateHandle nor the application.
     */
    public final ViewModelFactory.ViewModelSupplier<ChangePasswordViewModel> changePasswordProvider;
    /**
     * Index 2. It receives savedStateHandle, as do twelve other suppliers: indices 3, 7, 8, 9, 15,
     * 16, 18, 19, 21, 23, 24 and 25.
     */
    public final ViewModelFactory.ViewModelSupplier<CouponDetailsViewModel> couponDetailsProvider;
    /**
     * Index 3; the only supplier whose view model takes reCaptchaManager.
     */
    public final ViewModelFactory.ViewModelSupplier<CreateAccountViewModel> createAccountProvider;
    /**
     * Index 4; needs the application but no savedStateHandle.
     */
    public final ViewModelFactory.ViewModelSupplier<CreateFidelityViewModel> createFidelityProvider;
    /**
     * Index 5; gets the same dependency set as index 20, in the same constructor order.
     */
    public final ViewModelFactory.ViewModelSupplier<EditPersonalInfoViewModel> editPersonalInfoProvider;
    /**
     * Index 6; one of two suppliers, with index 17, whose view model takes walletManager.
     */
    public final ViewModelFactory.ViewModelSupplier<FidelityCardViewModel> fidelityCardProvider;
    /**
     * Index 7; its case matches index 8 argument for argument.
     */
    public final ViewModelFactory.ViewModelSupplier<FidelityQrCodeViewModel> fidelityQrCodeProvider;
    /**
     * Index 8, keyed under fidelity.viewmodel, while index 6's FidelityCardViewModel lives under
     * home.fidelitycard.
     */
    public final ViewModelFactory.ViewModelSupplier<FidelityViewModel> fidelityProvider;
    /**
     * Index 9; receives both savedStateHandle and the application.
     */
    public final ViewModelFactory.ViewModelSupplier<ForgottenPasswordViewModel> forgottenPasswordProvider;
    /**
     * Index 10; the only supplier that reads sliderManager.
     */
    public final ViewModelFactory.ViewModelSupplier<HomeViewModel> homeProvider;
    /**
     * Index 11; the only supplier that reads migrationManager.
     */
    public final ViewModelFactory.ViewModelSupplier<LoadingViewModel> loadingProvider;
    /**
     * Index 12; needs just authManager and the application.
     */
    public final ViewModelFactory.ViewModelSupplier<MainNavigationViewModel> mainNavigationProvider;
    /**
     * Index 13, after index 12, because MainNavigationViewModel sorts before MainViewModel: N
     * precedes V.
     */
    public final ViewModelFactory.ViewModelSupplier<MainViewModel> mainProvider;
    /**
     * Index 14; three providers, with no application and no handle.
     */
    public final ViewModelFactory.ViewModelSupplier<MaintenanceViewModel> maintenanceProvider;
    /**
     * Index 15; reads onboardingManager, as index 11 also does.
     */
    public final ViewModelFactory.ViewModelSupplier<OnboardingViewModel> onboardingProvider;
    /**
     * Index 16; one of three, with 11 and 13, that reads tokenManager.
     */
    public final ViewModelFactory.ViewModelSupplier<PersonalInfoViewModel> personalInfoProvider;
    /**
     * Index 17; the only supplier that reads apiServiceManager.
     */
    public final ViewModelFactory.ViewModelSupplier<ProfileViewModel> profileProvider;
    /**
     * Index 18; its key uses the underscored reset_password package.
     */
    public final ViewModelFactory.ViewModelSupplier<ResetPasswordViewModel> resetPasswordProvider;
    /**
     * Index 19, before 20, because RestaurantDetailsViewModel sorts before RestaurantsViewModel: D
     * precedes s.
     */
    public final ViewModelFactory.ViewModelSupplier<RestaurantDetailsViewModel> restaurantDetailsProvider;
    /**
     * Index 20; its key has no viewmodel segment, only ui.restaurant.
     */
    public final ViewModelFactory.ViewModelSupplier<RestaurantsViewModel> restaurantsProvider;
    /**
     * Index 21; it shares the fidelity.details.viewmodel package with index 2.
     */
    public final ViewModelFactory.ViewModelSupplier<RewardDetailsViewModel> rewardDetailsProvider;
    /**
     * Index 22; the key sits under profile.subscription.
     */
    public final ViewModelFactory.ViewModelSupplier<SubscriptionViewModel> subscriptionProvider;
    /**
     * Index 23; its key uses the underscored weak_password package.
     */
    public final ViewModelFactory.ViewModelSupplier<WeakPasswordViewModel> weakPasswordProvider;
    /**
     * Index 24; takes savedStateHandle and just two providers, auth and account.
     */
    public final ViewModelFactory.ViewModelSupplier<WebViewViewModel> webViewProvider;
    /**
     * Index 25, the highest assigned; it reads versionManager, as index 11 does.
     */
    public final ViewModelFactory.ViewModelSupplier<WelcomeViewModel> welcomeProvider;
    /**
     * Shared by every view model from this factory that takes a saved-state argument. Suppliers
     * read it when get() runs, not when they are created.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * Each supplier receives this factory before the constructor finishes. Suppliers only
     * dereference it inside get(), which runs after construction, so savedStateHandle is already
     * set by then.
     */
    public ViewModelFactory(FlunchAppComponent component, FlunchActivityComponent activityComponent, SavedStateHandle savedStateHandle) {
        // Calls HiltViewModelComponent's no-argument constructor; none of the three arguments is
        // passed up.
        super();
        this.savedStateHandle = savedStateHandle;
        // Indices must be unique, and each needs a case in ViewModelSupplier.get. A missing case
        // shows up as an AssertionError carrying the index the first time that view model is
        // requested. A wrong pairing still compiles, then fails with a ClassCastException where
        // the result is used as the declared type.
        this.authenticationProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 0);
        // Every supplier gets the same component and this same factory; only the index differs
        // between them.
        this.changePasswordProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 1);
        this.couponDetailsProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 2);
        this.createAccountProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 3);
        this.createFidelityProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 4);
        this.editPersonalInfoProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 5);
        this.fidelityCardProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 6);
        this.fidelityQrCodeProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 7);
        this.fidelityProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 8);
        this.forgottenPasswordProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 9);
        this.homeProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 10);
        this.loadingProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 11);
        this.mainNavigationProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 12);
        this.mainProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 13);
        this.maintenanceProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 14);
        this.onboardingProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 15);
        this.personalInfoProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 16);
        this.profileProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 17);
        this.resetPasswordProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 18);
        this.restaurantDetailsProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 19);
        this.restaurantsProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 20);
        this.rewardDetailsProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 21);
        this.subscriptionProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 22);
        this.weakPasswordProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 23);
        this.webViewProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 24);
        // To add a view model, add a field, a supplier with the next free index (26), a matching
        // case in get() and a map entry, and raise the expected size of 26 in createViewModelMap.
        this.welcomeProvider = new ViewModelFactory.ViewModelSupplier<>(component, this, 25);
    }

    /**
     * Returns the shared immutable empty map, so this factory adds no scoped entries. A caller
     * that puts into the result gets UnsupportedOperationException.
     */
    @Override
    public final java.util.Map<String, Object> getScope() {
        return java.util.Collections.emptyMap();
    }

    /**
     * Builds a new map on every call. Keys are string literals, so moving or renaming a view model
     * class means updating its string by hand; nothing checks them at compile time.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final java.util.Map<String, javax.inject.Provider<ViewModel>> createViewModelMap() {
        // The 26 here equals the number of put(...) calls below. Keep them in
        // step when entries are added or removed.
        java.util.Map builder = new java.util.LinkedHashMap<>(26);
        // Entries go in field order, and a LinkedHashMap iterates in insertion order, so iteration
        // runs alphabetically by simple name starting from index 0.
        builder.put("com.lanlevio.myflunch.ui.authentication.AuthenticationViewModel", this.authenticationProvider);
        // A key must equal the class's getName() exactly. This one sits under
        // profile.personalinfo, so copy the package from the import.
        builder.put("com.lanlevio.myflunch.ui.profile.personalinfo.changepassword.viewmodel.ChangePasswordViewModel", this.changePasswordProvider);
        builder.put("com.lanlevio.myflunch.ui.fidelity.details.viewmodel.CouponDetailsViewModel", this.couponDetailsProvider);
        builder.put("com.lanlevio.myflunch.ui.createaccount.viewmodel.CreateAccountViewModel", this.createAccountProvider);
        builder.put("com.lanlevio.myflunch.ui.createfidelity.viewmodel.CreateFidelityViewModel", this.createFidelityProvider);
        builder.put("com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel", this.editPersonalInfoProvider);
        // FidelityCardViewModel is under home.fidelitycard, not the fidelity package of the two
        // entries below it.
        builder.put("com.lanlevio.myflunch.ui.home.fidelitycard.viewmodel.FidelityCardViewModel", this.fidelityCardProvider);
        builder.put("com.lanlevio.myflunch.ui.fidelity.qrcode.viewmodel.FidelityQrCodeViewModel", this.fidelityQrCodeProvider);
        // This key ends in fidelity.viewmodel, while FidelityQrCodeViewModel's sits one level
        // deeper under fidelity.qrcode.viewmodel.
        builder.put("com.lanlevio.myflunch.ui.fidelity.viewmodel.FidelityViewModel", this.fidelityProvider);
        builder.put("com.lanlevio.myflunch.ui.forgottenpassword.viewmodel.ForgottenPasswordViewModel", this.forgottenPasswordProvider);
        builder.put("com.lanlevio.myflunch.ui.home.viewmodel.HomeViewModel", this.homeProvider);
        builder.put("com.lanlevio.myflunch.ui.loading.viewmodel.LoadingViewModel", this.loadingProvider);
        builder.put("com.lanlevio.myflunch.ui.main.viewmodel.MainNavigationViewModel", this.mainNavigationProvider);
        builder.put("com.lanlevio.myflunch.ui.main.viewmodel.MainViewModel", this.mainProvider);
        // No viewmodel segment in this package, as with the authentication and restaurant keys.
        builder.put("com.lanlevio.myflunch.ui.maintenance.MaintenanceViewModel", this.maintenanceProvider);
        builder.put("com.lanlevio.myflunch.ui.onboarding.viewmodel.OnboardingViewModel", this.onboardingProvider);
        builder.put("com.lanlevio.myflunch.ui.profile.personalinfo.viewmodel.PersonalInfoViewModel", this.personalInfoProvider);
        builder.put("com.lanlevio.myflunch.ui.profile.viewmodel.ProfileViewModel", this.profileProvider);
        // The package segment reset_password keeps its underscore; weak_password below does the
        // same.
        builder.put("com.lanlevio.myflunch.ui.reset_password.viewmodel.ResetPasswordViewModel", this.resetPasswordProvider);
        // Both restaurant keys share ui.restaurant, and the details key adds only a details
        // segment.
        builder.put("com.lanlevio.myflunch.ui.restaurant.details.RestaurantDetailsViewModel", this.restaurantDetailsProvider);
        builder.put("com.lanlevio.myflunch.ui.restaurant.RestaurantsViewModel", this.restaurantsProvider);
        // RewardDetailsViewModel shares fidelity.details.viewmodel with the CouponDetailsViewModel
        // key, though the two stand apart in the map's order.
        builder.put("com.lanlevio.myflunch.ui.fidelity.details.viewmodel.RewardDetailsViewModel", this.rewardDetailsProvider);
        builder.put("com.lanlevio.myflunch.ui.profile.subscription.viewmodel.SubscriptionViewModel", this.subscriptionProvider);
        builder.put("com.lanlevio.myflunch.ui.weak_password.viewmodel.WeakPasswordViewModel", this.weakPasswordProvider);
        builder.put("com.lanlevio.myflunch.ui.webview.viewmodel.WebViewViewModel", this.webViewProvider);
        // The last put; the map now holds 26 entries, matching the capacity given above.
        builder.put("com.lanlevio.myflunch.ui.welcome.viewmodel.WelcomeViewModel", this.welcomeProvider);
        // Returned through the raw Map, so the unchecked conversion to Map<String,
        // Provider<ViewModel>> happens here. Each value is a ViewModelSupplier, and each call
        // returns a new mutable map that a caller can change without affecting later calls.
        return builder;
    }

    /**
     * Supplies one view model type, chosen by index. It keeps no instance, so every get()
     * constructs a new view model and calls get() again on each component provider it needs.
     * Whether those dependencies are shared between view models is decided by the providers, not
     * here.
     */
    public static final class ViewModelSupplier<T> implements javax.inject.Provider<T> {
        /**
         * The app component whose providers every get() reads; it is the same object in all 26
         * suppliers of one factory.
         */
        public final FlunchAppComponent appContext;
        /**
         * Read in get() only for savedStateHandle.
         */
        public final ViewModelFactory owner;
        /**
         * Chooses the switch case in get(); it is final, so a supplier always builds the same view
         * model type.
         */
        public final int index;

        /**
         * Stores its arguments and nothing else, so creating a supplier calls no provider and
         * builds no view model.
         */
        public ViewModelSupplier(FlunchAppComponent component, ViewModelFactory owner, int index) {
            super();
            this.appContext = component;

            this.owner = owner;
            this.index = index;
        }

        /**
         * The (T) casts are unchecked: the compiler accepts any view model in any case, so the
         * field type declared in ViewModelFactory for this index is the only guard.
         */
        @Override
        public final T get() {
            // The final fields are copied to locals once, and every case reads the component and
            // factory through them.
            FlunchAppComponent component = this.appContext;
            // Used only by the cases that pass savedStateHandle.
            ViewModelFactory factory = this.owner;
            int id = this.index;
            // Case labels run 0 to 25 in field order. A duplicate label would not compile, but a
            // gap only shows at run time through default.
            switch (id) {
                case 0:
                    // Every case that needs the application casts it to Hilt_MyFlunchApplication.
                    // An application of any other class fails with a ClassCastException at that
                    // cast.
                    return (T)(new AuthenticationViewModel(
                            (Hilt_MyFlunchApplication) component.applicationModule.application,
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.couponManager.get(),
                            component.deeplinkNavigationManager.get(),
                            component.trackingManager.get()));
                // Only three providers and no application or handle, so this view model is built
                // from app-wide providers alone.
                case 1:
                    return (T) new ChangePasswordViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.trackingManager.get());
                // Java evaluates arguments left to right, so the providers' get() calls run in the
                // order written: here auth, restaurant and coupon, then the handle and the
                // application.
                case 2:
                    return (T)(new CouponDetailsViewModel(
                            component.authManager.get(),
                            component.restaurantManager.get(),
                            component.couponManager.get(),
                            factory.savedStateHandle,
                            (Hilt_MyFlunchApplication) component.applicationModule.application));
                // Eight arguments, second only to case 11. The handle sits fourth, and
                // reCaptchaManager comes last, after the application.
                case 3:
                    return (T) new CreateAccountViewModel(
                            component.authManager.get(),
                            component.restaurantManager.get(),
                            component.accountManager.get(),
                            factory.savedStateHandle,
                            component.cacheManager.get(),
                            component.trackingManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application,
                            component.reCaptchaManager.get());
                // Four arguments, with the application last and no handle.
                case 4:
                    return (T)(new CreateFidelityViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.cacheManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application));
                // The locals fix the order of the provider calls (auth, account, restaurant,
                // cache), while the constructor takes account, auth, cache, restaurant. Edit the
                // two lists separately.
                case 5: {
                    AuthRepository authManager = component.authManager.get();
                    AccountStore accountManager = component.accountManager.get();
                    RestaurantRepository restaurantManager = component.restaurantManager.get();
                    EncryptedSharedPreferences cacheManager = component.cacheManager.get();
                    return (T)(new EditPersonalInfoViewModel(
                            component.accountManager.get(),
                            component.authManager.get(),
                            component.cacheManager.get(),
                            component.restaurantManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application));
                }
                // walletManager is read only here and in case 17.
                case 6:
                    return (T) new FidelityCardViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.walletManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // The same argument list as case 8: auth, account, coupon, handle, application.
                case 7:
                    return (T) new FidelityQrCodeViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.couponManager.get(),
                            factory.savedStateHandle,
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // Shares its argument list with case 7 but not its constructor, so a signature
                // change in one class leaves the other case as it is.
                case 8:
                    return (T) new FidelityViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.couponManager.get(),
                            factory.savedStateHandle,
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // The handle and the application close this argument list, as in cases 2, 7 and 8.
                case 9:
                    // The analytics manager comes before the account manager here, unlike most
                    // neighbouring cases; the order follows this constructor's signature.
                    return (T) new ForgottenPasswordViewModel(
                            component.authManager.get(),
                            component.trackingManager.get(),
                            component.accountManager.get(),
                            factory.savedStateHandle,
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // The only case that reads sliderManager.
                case 10:
                    return (T) new HomeViewModel(
                            component.authManager.get(),
                            component.restaurantManager.get(),
                            component.accountManager.get(),
                            component.sliderManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // The widest constructor here, with twelve arguments. The session manager comes
                // after the application, so keep this order when adding a dependency.
                case 11:
                    // Ten providers are called before the application is read, and
                    // migrationManager, read in no other case, comes last.
                    return (T) new LoadingViewModel(
                            component.authManager.get(),
                            component.restaurantManager.get(),
                            component.tokenManager.get(),
                            component.accountManager.get(),
                            component.versionManager.get(),
                            component.onboardingManager.get(),
                            component.couponManager.get(),
                            component.trackingManager.get(),
                            component.deeplinkNavigationManager.get(),
                            component.maintenanceManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application,
                            component.migrationManager.get());
                // The smallest constructor here: authManager and the application.
                case 12:
                    return (T) new MainNavigationViewModel(
                            component.authManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // This constructor takes no application and no saved-state handle.
                case 13:
                    // tokenManager and maintenanceManager close the list; case 11 also reads both.
                    return (T) new MainViewModel(
                            component.authManager.get(),
                            component.trackingManager.get(),
                            component.accountManager.get(),
                            component.tokenManager.get(),
                            component.maintenanceManager.get());
                // Only three providers, with maintenanceManager between authManager and
                // accountManager.
                case 14:
                    return (T) new MaintenanceViewModel(
                            component.authManager.get(),
                            component.maintenanceManager.get(),
                            component.accountManager.get());
                // onboardingManager is read only here and in case 11; the handle comes last.
                case 15:
                    return (T) new OnboardingViewModel(
                            component.authManager.get(),
                            component.onboardingManager.get(),
                            factory.savedStateHandle);
                // The handle is second, right after authManager, as in case 19.
                case 16:
                    return (T) new PersonalInfoViewModel(
                            component.authManager.get(),
                            factory.savedStateHandle,
                            component.restaurantManager.get(),
                            component.accountManager.get(),
                            component.tokenManager.get());
                // Seven arguments. apiServiceManager is read in no other case, and walletManager
                // is read here and in case 6.
                case 17:
                    return (T) new ProfileViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.apiServiceManager.get(),
                            component.trackingManager.get(),
                            component.walletManager.get(),
                            component.cacheManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // The handle comes after the application, the reverse of cases 2, 7, 8, 9 and 25.
                case 18:
                    return (T) new ResetPasswordViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.deeplinkNavigationManager.get(),
                            component.trackingManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application,
                            factory.savedStateHandle);
                // No application, and the handle follows authManager as in case 16.
                case 19:
                    return (T) new RestaurantDetailsViewModel(
                            component.authManager.get(),
                            factory.savedStateHandle,
                            component.restaurantManager.get(),
                            component.accountManager.get(),
                            component.trackingManager.get());
                // Same pattern and constructor order as case 5, except that the application is
                // read before the cache manager.
                case 20: {
                    AuthRepository authManager = component.authManager.get();
                    RestaurantRepository restaurantManager = component.restaurantManager.get();
                    AccountStore accountManager = component.accountManager.get();
                    Hilt_MyFlunchApplication application = (Hilt_MyFlunchApplication) component.applicationModule.application;
                    EncryptedSharedPreferences cacheManager = component.cacheManager.get();
                    return (T) new RestaurantsViewModel(
                            component.accountManager.get(),
                            component.authManager.get(),
                            component.cacheManager.get(),
                            component.restaurantManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                }
                // The handle sits between couponManager and trackingManager, with the application
                // last.
                case 21:
                    return (T) new RewardDetailsViewModel(
                            component.authManager.get(),
                            component.couponManager.get(),
                            factory.savedStateHandle,
                            component.trackingManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // Case 4's dependencies plus trackingManager, which goes between cacheManager and
                // the application.
                case 22:
                    return (T) new SubscriptionViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.cacheManager.get(),
                            component.trackingManager.get(),
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // deeplinkNavigationManager is also read by cases 0, 11 and 18. The handle comes
                // last and no application is passed.
                case 23:
                    return (T) new WeakPasswordViewModel(
                            component.authManager.get(),
                            component.accountManager.get(),
                            component.deeplinkNavigationManager.get(),
                            factory.savedStateHandle);
                // Only the handle and two providers, with no application.
                case 24:
                    // This constructor takes the saved-state handle first.
                    return (T) new WebViewViewModel(
                            factory.savedStateHandle,
                            component.authManager.get(),
                            component.accountManager.get());
                // versionManager is read only here and in case 11. Six arguments, ending with the
                // handle and then the application.
                case 25:
                    return (T) new WelcomeViewModel(
                            component.authManager.get(),
                            component.versionManager.get(),
                            component.accountManager.get(),
                            component.cacheManager.get(),
                            factory.savedStateHandle,
                            (Hilt_MyFlunchApplication) component.applicationModule.application);
                // Reached only for an index outside 0–25, which the factory constructor never
                // assigns. The index becomes the assertion message.
                default:
                    // For example, an index of 26 throws an AssertionError with message "26".
                    // Being an Error, it is not caught by catch (Exception) blocks.
                    throw new AssertionError(id);
            }

        }
    }
}
