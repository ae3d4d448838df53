package com.zalvafen.airport.inspect.bean;

/**
 * Mode of a cell in the review's image grid: ADD is the button that picks a new image, PREVIEW a
 * picked image.
 */
public enum ITEM_MODE {
    ADD,
    PREVIEW
}
