package app.selfcare;

import java.util.Map;

import api.result.ApiResult;
import app.referral2.ResultPayload;

public interface StateListener {
    void a(int value);

    void b(Map<String, Object> map);

    void c();

    void d(Object obj, String text);

    void e(ApiResult apiResult, ResultPayload payload);

    /**
     * a, b and d are final and empty, so subclasses can never react to them; only c and e can be
     * overridden. The class is concrete and can be created directly.
     */
    class StateAdapter implements StateListener {
        @Override // app.selfcare.StateListener
        public final void a(int value) {
        }

        @Override // app.selfcare.StateListener
        public final void d(Object obj, String text) {
        }

        @Override // app.selfcare.StateListener
        public final void b(Map<String, Object> map) {
        }

        @Override // app.selfcare.StateListener
        public void c() {
        }

        @Override // app.selfcare.StateListener
        public void e(ApiResult apiResult, ResultPayload payload) {
        }
    }
}
