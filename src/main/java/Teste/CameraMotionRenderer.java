/*
 * Renderer that reports support only for tracks whose MIME type is application/x-camera-motion,
 * and that forwards resets to a MotionListener. The listener arrives through message type 8. Until
 * it is set, disabling and position resets do nothing.
 */
package Teste;

public final class CameraMotionRenderer extends RendererBase {
    public MotionListener listener;

    public CameraMotionRenderer(int i) {
        super(i);
    }

    @Override
    public final void handleMessage(int messageType, Object message) {
        // Only message type 8 is handled, and it replaces any earlier listener. All other message
        // types are ignored.
        if (messageType == 8) {
            this.listener = (MotionListener) message;
        }
    }

    @Override
    public final void onDisabled() {
        MotionListener motionListener = this.listener;
        if (motionListener != null) {
            motionListener.onReset();
        }
    }

    @Override
    public final void onPositionReset(long positionUs) {
        MotionListener motionListener = this.listener;
        if (motionListener != null) {
            motionListener.onReset();
        }
    }

    @Override
    public final int supportsFormat(TrackFormat format) {
        // Capability 4 is returned for the matching MIME type and 0 for every other format.
        return "application/x-camera-motion".equals(format.mimeType) ? RendererBase.createCapabilities(4, 0, 0) : RendererBase.createCapabilities(0, 0, 0);
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }
}
