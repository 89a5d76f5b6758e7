// Stand-in for the Zendesk Support SDK's callback, which no registry serves: only the members the app calls.
package callbacks;

public abstract class ResultCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ResultError error);
}
