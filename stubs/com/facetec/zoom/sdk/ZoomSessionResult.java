// Stand-in for the FaceTec ZoOm SDK, which no registry serves: only the members the app calls.
package com.facetec.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of one face scan. */
public class ZoomSessionResult implements Parcelable {
    private final ZoomSessionStatus status;
    private final String sessionId;
    private final FaceMetrics faceMetrics;

    public static class FaceMetrics {
        private final String[] auditTrail;
        private final String[] lowQualityAuditTrail;
        private final byte[] faceMap;

        public FaceMetrics(String[] auditTrail, String[] lowQualityAuditTrail, byte[] faceMap) {
            this.auditTrail = auditTrail;
            this.lowQualityAuditTrail = lowQualityAuditTrail;
            this.faceMap = faceMap;
        }

        public String[] getAuditTrailCompressedBase64() { return auditTrail; }

        public String[] getLowQualityAuditTrailCompressedBase64() { return lowQualityAuditTrail; }

        public byte[] getFaceMap() { return faceMap; }
    }

    public ZoomSessionResult(ZoomSessionStatus status, String sessionId, FaceMetrics faceMetrics) {
        this.status = status;
        this.sessionId = sessionId;
        this.faceMetrics = faceMetrics;
    }

    public ZoomSessionStatus getStatus() { return status; }

    public String getSessionId() { return sessionId; }

    public FaceMetrics getFaceMetrics() { return faceMetrics; }

    public static final Creator<ZoomSessionResult> CREATOR = new Creator<ZoomSessionResult>() {
        @Override
        public ZoomSessionResult createFromParcel(Parcel in) {
            ZoomSessionStatus status = ZoomSessionStatus.valueOf(in.readString());
            String sessionId = in.readString();
            FaceMetrics metrics = in.readInt() == 0 ? null
                    : new FaceMetrics(in.createStringArray(), in.createStringArray(), in.createByteArray());
            return new ZoomSessionResult(status, sessionId, metrics);
        }

        @Override
        public ZoomSessionResult[] newArray(int size) {
            return new ZoomSessionResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status.name());
        dest.writeString(sessionId);
        dest.writeInt(faceMetrics == null ? 0 : 1);
        if (faceMetrics != null) {
            dest.writeStringArray(faceMetrics.auditTrail);
            dest.writeStringArray(faceMetrics.lowQualityAuditTrail);
            dest.writeByteArray(faceMetrics.faceMap);
        }
    }
}
