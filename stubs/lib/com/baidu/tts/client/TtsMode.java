// Stand-in for Baidu's TTS SDK: the synthesis modes (only MIX is used).
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
