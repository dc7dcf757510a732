// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizer). No sound is made: the
// engine keeps its parameters and records every text it is asked to speak (getSpokenTexts).
// auth succeeds once an app id and an api key are set; speak answers 0 after initTts, else -1.
package com.baidu.tts.client;

import android.content.Context;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.auth.TtsError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI = "HIGH_SPEED_SYNTHESIZE_WIFI";

    private static final SpeechSynthesizer instance = new SpeechSynthesizer();

    private Context context;
    private String appId;
    private String apiKey;
    private final Map<String, String> params = new HashMap<>();
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean initialized;
    private final List<String> spoken = new ArrayList<>();

    public static SpeechSynthesizer getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        if (appId == null || apiKey == null) {
            return new AuthInfo(new TtsError("appId or apiKey not set"));
        }
        return new AuthInfo(null);
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int setStereoVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        return 0;
    }

    public int initTts(TtsMode mode) {
        initialized = true;
        return 0;
    }

    public int speak(String text) {
        if (!initialized) {
            return -1;
        }
        synchronized (spoken) {
            spoken.add(text);
        }
        return 0;
    }

    /** Texts spoken so far, oldest first; for tests. */
    public List<String> getSpokenTexts() {
        synchronized (spoken) {
            return Collections.unmodifiableList(new ArrayList<>(spoken));
        }
    }

    /** A parameter set through setParam; for tests. */
    public String getParam(String key) {
        return params.get(key);
    }
}
