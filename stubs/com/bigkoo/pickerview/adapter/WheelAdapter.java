/*
 * A small stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from this project's callers.
 */
package com.bigkoo.pickerview.adapter;

/** The items of a WheelView. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
