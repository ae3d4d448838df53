package com.zalvafen.airport.inspect.listener;

/**
 * An image was removed from an image grid: its former position, and whether no image is left.
 */
public interface ImageDeleteListener {
    void onImageDelete(int position, boolean allDeleted);
}
