// Stand-in for the Baidu TTS SDK (com.baidu.tts.client): engine mode.
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
