package app.dispatch2;

import android.graphics.Bitmap;

import api.result.ApiResult;
import app.selfcare.callbacks.DashboardCallbacks;
import com.alsabex.selfcare.data.model.LeaderBoardScreenData;
import component.ComponentBase.ComponentAction;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Built with an ApiResult it is the queued form of showLeaderBoard. Built with a context and a
 * picked image it is the source that emits that image once for barcode detection.
 */
public final class LeaderboardCallback implements ComponentAction, ObservableOnSubscribe<Bitmap> {
    public final Object first;
    public final Object second;

    public LeaderboardCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void deliver(Object obj) {
        ((DashboardCallbacks) obj).showLeaderBoard((ApiResult) this.first, (LeaderBoardScreenData) this.second);
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        emitter.onNext((Bitmap) this.second);
        emitter.onComplete();
    }
}
