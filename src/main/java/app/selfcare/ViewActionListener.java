package app.selfcare;

import android.view.View;

import app.analytics.AnalyticsTracker;
import app.dialog.DialogCallback;

import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.PopupModel;

/**
 * d has the same parameters as a plus a leading int index. e and m both take an AnalyticsTracker,
 * so mixing any of these up still compiles.
 */
public interface ViewActionListener {
    void a(View view, String firstText, String secondText, DialogCallback dialogCallback);

    /**
     * b and g share a boolean signature; c, h, i, j and l take no arguments.
     */
    void b(boolean flag);

    void c();

    void d(int index, View view, String firstText, String secondText, DialogCallback dialogCallback);

    void e(AnalyticsTracker analyticsModel);

    void f(PopupModel popupModel);

    void g(boolean flag);

    void h();

    void i();

    void j();

    void k(BoostAddonModel boostAddonModel, boolean flag);

    void l();

    void m(AnalyticsTracker analyticsModel);

    /**
     * All methods are empty, so actions a subclass does not override are ignored. A method added
     * to the interface needs a no-op here too, or concrete subclasses stop compiling.
     */
    abstract class ViewActionAdapter implements ViewActionListener {
        @Override // app.selfcare.ViewActionListener
        public void a(View view, String firstText, String secondText, DialogCallback dialogCallback) {
        }

        @Override // app.selfcare.ViewActionListener
        public void b(boolean flag) {
        }

        @Override // app.selfcare.ViewActionListener
        public void c() {
        }

        @Override // app.selfcare.ViewActionListener
        public void d(int index, View view, String firstText, String secondText, DialogCallback dialogCallback) {
        }

        @Override // app.selfcare.ViewActionListener
        public void e(AnalyticsTracker analyticsModel) {
        }

        @Override // app.selfcare.ViewActionListener
        public void f(PopupModel popupModel) {
        }

        @Override // app.selfcare.ViewActionListener
        public void g(boolean flag) {
        }

        @Override // app.selfcare.ViewActionListener
        public void h() {
        }

        @Override // app.selfcare.ViewActionListener
        public void i() {
        }

        @Override // app.selfcare.ViewActionListener
        public void j() {
        }

        @Override // app.selfcare.ViewActionListener
        public void k(BoostAddonModel boostAddonModel, boolean flag) {
        }

        @Override // app.selfcare.ViewActionListener
        public void l() {
        }

        @Override // app.selfcare.ViewActionListener
        public void m(AnalyticsTracker analyticsModel) {
        }
    }
}
