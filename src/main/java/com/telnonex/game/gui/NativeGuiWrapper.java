/*
 * Declares one contract: implementers provide a no-argument destroy().
 */
package com.telnonex.game.gui;

public interface NativeGuiWrapper {
    void destroy();
}
