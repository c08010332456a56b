package Teste;

/** A renderer of one track type. */
public abstract class RendererBase {
    public final int trackType;

    public RendererBase(int trackType) {
        this.trackType = trackType;
    }

    // Packs format, adaptive and tunneling support into one capabilities value.
    public static int createCapabilities(int formatSupport, int adaptiveSupport, int tunnelingSupport) {
        return formatSupport | adaptiveSupport | tunnelingSupport;
    }

    public abstract void handleMessage(int messageType, Object message);

    public abstract void onDisabled();

    public abstract void onPositionReset(long positionUs);

    public abstract int supportsFormat(TrackFormat format);

    public abstract String getName();
}
