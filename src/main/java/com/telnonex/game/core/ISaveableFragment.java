/*
 * Declares save and getValues for implementers, with no required call order.
 */
package com.telnonex.game.core;

public interface ISaveableFragment {
    public void save();

    void getValues();

}
