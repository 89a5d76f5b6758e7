package app.selfcare;

import java.util.Map;

import api.result.ApiResult;
import app.referral2.ContactInfo;

public interface StateListener {
    void onCodeChanged(int value);

    void onDataChanged(Map<String, Object> map);

    void onReset();

    void onValueChanged(Object obj, String text);

    void onResultReceived(ApiResult apiResult, ContactInfo payload);

    /**
     * onCodeChanged, onDataChanged and onValueChanged are final and empty, so subclasses can never
     * react to them; only onReset and onResultReceived can be overridden. The class is concrete
     * and can be created directly.
     */
    class StateAdapter implements StateListener {
        @Override // app.selfcare.StateListener
        public final void onCodeChanged(int value) {
        }

        @Override // app.selfcare.StateListener
        public final void onValueChanged(Object obj, String text) {
        }

        @Override // app.selfcare.StateListener
        public final void onDataChanged(Map<String, Object> map) {
        }

        @Override // app.selfcare.StateListener
        public void onReset() {
        }

        @Override // app.selfcare.StateListener
        public void onResultReceived(ApiResult apiResult, ContactInfo payload) {
        }
    }
}
