package app.response;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the server's answers: the answer code and status beside the subclass's result.
 */
public class BaseResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("status")
    private int status;

    public final int getCode() {
        return code;
    }

    public final int getStatus() {
        return status;
    }
}
