package com.ralvobex.baidutts.listener;

/**
 * 发给主线程 Handler 的消息 what
 */
public interface MainHandlerConstant {
    int INIT_SUCCESS = 3;// 初始化成功
    int RECREATE_SYNTHESIZER = 4;// 重新创建合成器
}
