// Stand-in for Baidu's TTS SDK: switch for the SDK's logcat output.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    private static boolean printable;

    public static void printable(boolean print) {
        printable = print;
    }

    public static boolean isPrintable() {
        return printable;
    }
}
