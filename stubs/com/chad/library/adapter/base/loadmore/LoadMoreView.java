package com.chad.library.adapter.base.loadmore;

/**
 * Stand-in for the 2.x adapter library com.chad.library.adapter.base, which no registry here
 * serves: the load-more footer's type. Load-more is off while no load-more listener is set, and
 * nothing here sets one, so the footer is never shown.
 */
public abstract class LoadMoreView {
}
