/*
 * Registers the Sphere screens, trackers and network services with Koin, so screens can obtain
 * fully wired ViewModels by type. ViewModel blocks resolve their dependencies from the graph each
 * time Koin builds a new instance. Trackers are singletons shared by every consumer. SphereApi,
 * the data sources and the serializer are factories, so every request gets a new object. SphereApi
 * is created from the Retrofit qualified "base", and the other services are built on top of it.
 * Two ViewModels also build their own LoginFlags proxy instead of resolving it.
 */
package com.alsabex.selfcare.v2.sphere.di

import com.alsabex.selfcare.core.repository.AccountRepository
import org.koin.android.ext.koin.androidContext
import app.sphere.model.SphereApi
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.SphereRC
import com.alsabex.modules.login.api.service.UserLoginApi
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.data.SphereCheckOutDataSource
import com.alsabex.selfcare.v2.sphere.data.SphereOrderDataSource
import com.alsabex.selfcare.v2.sphere.service.gson.SphereTypeAdapterFactory
import com.alsabex.selfcare.v2.sphere.view.SphereByteViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.topup.SphereTopupViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.SphereTransactionsViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.transaction.TransactionActionViewModel as TransactionObserver
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereEkycViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.SphereRefreshViewModel
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereCardOrderViewModelV2
import com.alsabex.selfcare.v2.sphere.view.ekyc.form.SphereRedeliverySuccessViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinAccountChangeViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateReenterViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateSuccessViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinCreateViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinUnlockViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.acct.SpherePinVerifyViewModel as SpherePinUnlockViewModel2
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardActivateViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinCardChangeViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.card.SpherePinUnlockCardViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetViewModel
import com.google.gson.TypeAdapterFactory
import app.config.AppConfig
import app.prefs.CredentialsPreferences
import app.prefs.CredentialsStore
import java.lang.reflect.Proxy
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.profile.api.ProfileApi
import retrofit2.Retrofit
import sphere.SphereSerializer
import session.UserSession
import app.sphere.SphereStore
import app.sphere.tracking.BiometricService
import app.sphere.tracking.CardActionTracker
import tracking.CardActionTrackerImpl
import app.sphere.tracking.OnboardingTrackerImpl
import app.sphere.tracking.PassportTracker
import app.sphere.tracking.PassportTrackerImpl
import app.sphere.tracking.PhysicalCardActivationTracker
import app.sphere.tracking.PhysicalCardActivationTrackerImpl
import app.sphere.tracking.TopUpTracker
import app.sphere.tracking.TopUpTrackerImpl

