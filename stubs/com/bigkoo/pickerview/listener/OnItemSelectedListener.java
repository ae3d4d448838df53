/*
 * A small stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from this project's callers.
 */
package com.bigkoo.pickerview.listener;

/** Told the index a WheelView settles on after the user turns it. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
