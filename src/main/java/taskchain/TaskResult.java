/*
 * Two outcome kinds a chain step can record, each carrying output Data. Equality compares the
 * exact subclass and then that data.
 */
package taskchain;

import com.huawei.location.lite.common.chain.Data;

/**
 * 结果
 */
public abstract class TaskResult {

    public static final class SuccessResult extends TaskResult {
        public final Data outputData;

        public SuccessResult() {
            this(Data.b);
        }

        public SuccessResult(Data outputData) {
            this.outputData = outputData;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (other != null) {
                Class<?> cls = other.getClass();
                if (SuccessResult.class == cls && other instanceof SuccessResult) {
                    SuccessResult that = (SuccessResult) other;
                    return outputData.equals(that.outputData);
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "Success {mOutputData=" + outputData + '}';
        }

        @Override
        public int hashCode() {
            // Adding a different constant for each kind means a success and a failure holding
            // equal data always hash differently.
            return 483703957 + outputData.hashCode();
        }
    }

    public static final class FailureResult extends TaskResult {
        public final Data outputData;

        public FailureResult() {
            this(Data.b);
        }

        public FailureResult(Data outputData) {
            this.outputData = outputData;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (other != null) {
                Class<?> cls = other.getClass();
                if (FailureResult.class == cls && other instanceof FailureResult) {
                    FailureResult that = (FailureResult) other;
                    return outputData.equals(that.outputData);
                }
            }
            return false;
        }

        @Override
        public String toString() {
            return "Failure {mOutputData=" + outputData + '}';
        }

        @Override
        public int hashCode() {
            // The constant differs from SuccessResult's, so equal data under the two kinds never
            // collides.
            return -1087636498 + outputData.hashCode();
        }
    }
}
