package token;

import json.JsonName;

public final class TokenInfo {
    @JsonName("expireTime")
    private long expireTime;
    @JsonName("token")
    private String token;

    public final String getToken() {
        return this.token;
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
