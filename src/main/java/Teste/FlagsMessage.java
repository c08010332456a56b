/*
 * Holds seven boolean flags for the LiteMessage runtime, with a presence bit for each in bitField.
 * A shared default instance is created and registered when the class loads. dispatch hands the
 * runtime its schema info, new instances, builders or that default. The static setters change a
 * given instance in place, and the getters read the stored values, which start false.
 */
package Teste;

public final class FlagsMessage extends LiteMessage {
    /**
     * Presence bits: enabled 1, visible 2, locked 4, pinned 8, compact 16, expanded 32,
     * highlighted 64.
     */
    private int bitField;
    private boolean visible;
    private boolean locked;
    private boolean pinned;
    private boolean expanded;
    private boolean compact;
    private boolean enabled;
    private boolean highlighted;
    private static final FlagsMessage defaultInstance;

    static {
        // Registration runs once at class load, so the default exists before newBuilder or
        // dispatch can use it.
        defaultInstance = new FlagsMessage();
        LiteMessage.registerDefaultInstance(FlagsMessage.class, defaultInstance);
    }

    // Answers the message runtime's requests by index
    @Override // Teste.LiteMessage
    public final Object dispatch(int i) {
        // Switches on i − 1: i = 1 returns byte 1, i = 3 the schema info, i = 4 a fresh instance,
        // i = 5 a builder and i = 6 the default. Any other i, 2 included, reaches throw null and
        // raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Eight placeholder strings go into the schema info alongside the default
                // instance.
                Object[] objects = {"", "", "", "", "", "", "", ""};
                return new MessageInfo(FlagsMessage.defaultInstance, "", objects);
            case 3:
                return new FlagsMessage();
            case 4:
                return new FlagsMessageBuilder(FlagsMessage.defaultInstance);
            case 5:
                return FlagsMessage.defaultInstance;
            default:
                throw null;
        }
    }

    public static FlagsMessageBuilder newBuilder() {
        // Casts the builder that the base class creates from the default instance to
        // FlagsMessageBuilder.
        return (FlagsMessageBuilder) defaultInstance.createBuilder();
    }

    public static FlagsMessage getDefaultInstance() {
        return FlagsMessage.defaultInstance;
    }

    public static void setExpanded(FlagsMessage instance, boolean value) {
        // The bit is set even when value is false, so bitField records that a setter ran, not the
        // flag's value. No setter ever clears a bit.
        instance.bitField |= 32;
        instance.expanded = value;
    }

    public static void setCompact(FlagsMessage instance, boolean value) {
        instance.bitField |= 16;
        instance.compact = value;
    }

    public static void setEnabled(FlagsMessage instance, boolean value) {
        instance.bitField |= 1;
        instance.enabled = value;
    }

    public static void setHighlighted(FlagsMessage instance, boolean value) {
        instance.bitField |= 64;
        instance.highlighted = value;
    }

    public static void setVisible(FlagsMessage instance, boolean value) {
        instance.bitField |= 2;
        instance.visible = value;
    }

    public static void setLocked(FlagsMessage instance, boolean value) {
        instance.bitField |= 4;
        instance.locked = value;
    }

    public static void setPinned(FlagsMessage instance, boolean value) {
        instance.bitField |= 8;
        instance.pinned = value;
    }

    public final boolean getVisible() {
        return visible;
    }

    public final boolean getLocked() {
        return locked;
    }

    public final boolean getPinned() {
        return pinned;
    }

    public final boolean getExpanded() {
        return expanded;
    }

    public final boolean getCompact() {
        return compact;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final boolean getHighlighted() {
        return highlighted;
    }
}
