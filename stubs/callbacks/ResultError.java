// Stand-in for the Zendesk Support SDK's error, which no registry serves: only the members the app calls.
package callbacks;

public class ResultError {
    private final String reason;

    public ResultError(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
