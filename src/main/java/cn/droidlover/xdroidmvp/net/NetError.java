/*
 * Network failure that pairs a message with an int type for error handlers to branch on.
 */
package cn.droidlover.xdroidmvp.net;

/**
 * cn.droidlover.xdroidmvp.net.NetError
 * type: 服务器返回的 code (-1002 token 失效), 或下面的类型
 */
public class NetError extends Exception {

    public static final int ParseError = 0;
    public static final int NoConnectError = 1;
    public static final int OtherError = 2;

    private int type;

    public NetError(String message, int type) {
        super(message);
        this.type = type;
    }

    public NetError(Throwable cause, int type) {
        // Copies the cause's message so getMessage shows it, and keeps the cause for its stack
        // trace.
        super(cause.getMessage(), cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
