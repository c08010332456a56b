package Teste;

/**
 * Builds a {@link FlagsMessage}, starting from a new instance (request 4 of the default instance).
 */
public final class FlagsMessageBuilder {
    public final FlagsMessage defaultInstance;
    public FlagsMessage instance;

    public FlagsMessageBuilder(FlagsMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (FlagsMessage) defaultInstance.dispatch(4);
    }
}
