/*
 * A small stand-in for the Baidu Map SDK (com.baidu.mapapi), a plain stand-in that keeps state and listeners, written from this project's callers.
 */
package com.baidu.mapapi.map;

/** What an overlay is to be. */
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
