// A plain stand-in for the engine's Java base class (com.wardrumstudios.utils.WarMedia), which ships with the native engine and is not
// rebuilt here. It holds only the members GTASA uses; the engine's own work behind them is not reproduced.
package com.wardrumstudios.utils;

import com.nvidia.devtech.NvEventQueueActivity;

public class WarMedia extends NvEventQueueActivity {

    /** Set by the game before onCreate when it wants accelerometer input. */
    public boolean wantsAccelerometer;

    public WarMedia() {
    }

    /** A command the engine sends to the Java side; the base knows none and reports it as not handled. */
    public boolean ServiceAppCommand(String cmd, String param1) {
        return false;
    }

    /** A value query the engine sends to the Java side; the base knows none and answers 0. */
    public int ServiceAppCommandValue(String cmd, String param1) {
        return 0;
    }
}
