/*
 * Callback contracts for playback end, item clicks and generic object observation.
 */
package com.wellerix.Feeds;

public interface CallBacks {

    interface playerCallBack{
        void onPlayingEnd();
        void onItemClickOnItem(Integer position);
    }

    public void callbackObserver(Object object);

}
