package app.controller;

import app.game.elements.Element;

/**
 * Handles a newly placed element: bounces its neighbours and records on the board what the steps
 * remove, hint or count (ElementMatchHandler).
 */
public interface MatchController {

    /** target is the element just placed; source the element it stuck to, or null at the top. */
    void handleMatch(Element target, Element source);
}
