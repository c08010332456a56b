/*
 * Static helpers that set or clear the light status bar (8) and light navigation bar (16)
 * appearance bits.
 */
package Teste;

import android.view.WindowInsetsController;

public abstract class SystemBarsAppearance {
    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // The second argument is a mask: only bits inside it change, so other appearance flags are
        // kept.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void clearAppearance(WindowInsetsController windowInsetsController) {
        // 24 is 8 plus 16, so both light bits are cleared in one call.
        windowInsetsController.setSystemBarsAppearance(0, 24);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
