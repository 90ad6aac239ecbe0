package com.yl.vlibrary.utils.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Stand-in for the app maker's base library com.yl.vlibrary, which can't be had here: the app's load-more footer.
 */
public class CustomLoadMoreView extends LoadMoreView {
}
