package com.obsara.various.avv.video.callback;

public interface BaseView<T> {
    void onResult(T filmBean);
}
