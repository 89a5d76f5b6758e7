// Stand-in for Firebase In-App Messaging's analytics event message, which no registry serves: only the members the app calls.
package proto;

import com.google.firebase.inappmessaging.EventType;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** One engagement event of an in-app message campaign, written in protobuf wire form. */
public final class EventProto {
    private final String token;
    private final long clientTimestampMillis;
    private final EventType eventType;

    private EventProto(Builder builder) {
        this.token = builder.token;
        this.clientTimestampMillis = builder.clientTimestampMillis;
        this.eventType = builder.eventType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The message in protobuf wire form; unset fields are left out. */
    public byte[] toByteArray() {
        try {
            int size = 0;
            if (token != null) size += CodedOutputStream.computeStringSize(1, token);
            size += CodedOutputStream.computeInt64Size(2, clientTimestampMillis);
            if (eventType != null) size += CodedOutputStream.computeEnumSize(3, eventType.getNumber());
            byte[] bytes = new byte[size];
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            if (token != null) out.writeString(1, token);
            out.writeInt64(2, clientTimestampMillis);
            if (eventType != null) out.writeEnum(3, eventType.getNumber());
            out.checkNoSpaceLeft();
            return bytes;
        } catch (IOException e) {
            throw new IllegalStateException("Writing an event to a byte array failed", e);
        }
    }

    /** Collects the fields of an event. */
    public static final class Builder {
        private String token;
        private long clientTimestampMillis;
        private EventType eventType;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setClientTimestampMillis(long clientTimestampMillis) {
            this.clientTimestampMillis = clientTimestampMillis;
            return this;
        }

        public Builder setEventType(EventType eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventProto build() {
            return new EventProto(this);
        }
    }
}
