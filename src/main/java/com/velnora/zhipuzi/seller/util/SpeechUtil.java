/*
 * Keeps one shared text-to-speech helper that sets up an offline-capable speech synthesizer on a
 * background thread and speaks text once setup has finished. The constructor starts InitThead,
 * which first copies the model files from assets into an app directory (initialEnv) and then
 * configures and authorizes the synthesizer (initialTts). isInit becomes true only when every SDK
 * step in that chain returns 0. speak() starts its own thread that polls isInit every 3 seconds,
 * calls Init() again while setup is not done, and speaks once it is. isInit, initThead,
 * mSpeechSynthesizer and mSpeechDirPath are shared between the init thread and the speak threads.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.os.Environment;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpeechUtil {
    /**
     * Directory that holds the copied model files; initialEnv sets it, and checkOfflineResources
     * and initialTts read it, so initialEnv has to run first, which InitThead.run does.
     */
    private String mSpeechDirPath;

    /**
     * The speech model that checkOfflineResources requires and that initialTts loads into the
     * synthesizer.
     */
    private static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
    private static final String SPEECH_MALE_MODEL_NAME = "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    private Context context;
    private SpeechSynthesizer mSpeechSynthesizer;
    /**
     * Volatile so speak threads see the init thread's write; it turns true only after initTts
     * returned 0.
     */
    private volatile boolean isInit = false;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SpeechUtil instance;

    private SpeechUtil(Context context) {
        // Keeps the application context rather than the caller's, since this object lives for the
        // whole process.
        this.context = context.getApplicationContext();
        isInit = false;
        Init();

    }

    /**
     * Non-null while a setup attempt is running; cleared at the end of run so a later Init() can
     * retry.
     */
    private InitThead initThead;

    /**
     * Synchronized so the constructor and several speak threads cannot start two setup threads; it
     * does nothing when setup is done or already running.
     */
    private synchronized void Init() {
        if (!isInit&&initThead==null) {
            initThead = new InitThead();
            initThead.start();
        }
    }
    private class InitThead extends Thread{
        @Override
        public void run() {
            super.run();
            initialEnv();
            initialTts();
            interrupt();
            // Cleared under the same lock that Init uses, whether setup succeeded or not, because
            // both init steps catch their own exceptions.
            synchronized (SpeechUtil.this) { initThead=null; }
        }
    }

    /**
     * Only the first caller's context is used; later callers' contexts are ignored.
     */
    public static SpeechUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SpeechUtil.class) {
                if (instance == null) {
                    instance = new SpeechUtil(context);
                }
            }
        }
        return instance;
    }

    private boolean checkAuth() {
        AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);
        if (!authInfo.isSuccess()) {
            String errorMsg = authInfo.getTtsError().getDetailMessage();
            System.out.println("测试授权失败：" + errorMsg);
            return false;
        } else {
            System.out.println("测试验证通过，离线正式授权文件存在。");
            return true;
        }
    }

    /**
     * Only the text model and the female speech model are checked; canRead is false for a missing
     * file too.
     */
    private boolean checkOfflineResources() {
        String[] filenames = {TEXT_MODEL_NAME, SPEECH_FEMALE_MODEL_NAME};
        for (int i = 0; i < filenames.length; i++) {
            String filename = mSpeechDirPath + "/" + filenames[i];
            File file = new File(filename);
            if (!file.canRead()) {
                System.out.println("测试[ERROR] 文件不存在或者不可读取，请从assets目录复制同名文件到：" + filename);
                System.out.println("测试[ERROR] 初始化失败！！！");
                return false;
            }
        }
        return true;
    }

    /**
     * With storage mounted and an external files dir of /x/files, the path becomes
     * /x/files/baiduTTS; otherwise the internal files dir is used. Any exception is printed and
     * skips the remaining copies.
     */
    private void initialEnv() {
        try {
            if (hasSDcard()) {
                mSpeechDirPath = context.getExternalFilesDir(null).getAbsolutePath() + "/" + SAMPLE_DIR_NAME;
            } else {
                mSpeechDirPath = context.getFilesDir().getAbsolutePath() + "/" + SAMPLE_DIR_NAME;
            }
            // If mkdirs fails, the app-specific external subdirectory is used instead.
            if (!makeDir(mSpeechDirPath)) {
                mSpeechDirPath = context.getExternalFilesDir(SAMPLE_DIR_NAME).getAbsolutePath();
            }
            copyFromAssetsToSdcard(false, SPEECH_FEMALE_MODEL_NAME, mSpeechDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
            copyFromAssetsToSdcard(false, SPEECH_MALE_MODEL_NAME, mSpeechDirPath + "/" + SPEECH_MALE_MODEL_NAME);
            copyFromAssetsToSdcard(false, TEXT_MODEL_NAME, mSpeechDirPath + "/" + TEXT_MODEL_NAME);
        } catch (Exception e) {
            System.out.println("测试离线：" + e.toString());
        }
    }

    /**
     * Each SDK call here returns 0 on success. The first nonzero result returns early and leaves
     * isInit false, so speak keeps polling and retrying.
     */
    private void initialTts() {
        int result;
        try {
            TtsMode ttsMode = TtsMode.MIX;
            if (!checkOfflineResources()) {
                return;
            }
            this.mSpeechSynthesizer = SpeechSynthesizer.getInstance();
            this.mSpeechSynthesizer.setContext(this.context.getApplicationContext());
            result = this.mSpeechSynthesizer.setAppId("YOUR_APP_ID");
            if (result != 0) {
                return;
            }
            result = this.mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");
            if (result != 0) {
                return;
            }
            if (!this.checkAuth()) {
                return;
            }
            result = this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSpeechDirPath + "/" + TEXT_MODEL_NAME);
            if (result != 0) {
                return;
            }
            result = this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSpeechDirPath + "/" + SPEECH_FEMALE_MODEL_NAME);
            if (result != 0) {
                return;
            }
            // These results are overwritten without being checked; only the initTts result decides
            // success.
            result = this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
            result = this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
            //语速
            result = this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
            //语调
            result = this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "9");
            result = this.mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_SYNTHESIZE_WIFI);
            this.mSpeechSynthesizer.setStereoVolume(1, 1);
            result = this.mSpeechSynthesizer.initTts(ttsMode);
            System.out.println("测试reslut3:" + result);
            if (result != 0) {
                return;
            }
            LoggerProxy.printable(true); // 日志打印在logcat中
            // Set last, so a speak thread that sees true finds a fully configured synthesizer.
            isInit = true;
        } catch (Exception e) {
        }
    }

    /**
     * 将assets中的资源文件拷贝到SD卡中使用
     *
     * @param isCover 是否覆盖已存在的目标文件
     * @param source  assets中的文件名
     * @param dest    目标文件路径
     */
    private void copyFromAssetsToSdcard(boolean isCover, String source, String dest) {
        // With isCover false, the asset is copied only when the on-disk length differs from the
        // asset stream's available() count, so a file that matches is kept.
        File file = new File(dest);
        FileOutputStream os = null;
        InputStream is = null;
        try {
            if (isCover) {
                file.delete();
                is = context.getResources().getAssets().open(source);
                String path = dest;
                os = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1.
                while ((length = is.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
            } else {
                if (!file.exists()) {
                    // A new file starts empty, so its length is 0. For a 1000-byte asset, 0 !=
                    // 1000, so the file is deleted and copied.
                    file.createNewFile();
                    System.out.println("测试来这了:" + source + ":" + dest);
                    int length = getFileLength(file);
                    is = context.getResources().getAssets().open(source);
                    if (length != is.available()) {
                        file.delete();
                        String path = dest;
                        os = new FileOutputStream(path);
                        byte[] buffer = new byte[1024];
                        int count;
                        while ((count = is.read(buffer)) != -1) {
                            os.write(buffer, 0, count);
                        }
                    }
                } else {
                    // An existing file whose length equals the asset's available() count is left
                    // untouched.
                    int length = getFileLength(file);
                    is = context.getResources().getAssets().open(source);
                    if (length != is.available()) {
                        file.delete();
                        String path = dest;
                        os = new FileOutputStream(path);
                        byte[] buffer = new byte[1024];
                        int count;
                        while ((count = is.read(buffer)) != -1) {
                            os.write(buffer, 0, count);
                        }
                    }
                }


            }
        } catch (FileNotFoundException e) {
            System.out.println("测试离线：" + e.toString());

        } catch (IOException e) {
            System.out.println("测试离线：" + e.toString());

        } finally {
            // Each stream is closed in its own try, so a failed close does not skip the other.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    System.out.println("测试离线：" + e.toString());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    System.out.println("测试离线：" + e.toString());
                }

            }
        }

    }

    /**
     * Reads the size through available() on a fresh stream; it is 0 when the file is missing or
     * cannot be opened.
     */
    private int getFileLength(File file) {
        int length = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                length = fis.available();
            } catch (Exception e) {

            }
        }
        return length;
    }

    /**
     * 在后台线程中等待初始化完成后合成并播放文本
     */
    public void speak(String str) {
        // Each call starts its own thread for the given text.
        new Thread(){
            @Override
            public void run() {
                super.run();

                // The loop ends through interrupt(), either after speak() is called or on an
                // exception.
                while (!isInterrupted()) {
                    try {
                        if (isInit) {
                            if (mSpeechSynthesizer == null) {
                                mSpeechSynthesizer = SpeechSynthesizer.getInstance();
                            }
                            int result = mSpeechSynthesizer.speak(str);
                            if (result != 0) {
                                MyLogUtils.printf(1, "speechUtils", "合成器失败");
                            }
                            interrupt();
                        } else {
                            try {
                                // Starts a new setup attempt if none is running, then waits 3
                                // seconds before checking again.
                                Init();
                                Thread.sleep(3000);
                            } catch (Exception e) {
                            }
                        }

                    }catch (Exception e){
                       // Any exception ends this thread without speaking.
                       interrupt();
                    }
                }
            }
        }.start();
    }

    private boolean makeDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    public static boolean hasSDcard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only or missing storage means internal storage is used.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
