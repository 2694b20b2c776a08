package com.ixtetix.loanpro.net;

import java.util.List;

/**
 * 和服务器交互后回调 交给子类去实现UI的变换
 */
public interface OperatorCallback {
    /**
     * 加载成功
     *
     * @param data
     */
    void success(List<?> data);

    /**
     * 加载失败
     */
    void failed();

    /**
     * 请求出错
     */
    void error();
}
