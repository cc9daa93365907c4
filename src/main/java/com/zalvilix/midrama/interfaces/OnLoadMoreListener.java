/*
 * A single no-argument callback signalling that more items should load.
 */
package com.zalvilix.midrama.interfaces;

public interface OnLoadMoreListener {

    public void onLoadMore();
}
