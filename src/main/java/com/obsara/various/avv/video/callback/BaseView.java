/*
 * Callback interface through which a view receives its presenter of type T.
 */
package com.obsara.various.avv.video.callback;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
