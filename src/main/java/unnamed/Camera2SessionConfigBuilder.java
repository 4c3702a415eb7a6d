/*
 * Turns a camera config and an output size into a session config builder. It first copies the
 * template, device and session callbacks, capture callbacks and options from any default session
 * config the camera config carries. It then layers on the config's own template, callbacks, mirror
 * mode, rotation, physical camera id, stream use case and mapped Camera2 options. Callers may then
 * add surfaces and call build, which snapshots the lists into a SessionConfig. create returns null
 * when the config has no camera id.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Rational;
import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.PreviewPixelHDRnetQuirk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class Camera2SessionConfigBuilder extends ConfigBuilderBase {

    /**
     * When CAMERA_ID is absent, the target-name lookup at the end only feeds a not-null check and
     * null is returned.
     */
    public static Camera2SessionConfigBuilder create(CameraConfig cameraConfig, Size size) {
        CameraId cameraId = (CameraId) cameraConfig.retrieveOption(CameraConfig.CAMERA_ID, null);
        if (cameraId != null) {
            Camera2SessionConfigBuilder builder = new Camera2SessionConfigBuilder();
            SessionConfig sessionConfig = (SessionConfig) cameraConfig.retrieveOption(CameraConfig.SESSION_CONFIG, null);
            DynamicRange defaultRange = DynamicRange.UNSPECIFIED;
            int defaultTemplate = SessionConfig.defaultConfig().repeatingCaptureConfig.templateType;
            // Without a default session config, the template comes from
            // SessionConfig.defaultConfig() and the option base stays DynamicRange.UNSPECIFIED.
            if (sessionConfig != null) {
                defaultTemplate = sessionConfig.repeatingCaptureConfig.templateType;
                // Each callback is appended only if not already present, so duplicates collapse
                // and first-seen order is kept.
                for (CameraDevice.StateCallback callback : (List<CameraDevice.StateCallback>) sessionConfig.deviceStateCallbacks) {
                    if (!builder.deviceStateCallbacks.contains(callback)) {
                        builder.deviceStateCallbacks.add(callback);
                    }
                }
                for (CameraCaptureSession.StateCallback callback2 : (List<CameraCaptureSession.StateCallback>) sessionConfig.sessionStateCallbacks) {
                    if (!builder.sessionStateCallbacks.contains(callback2)) {
                        builder.sessionStateCallbacks.add(callback2);
                    }
                }
                List cameraCaptureCallbacks = sessionConfig.repeatingCaptureConfig.cameraCaptureCallbacks;
                builder.captureConfigBuilder.addAllCameraCaptureCallbacks(cameraCaptureCallbacks);
                defaultRange = sessionConfig.repeatingCaptureConfig.implementationOptions;
            }
            CaptureConfigBuilder configBuilder = builder.captureConfigBuilder;
            // The builder's options are replaced by a mutable copy of the chosen base, so the
            // later insertOption calls for mirror mode and rotation land in this bundle.
            configBuilder.options = MutableOptionsBundle.from(defaultRange);
            // The tone-map option is added only when the config is a CameraConfigProvider, the
            // HDRnet preview quirk is registered and the size's aspect ratio differs from
            // DEFAULT_RATIO. Rational reduces its terms, so 1920x1080 and 3840x2160 compare as the
            // same 16/9.
            if ((cameraConfig instanceof CameraConfigProvider) && ((PreviewPixelHDRnetQuirk) QuirkRegistry.INSTANCE.getQuirk(PreviewPixelHDRnetQuirk.class)) != null && !DefaultRational.DEFAULT_RATIO.equals(new Rational(size.getWidth(), size.getHeight()))) {
                MutableOptionsBundle mutableOptionsBundle = MutableOptionsBundle.create();
                mutableOptionsBundle.insertOption(CaptureOptionIds.createOptionKey(CaptureRequest.TONEMAP_MODE), 2);
                configBuilder.addImplementationOptions(new CaptureOptionIds(17, DynamicRange.fromOptions(mutableOptionsBundle)));
            }
            // A TEMPLATE_TYPE set on the config itself wins, and the default session template is
            // only the fallback.
            configBuilder.templateType = ((Integer) cameraConfig.retrieveOption(CaptureOptionIds.TEMPLATE_TYPE, defaultTemplate)).intValue();
            // If the config sets no callback, a fallback instance is registered instead, so each
            // of the two lists gains at most one entry here.
            CameraDevice.StateCallback callback3 = (CameraDevice.StateCallback) cameraConfig.retrieveOption(CaptureOptionIds.STATE_CALLBACK, new StateCallbackFallback());
            if (!builder.deviceStateCallbacks.contains(callback3)) {
                builder.deviceStateCallbacks.add(callback3);
            }
            CameraCaptureSession.StateCallback callback4 = (CameraCaptureSession.StateCallback) cameraConfig.retrieveOption(CaptureOptionIds.SESSION_STATE_CALLBACK, new SessionStateFallback());
            if (!builder.sessionStateCallbacks.contains(callback4)) {
                builder.sessionStateCallbacks.add(callback4);
            }
            CameraCaptureSession.CaptureCallback cameraCaptureCallback = (CameraCaptureSession.CaptureCallback) cameraConfig.retrieveOption(CaptureOptionIds.CAPTURE_CALLBACK, new CaptureCallbackFallback());
            // The same wrapper goes into the repeating capture config and into the session-level
            // captureCallbacks list.
            CaptureCallbackWrapper captureCallbackWrapper = new CaptureCallbackWrapper(cameraCaptureCallback);
            configBuilder.addCameraCaptureCallback(captureCallbackWrapper);
            if (!builder.captureCallbacks.contains(captureCallbackWrapper)) {
                builder.captureCallbacks.add(captureCallbackWrapper);
            }
            // Mirror mode and rotation are stored only when non-zero, so a zero value leaves the
            // option absent rather than explicit.
            Integer mirrorMode = (Integer) cameraConfig.retrieveOption(CameraConfig.MIRROR_MODE, 0);
            int intValue = mirrorMode;
            if (intValue != 0) {
                if (intValue != 0) {
                    ((MutableOptionsBundle) configBuilder.options).insertOption(CameraConfig.MIRROR_MODE, mirrorMode);
                }
            }
            int targetRotation = cameraConfig.getTargetRotation();
            if (targetRotation != 0) {
                if (targetRotation != 0) {
                    ((MutableOptionsBundle) configBuilder.options).insertOption(CameraConfig.TARGET_ROTATION, Integer.valueOf(targetRotation));
                }
            }
            MutableOptionsBundle mutableOptionsBundle2 = MutableOptionsBundle.create();
            // Both options are inserted even at their defaults: a null physical id, and -1L for
            // the stream use case.
            mutableOptionsBundle2.insertOption(CaptureOptionIds.PHYSICAL_CAMERA_ID, (String) cameraConfig.retrieveOption(CaptureOptionIds.PHYSICAL_CAMERA_ID, null));
            mutableOptionsBundle2.insertOption(CaptureOptionIds.STREAM_USE_CASE, (Long) cameraConfig.retrieveOption(CaptureOptionIds.STREAM_USE_CASE, -1L));
            configBuilder.addImplementationOptions(mutableOptionsBundle2);
            // Camera2-specific options mapped from the config are added last, after the physical
            // id and stream use case bundle.
            configBuilder.addImplementationOptions(Camera2ConfigMapper.convert(cameraConfig).build());
            return builder;
        }
        String target = (String) cameraConfig.retrieveOption(CameraOptionIds.TARGET_NAME, cameraConfig.toString());
        Preconditions.checkNotNull(target, "Implementation is missing option unpacker for ");
        return null;
    }

    public final void addCaptureCallback(CaptureCallbackAdapter callback) {
        this.captureConfigBuilder.addImplementationOptions(callback);
    }

    /**
     * With a null ref, only "Null dynamicRange" is logged and nothing is added. Otherwise the item
     * goes into surfaces and the output config also goes into the capture builder's surface set.
     */
    public final void addSurface(ImageOutputConfig imageOutputConfig, DynamicRangeRef ref, int streamId) {
        ItemBuilder builder = CaptureConfigItem.builder(imageOutputConfig);
        if (ref != null) {
            builder.dynamicRange = ref;
            builder.streamId = streamId;
            CaptureConfigItem item = builder.build();
            this.surfaces.add(item);
            ((HashSet) this.captureConfigBuilder.setSurfaceSet).add(imageOutputConfig);
            return;
        }
        Logger.error("Null dynamicRange");
    }

    /**
     * Every list is copied into a new ArrayList, so later changes to this builder do not alter the
     * returned SessionConfig's lists.
     */
    public final SessionConfig build() {
        return new SessionConfig(new ArrayList(this.surfaces), new ArrayList(this.deviceStateCallbacks), new ArrayList(this.sessionStateCallbacks), new ArrayList(this.captureCallbacks), this.captureConfigBuilder.build(), this.sessionType, this.inputConfiguration, this.sessionParameters);
    }

}