val sphereModule = module {
    // SphereApi is a factory, so this ViewModel and each of the two data sources it receives hold
    // separate SphereApi instances created from the same Retrofit.
    viewModel {
        SphereCardOrderViewModelV2(
            get<SphereOrderDataSource>(),
            get<SphereCheckOutDataSource>(),
            get<SphereApi>(),
            get<UserSession>(),
            get<SphereStore>()
        )
    }
    viewModel {
        val sphereApi = get<SphereApi>()
        val userSession = get<UserSession>()
        val sphereStore = get<SphereStore>()
        val userLoginApi = get<UserLoginApi>()
        // The fully qualified name resolves app.session.UserSession, a different type from the
        // imported session.UserSession fetched above. Koin needs a separate definition for it, or
        // creating this ViewModel fails.
        val accountRepository = get<app.session.UserSession>()
        // Login flags are served through a proxy backed by the flag data store
        val factory = FeatureFlagsFactory
        // getAnnotation returns null when LoginFlags lacks @Category.
        val category = LoginFlags::class.java.getAnnotation(Category::class.java)
        // Proxy.newProxyInstance only accepts interfaces, so this check fails early with a clearer
        // message. The require throws IllegalArgumentException, which aborts creation of the
        // ViewModel. After it passes, the && condition lets Kotlin smart-cast category to non-null
        // for the store constructor.
        require(LoginFlags::class.java.isInterface && category != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        // The proxy class is defined in the class loader of the factory's context, which must be
        // able to see the LoginFlags interface.
        val classLoader = factory.context.classLoader
        // A new data store is built every time this ViewModel is created. It is not shared with
        // the eKYC ViewModel's store below.
        val store = FeatureFlagDataStore(factory.context, category)
        // Every method called on the returned LoginFlags is routed to
        // FeatureFlagsInvocationHandler.invoke, which reads from the store built above. The cast
        // is safe because LoginFlags is the only interface the proxy implements.
        val loginFlags = Proxy.newProxyInstance(
            classLoader,
            arrayOf<Class<*>>(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(store, "LoginFlags")
        ) as LoginFlags
        SphereHomeViewModel(
            sphereApi,
            userSession,
            sphereStore,
            userLoginApi,
            accountRepository,
            loginFlags
        )
    }
    viewModel {
        SphereTransactionsViewModel(
            get<SphereApi>(),
            get<UserSession>()
        )
    }
    viewModel {
        // TransactionObserver is an import alias for TransactionActionViewModel.
        TransactionObserver(get<SphereApi>())
    }
    viewModel {
        SphereSelectCountryViewModel(
            get<SphereApi>(),
            get<UserSession>()
        )
    }
    viewModel {
        SpherePinCreateViewModel()
    }
    viewModel {
        SpherePinUnlockViewModel(
            get<SphereStore>(), get<UserSession>()
        )
    }
    viewModel {
        SpherePinCreateReenterViewModel(
            get<SphereApi>(),
            get<UserSession>(),
        )
    }

    viewModel {
        SphereRefreshViewModel(
            get<SphereStore>()
        )
    }

    viewModel {
        SphereByteViewModel()
    }

    viewModel {
        SpherePinCreateSuccessViewModel()
    }

    viewModel {
        SphereRedeliverySuccessViewModel()
    }

    viewModel {
        SpherePinAccountChangeViewModel(
            get<UserSession>(),
            get<SphereStore>(),
            get<SphereApi>()
        )
    }

    // FirebaseHelper.create is called directly rather than resolved from Koin, so each new
    // ViewModel gets its own SphereRC object.
    viewModel {
        SpherePinCardChangeViewModel(
            get<AppConfig>(),
            get<SphereApi>(),
            get<UserSession>(),
            FirebaseHelper.create(SphereRC::class.java)
        )
    }

    viewModel {
        SphereActivatePhysicalCardViewModel(
            get<SphereApi>(),
            get<UserSession>()
        )
    }
    
    viewModel {
        SpherePinCardActivateViewModel(
            get<AppConfig>(),
            get<SphereApi>(),
            get<UserSession>(),
            FirebaseHelper.create(SphereRC::class.java)
        )
    }
    
    viewModel {
        SphereManageViewModel(get<SphereApi>(), get<UserSession>())
    }
    
    viewModel {
        SphereManageAccountViewModel(
            get<SphereApi>(),
            get<UserSession>()
        )
    }
    
    viewModel {
        SpherePinUnlockCardViewModel(
            get<UserSession>(),
            get<SphereStore>(),
            get<SphereApi>()
        )
    }

    // The trailing comma after the last argument is allowed by Kotlin and has no effect.
    viewModel {
        SphereTopupViewModel(
            get<UserSession>(),
            get<CredentialsStore>(),
            get<ProfileApi>(),
            get<SphereStore>(),
            get<SphereApi>(),
        )
    }

    // This block repeats the LoginFlags proxy setup from the home ViewModel, with the same require
    // check. A failure here likewise aborts creation of the eKYC ViewModel.
    viewModel {
        val userSession = get<UserSession>()
        val sphereStore = get<SphereStore>()
        val userLoginApi = get<UserLoginApi>()
        // Login flags are served through a proxy backed by the flag data store
        val factory = FeatureFlagsFactory
        val category = LoginFlags::class.java.getAnnotation(Category::class.java)
        require(LoginFlags::class.java.isInterface && category != null) {
            "Class ${LoginFlags::class.java} is not an interface or lacks @Category annotation"
        }
        val classLoader = factory.context.classLoader
        val store = FeatureFlagDataStore(factory.context, category)
        val loginFlags = Proxy.newProxyInstance(
            classLoader,
            arrayOf<Class<*>>(LoginFlags::class.java),
            FeatureFlagsInvocationHandler(store, "LoginFlags")
        ) as LoginFlags
        SphereEkycViewModel(
            userSession,
            sphereStore,
            userLoginApi,
            loginFlags
        )
    }

    // SpherePinUnlockViewModel2 is an alias for SpherePinVerifyViewModel. Unlike the other PIN
    // ViewModels, it takes CredentialsPreferences and no UserSession.
    viewModel {
        SpherePinUnlockViewModel2(
            get<SphereStore>(),
            get<CredentialsPreferences>(),
        )
    }

    viewModel {
        SpherePinResetViewModel(
            get<UserSession>(), get<SphereStore>(), get<SphereApi>(),
        )
    }

    // SphereSerializer is a factory, so each passport ViewModel receives its own serializer and
    // SphereApi.
    viewModel {
        SpherePassportViewModel(get<SphereSerializer>())
    }

    viewModel {
        SphereActivatePassportViewModel(
            get<SphereApi>(),
            get<UserSession>()
        )
    }

    viewModel {
        SpherePassportRebuyViewModel(
            get<UserSession>(),
            get<CredentialsStore>(),
            get<ProfileApi>(),
            get<SphereStore>(),
            get<SphereApi>()
        )
    }

    // Each single is created lazily on first request and then shared by every ViewModel that asks
    // for it.
    single<PhysicalCardActivationTracker> {
        PhysicalCardActivationTrackerImpl()
    }

    single<TopUpTracker> {
        TopUpTrackerImpl()
    }

    // The binding is registered under BiometricService only. A request for OnboardingTrackerImpl
    // by its own type does not resolve to this instance.
    single<BiometricService> {
        OnboardingTrackerImpl()
    }

    single<CardActionTracker> {
        CardActionTrackerImpl()
    }

    single<PassportTracker> {
        PassportTrackerImpl()
    }

    // Retrofit.create runs on every request for SphereApi. Resolution throws unless a Retrofit is
    // registered with the "base" qualifier.
    factory<SphereApi> {
        get<Retrofit>(named("base")).create(SphereApi::class.java)
    }
    // Consumers must request TypeAdapterFactory with the same "sph" qualifier. androidContext()
    // only works if an Android context was supplied when Koin was started.
    single<TypeAdapterFactory>(named("sph")) {
        SphereTypeAdapterFactory(androidContext())
    }

    // A factory gives every requester a new data source with its own SphereApi.
    factory {
        SphereOrderDataSource(
            get<SphereApi>()
        )
    }
    factory {
        SphereCheckOutDataSource(
            get<SphereApi>()
        )
    }

    // The serializer takes SphereApi and UserSession. Both are resolved afresh each time a
    // SphereSerializer is requested.
    factory {
        SphereSerializer(
            get<SphereApi>(),
            get<UserSession>(),
        )
    }
}
