package com.velrenix.fm.Utility;

/**
 * Watches for the Home key. SlidingUpActivity only ever stops it.
 */
public class HomeWatcher {

    public void stopWatch() {
    }
}
