package com.ellelix.collaboration.weight.swipe;

/**
 * Fills the SwipeMenu of a row; called once for each row view the list creates.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
