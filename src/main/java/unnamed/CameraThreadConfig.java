/*
 * Immutable value that pairs the executor running camera work with the handler used for
 * scheduling. Both are required, and equality, hashing and the text form all come from these two
 * fields.
 */
package unnamed;

import java.util.Objects;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraThreadConfig {
    public final Executor cameraExecutor;
    public final Handler schedulerHandler;

    public CameraThreadConfig(Executor executor, Handler handler) {
        // A null argument makes requireNonNull throw NullPointerException with the named message,
        // so the throw after it is never reached.
        if (executor == null) {
            Objects.requireNonNull(executor, "Null cameraExecutor");
            throw null;
        }
        this.cameraExecutor = executor;
        if (handler == null) {
            Objects.requireNonNull(handler, "Null schedulerHandler");
            throw null;
        }
        this.schedulerHandler = handler;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // This compares the same two fields that hashCode mixes, so equal configs always hash
        // alike.
        if (object instanceof CameraThreadConfig) {
            CameraThreadConfig cameraThreadConfig = (CameraThreadConfig) object;
            if (this.cameraExecutor.equals(cameraThreadConfig.cameraExecutor) && this.schedulerHandler.equals(cameraThreadConfig.schedulerHandler)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The executor hash is XORed with the odd constant 1000003 and multiplied by it before the
        // handler hash is XORed in, so swapping the two values usually changes the result.
        return this.schedulerHandler.hashCode() ^ ((this.cameraExecutor.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "CameraThreadConfig{cameraExecutor=" + this.cameraExecutor + ", schedulerHandler=" + this.schedulerHandler + "}";
    }
}
