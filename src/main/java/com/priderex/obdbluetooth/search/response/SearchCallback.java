/*
 * Receives the progress of a device search, one SearchResult per found device.
 */
package com.priderex.obdbluetooth.search.response;

import com.priderex.obdbluetooth.search.SearchResult;

public interface SearchCallback {
    void onSearchStarted();

    void onDeviceFound(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
