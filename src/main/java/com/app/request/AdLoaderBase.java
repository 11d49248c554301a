/*
 * Holds the position and request queue that a loader walks, and leaves loadNext to subclasses such
 * as AdLoader.
 */
package com.app.request;

import java.util.Queue;

public abstract class AdLoaderBase {
    private int position;
    private Queue<RequestQueueBean> queue;

    public final Queue<RequestQueueBean> getQueue() {
        return queue;
    }

    public final void setQueue(Queue<RequestQueueBean> queue) {
        this.queue = queue;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    public abstract void loadNext();
}
