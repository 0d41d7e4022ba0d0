package cn.droidlover.xdroidmvp.net;

/**
 * cn.droidlover.xdroidmvp.net.IModel
 * 接口返回的外层数据, code 为 200 表示成功
 */
public interface IModel {

    int getCode();

    String getMessage();
}
