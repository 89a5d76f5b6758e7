package app.dispatch2;

import android.widget.EditText;

import api.result.ApiResult;

import app.selfcare.callbacks.DashboardCallbacks;

import app.referral2.AddReferralCodeModel;

import com.alsabex.selfcare.ui.fragment.SupportSearchFragment;

import component.ComponentBase.ComponentAction;

import search.SearchBar;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Subscribe casts the fields to an EditText and a fragment, while deliver casts the same fields to
 * ApiResult and AddReferralCodeModel. Each instance works only in the role it was built for.
 */
public final class SupportSearchAction implements ComponentAction, ObservableOnSubscribe, SearchBar.TextListener {
    public final Object field;
    public final Object fragment;

    public SupportSearchAction(Object obj, Object obj2) {
        this.field = obj;
        this.fragment = obj2;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        EditText editText = (EditText) this.field;
        SupportSearchFragment supportSearchFragment = (SupportSearchFragment) this.fragment;
        SupportSearchFragment.Companion.bindSearchTextListener(editText, supportSearchFragment, emitter);
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showDetails((ApiResult) this.field, (AddReferralCodeModel) this.fragment);
    }
}
