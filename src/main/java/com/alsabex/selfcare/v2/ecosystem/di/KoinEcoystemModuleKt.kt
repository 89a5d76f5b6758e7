/*
 * Declares the Koin module that wires the discover, event and voucher screens. The repository and
 * the tracker are built as factories, and each view model is registered with viewModel, so Koin
 * ties its instance to the requesting screen's ViewModelStore. Every get() is resolved by the
 * constructor parameter's type, so each of those types must be declared in this or another loaded
 * module, or resolution fails when a screen asks for it.
 */
package com.alsabex.selfcare.v2.ecosystem.di

import app.tracking.VoucherTracker
import app.tracking.VoucherTrackerImpl
import com.alsabex.selfcare.discover.dailypack.DailyPackViewModel
import com.alsabex.selfcare.discover.movies.MoviesDiscoverViewModel
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventBookConfirmationViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventCategorySectionViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.EventTimingViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SelectEventSeatViewModel
import com.alsabex.selfcare.noncircles.ui.soltavia.viewmodel.SoltaviaAllEventsViewModel
import com.alsabex.selfcare.v2.ecosystem.orderhistory.DiscoverOrderHistoryViewModel
import com.alsabex.selfcare.v2.ecosystem.pg.vm.PGViewModel
import com.alsabex.selfcare.v2.vouchers.viewmodel.VouchersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val ecosystemModule = module {
        // factory builds a fresh DiscoverRepository for every injection, so no state is shared
        // between the objects that receive one.
        factory {
            DiscoverRepository(
                discoverApi = get(),
                userLoginApi = get(),
                userSession = get(),
                gson = get()
            )
        }
        viewModel {
            DiscoverEventsViewModel(
                repository = get(),
            )
        }
        viewModel {
            DailyPackViewModel(repository = get())
        }
        viewModel {
            MoviesDiscoverViewModel(repository = get())
        }

        // The four Soltavia view models take the same soltaviaApi and application dependency types.
        viewModel {
            SelectEventSeatViewModel(
                repository = get(),
                application = get()
            )
        }

        viewModel {
            EventBookConfirmationViewModel(
                repository = get(),
                application = get()
            )
        }
        viewModel {
            EventTimingViewModel(
                repository = get(),
                application = get()
            )
        }
        viewModel {
            EventCategorySectionViewModel(
                repository = get(),
                application = get()
            )
        }
        viewModel {
            VouchersViewModel(
                application = get(),
                repository = get()
            )
        }
        // This is bound under the VoucherTracker interface, so callers must request that type;
        // asking for VoucherTrackerImpl directly finds no definition.
        factory<VoucherTracker> {
            VoucherTrackerImpl()
        }
        viewModel {
            PGViewModel(
                repository = get()
            )
        }
        viewModel {
            SoltaviaAllEventsViewModel(
                repository = get()
            )
        }
        // A named argument such as repository = get() only selects the parameter; the concrete
        // repository still comes from whichever definition matches that parameter's type.
        viewModel {
            DiscoverOrderHistoryViewModel(repository = get())
        }
    }
