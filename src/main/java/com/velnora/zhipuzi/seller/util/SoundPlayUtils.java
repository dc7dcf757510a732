/*
 * Turns a price, a pickup code or a named prompt into a list of clip keys, maps each key to a
 * Sound, and plays the queued Sounds one after another. The public entry methods build the key
 * list and hand it to playSeqSounds, which appends to mSoundQueue and, when nothing is playing,
 * posts START_PLAY to a background HandlerThread. playNextSound then polls one Sound and sends it
 * to a SoundPool (asset clips, type 0) or a MediaPlayer (raw resources, type 1). Each player's
 * load or completion callback calls playNextSound again, so the chain runs until the queue is
 * empty. mPlaying, mSoundQueue and mCurrentSound are the state this chain shares.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SoundPlayUtils {
    private static String TAG = "SoundPlayUtils";

    /**
     * Created lazily by loadSound and discarded by releaseSound, so a fresh pool is built after
     * each release.
     */
    private static SoundPool mSoundPlayer;
    /**
     * Singleton set by newInstance; the handler in init calls playNextSound on it.
     */
    private static SoundPlayUtils soundPlayUtils;

    private AssetManager mAssetManager;

    /**
     * Keys emitted by convertPrice; each must equal a key put into mAmounts in init, or its clip
     * becomes a null queue entry and is skipped.
     */
    private static final String MERCHANT = "merchant";

    private static final String YUAN = "yuan";

    private static final String DOT = "dot";

    private static final String WAN = "wan";

    private static final String YI = "yii";

    /**
     * The Sound being played; loadSound, loadSoundMedia and the load callback read it, and
     * playNextSound replaces it.
     */
    private Sound mCurrentSound;

    private Handler mVoiceHandler;

    private static final int START_PLAY = 1;

    private MediaPlayer mediaPlayer;
    /**
     * Set while the chain runs and cleared when playNextSound finds the queue empty or the wait is
     * interrupted; playSeqSounds checks it to decide whether to start a new chain.
     */
    private boolean mPlaying;

    /**
     * Maps clip keys to Sound entries; filled once in init and only read afterwards.
     */
    private HashMap<String, Sound> mAmounts = new HashMap<String, Sound>();

    /**
     * FIFO of Sounds waiting to play; unknown keys are stored as null and skipped by
     * playNextSound.
     */
    private Queue<Sound> mSoundQueue = new LinkedList<Sound>();

    /**
     * Place words indexed by rankPos in unitPrice: index 0 for the thousands place, 1 for
     * hundreds, 2 for tens.
     */
    private static String[] units;
    static {
        units = new String[]{ // 单位一定是10,100,1000
                "qian", "bai", "shi"};
    }

    private SoundPlayUtils() {
        init();
    }

    /**
     * Each character becomes its own key, so "A12" yields "A", "1", "2" and then the pickup
     * prompt; only digit keys have clips, so other characters are skipped at play time.
     */
    private void convertCode(List<String> result, String code) {
        for (int i = 0; i < code.length(); i++) {
            System.out.println("测试：" + code.charAt(i));
            result.add(code.charAt(i) + "");
        }
        result.add("PLAY_QUCAN");
    }

    /**
     * Builds the spoken form of a validated price: merchant prompt, the integer part split into a
     * yi section, a wan section and a last section of four digits, then dot and each decimal
     * digit, then yuan. For example "1234.50" becomes merchant,1,qian,2,bai,3,shi,4,dot,5,yuan.
     */
    private void convertPrice(List<String> result, String price) {
        result.add(MERCHANT);
        String[] dotPrice = price.split("\\.");
        // Trailing decimal zeros are trimmed first: "12.0" and "12.00" become "12", "12.50"
        // becomes "12.5", while "12.05" is left alone.
        if (dotPrice.length == 2) {
            if (dotPrice[1].length() == 1 && "0".equals(dotPrice[1])) {
                price = dotPrice[0];
            } else if (dotPrice[1].length() == 2) {
                char[] chars = dotPrice[1].toCharArray();
                if (chars[0] == '0' && chars[1] == '0') {
                    price = dotPrice[0];
                } else if (chars[0] != '0' && chars[1] == '0') {
                    dotPrice[1] = String.valueOf(chars[0]);
                    price = dotPrice[0] + "." + chars[0];
                }
            }
        }
        String[] intDotPrice = price.split("\\.");
        String intPrice = intDotPrice[0];
        int pos = 0;
        // isLegalPrice caps the integer part at 12 digits, so the yi slice has 1 to 4 digits; pos
        // marks where the next section starts.
        if (intPrice.length() > 8) { // 有亿
            String yii = intPrice.substring(0, intPrice.length() - 8);
            pos = intPrice.length() - 8;
            List<String> timeUnitSequence = unitPrice(yii);
            result.addAll(timeUnitSequence);
            result.add(YI);
        }
        // The wan slice is the digits before the last four; "120000" gives shi,2,wan, while an
        // all-zero slice, as in "100000000", yields no tokens and so no wan word.
        if (intPrice.length() > 4) { // 有万
            String wan = intPrice.substring(pos, intPrice.length() - 4);
            List<String> timeUnitSequence = unitPrice(wan);
            result.addAll(timeUnitSequence);
            pos = intPrice.length() - 4;
            if (!timeUnitSequence.isEmpty()) {
                result.add(WAN);
            }
        }
        // Only a bare "0" integer part is read as zero; a zero last section of a longer number,
        // like "0000", produces nothing.
        String qian = intPrice.substring(pos, intPrice.length());
        if ("0".equals(qian)) {
            result.add("0");
        } else {
            List<String> timeUnitSequence = unitPrice(qian);
            result.addAll(timeUnitSequence);
        }

        // Decimal digits are read one by one after the dot word, e.g. ".05" gives dot,0,5.
        if (intDotPrice.length == 2) {
            result.add(DOT);
            int dotPriceLength = intDotPrice[1].length();
            for (int i = 0; i < dotPriceLength; i++) {
                result.add(String.valueOf(intDotPrice[1].charAt(i)));
            }
        }
        result.add(YUAN);
    }

    /**
     * Starts the worker thread that begins each playback chain and fills the key-to-Sound table;
     * runs once, from the private constructor.
     */
    private void init() {
        HandlerThread handlerThread = new HandlerThread("handler-thread");
        handlerThread.start();
        mVoiceHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case START_PLAY:
                        soundPlayUtils.playNextSound();
                        break;
                }
            }
        };

        // Type 0 entries: the number is the wait in milliseconds after the clip starts, and the
        // name is the asset file without ".mp3".
        mAmounts.put("merchant", new Sound(1000, "shouyintai", 0));
        mAmounts.put("1", new Sound(500, "one", 0));
        mAmounts.put("2", new Sound(500, "two", 0));
        mAmounts.put("3", new Sound(500, "three", 0));
        mAmounts.put("4", new Sound(500, "four", 0));
        mAmounts.put("5", new Sound(500, "five", 0));
        mAmounts.put("6", new Sound(500, "six", 0));
        mAmounts.put("7", new Sound(500, "seven", 0));
        mAmounts.put("8", new Sound(500, "eight", 0));
        mAmounts.put("9", new Sound(500, "nine", 0));
        mAmounts.put("shi", new Sound(600, "ten", 0));
        mAmounts.put("bai", new Sound(600, "bai", 0));
        mAmounts.put("qian", new Sound(600, "qian", 0));
        mAmounts.put("wan", new Sound(600, "wan", 0));
        mAmounts.put("dot", new Sound(600, "point", 0));
        mAmounts.put("0", new Sound(500, "zero", 0));
        mAmounts.put("yuan", new Sound(600, "yuan", 0));
        mAmounts.put("yii", new Sound(600, "yi", 0));

        // 播放音频资源
        mAmounts.put("PLAY_MUSIC_TANGSHI", new Sound(R.raw.kuaicansaoma, "kuaicansaoma", 1));
        // Type 1 entries keep a raw resource ID in the duration slot, which loadSoundMedia passes
        // to openRawResourceFd.
        mAmounts.put("PLAY_MUSIC_ONCE", new Sound(R.raw.lewaimaiorder, "lewaimaiorder", 1));// 新订单
        mAmounts.put("PLAY_MUSIC_WAIMAICANCEL", new Sound(R.raw.waimaicancel, "waimaicancel", 1));// 外卖取消
        mAmounts.put("PLAY_MUSIC_ZHENGCAN_JIACAI", new Sound(R.raw.zhengcanjiacai, "zhengcanjiacai", 1));
        mAmounts.put("PLAY_MUSIC_ZHENGCAN_KAITAI", new Sound(R.raw.zhengcankaitai, "zhengcankaitai", 1));
        mAmounts.put("PLAY_MUSIC_SHOUYINTAI", new Sound(R.raw.shouyintai, "shouyintai", 1));// 收银台
        mAmounts.put("PLAY_MUSIC_YUYUE", new Sound(R.raw.yuyueorder, "yuyueorder", 1));// 预约订单
        mAmounts.put("PLAY_MUSIC_NOTIFY", new Sound(R.raw.servicenotify, "servicenotify", 1));// 服务通知
        mAmounts.put("PLAY_QUCAN", new Sound(R.raw.qucan, "qucan", 1));// 取餐
    }

    /**
     * Accepts only digits and at most one dot, a non-empty integer part of at most 12 digits, and
     * no leading zero unless a dot follows. "0.5" and "12." pass; ".5", "012", "1.2.3" and ""
     * fail.
     */
    private boolean isLegalPrice(String price) {
        int len = price.length();
        boolean isLegal = true;
        for (int i = 0; i < len; i++) {
            isLegal = (Character.isDigit(price.charAt(i)) || price.charAt(i) == '.');
            if (!isLegal) {
                break;
            }
        }
        if (isLegal) {
            // The -1 limit keeps trailing empty parts, so "1.2." splits into three parts and is
            // rejected.
            String[] dotPrice = price.split("\\.", -1);
            if (dotPrice.length > 2 || dotPrice[0].length() == 0 || dotPrice[0].length() > 12) {
                isLegal = false;
            }
        }
        if (isLegal) {
            if (price.length() >= 2 && price.charAt(0) == '0' && price.charAt(1) != '.') {
                isLegal = false;
            }
        }
        return isLegal;
    }

    /**
     * Loads mCurrentSound from assets into the SoundPool; playback starts only when the
     * asynchronous load completes, in the listener below.
     */
    private void loadSound() {
        if (mSoundPlayer == null) {
            // 按SDK版本创建SoundPool
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build();
                mSoundPlayer = new SoundPool.Builder()
                        .setAudioAttributes(audioAttributes)
                        .setMaxStreams(5)
                        .build();
            } else {
                mSoundPlayer = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            }
            mAssetManager = BaseApplication.getInstance().getAssets();
            // 数据加载完成通知
            mSoundPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    Log.i(TAG, "测试：onLoadComplete sampleId: " + sampleId + ":" + status);
                    // Status 0 means the sample loaded; otherwise the pool is dropped and the
                    // chain moves on.
                    if (status == 0) {
                        mPlaying = true;
                        int streamID = startPlayer(sampleId);
                        // play returns 0 when no stream could be started; the pool is released and
                        // the next Sound is tried so the chain does not stall.
                        if (streamID == 0) {
                            Log.i(TAG, "streamID == 0");
                            releaseSound();
                            playNextSound();
                            return;
                        }
                        // Sleeping for the clip's duration holds off the next clip until this one
                        // has been heard; an interrupt ends the chain with mPlaying cleared.
                        try {
                            Thread.sleep(mCurrentSound.duration);
                            // The yuan clip ends every price, so the pool and the samples loaded
                            // for that price are released there.
                            if (YUAN.equals(mCurrentSound.soundName)) {
                                releaseSound();
                            }
                            playNextSound();
                        } catch (InterruptedException e) {
                            mPlaying = false;
                        }
                    } else {
                        Log.i(TAG, "status != 0");
                        releaseSound();
                        playNextSound();
                    }
                }

            });
        }

        try {
            // Each clip is loaded afresh from "<soundName>.mp3"; a missing asset or other failure
            // skips to the next Sound.
            AssetFileDescriptor fileDescriptor = mAssetManager.openFd(mCurrentSound.soundName + ".mp3");
            mSoundPlayer.load(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength(), 1);
            fileDescriptor.close();
        } catch (Exception e) {
            Log.i(TAG, "AssetFileDescriptor load IOException");
            playNextSound(); // 加载失败时跳到下一个声音
        }

    }

    /**
     * Plays a type 1 Sound; prepareAsync returns at once, onPrepared starts playback and
     * onCompletion advances the chain.
     */
    private void loadSoundMedia() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // 通过异步的方式装载媒体资源
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlaying = true;
                    mediaPlayer.start();// 开始播放
                }
            });
            /*
             * 为MediaPlayer注册一个setOnCompletionListener监听器，
			 * 当播放完毕时,进行mediaPlayer的release操作
			 */
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and nulled so the next type 1 Sound builds a new one;
                    // locking on the instance matches the synchronized methods, so clearing
                    // mPlaying and polling the queue happen together.
                    mp.stop();
                    mp.release();
                    mediaPlayer = null;
                    synchronized (SoundPlayUtils.this) {
                        mPlaying = false;
                        playNextSound();
                    }
                }
            });
        }
        try {
            AssetFileDescriptor assetFileDescriptor = BaseApplication.getInstance().getResources()
                    .openRawResourceFd(mCurrentSound.duration);
            // reset returns a reused player to the idle state so setDataSource is allowed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepareAsync();// 准备
        } catch (Exception e) {
            System.out.println("测试：" + e.toString());
            playNextSound();
        }
    }


    /**
     * Creates the single instance lazily with double-checked locking; the constructor starts the
     * worker thread and fills the clip table.
     */
    public static SoundPlayUtils newInstance() {
        if (soundPlayUtils == null) {
            synchronized (SoundPlayUtils.class) {
                if (soundPlayUtils == null) {
                    soundPlayUtils = new SoundPlayUtils();
                }
            }
        }
        return soundPlayUtils;
    }

    /**
     * Takes the next Sound, marks playback active and dispatches on its type; a null entry from an
     * unknown key is skipped by recursing. With an empty queue it clears mPlaying, which ends the
     * chain.
     */
    private synchronized void playNextSound() {
        if (!mSoundQueue.isEmpty()) {
            mCurrentSound = mSoundQueue.poll();
            mPlaying = true;
            if (mCurrentSound == null) {
                playNextSound();
                return;
            }
            if (mCurrentSound.type == 0) {
                loadSound();
            } else {
                loadSoundMedia();//播放音频
            }
        } else {
            mPlaying = false;
            Log.i(TAG, "startPlayer end :ThreadName" + Thread.currentThread());
        }
    }

    /**
     * Appends the Sounds for the keys in order. START_PLAY is posted only when the queue is empty
     * and nothing plays; otherwise the running chain reaches the new Sounds itself. The queue-size
     * check also covers the gap between posting and the handler running, when mPlaying is still
     * false.
     */
    private synchronized void playSeqSounds(List<String> sequence) {

        // 注意召唤队列中积攒的声音如何处理

        int length = sequence.size();
        Log.i(TAG, "length start:" + length);
        if (mSoundQueue.size() == 0 && !mPlaying) {
            for (int i = 0; i < length; i++) {
                Log.i(TAG, "length if for1:" + length);
                String key = sequence.get(i);
                mSoundQueue.add(mAmounts.get(key));


                Log.i(TAG, "mSoundQueue.add: " + key + " :ThreadName" + Thread.currentThread());
            }
            if (mVoiceHandler != null) {
                mVoiceHandler.sendEmptyMessage(START_PLAY);
            }
        } else {
            for (int i = 0; i < length; i++) {
                Log.i(TAG, "length if for2:" + length);
                String key = sequence.get(i);
                mSoundQueue.add(mAmounts.get(key));


                Log.i(TAG, "mSoundQueue.add: " + key + " :ThreadName" + Thread.currentThread());
            }
        }

    }

    /**
     * Nulling the pool makes the next loadSound call build a new one and register the load
     * listener again.
     */
    private void releaseSound() {
        Log.i(TAG, "releaseSound");
        mSoundPlayer.release();
        mSoundPlayer = null;
    }


    /**
     * Reads a slice of up to four digits: each non-zero digit except the last is followed by its
     * place word, and zeros before a non-zero digit become one "0". "1005" gives 1,qian,0,5, "305"
     * gives 3,bai,0,5, and "0000" gives nothing.
     */
    private List<String> unitPrice(String price) {
        List<String> result = new LinkedList<String>();
        int length = price.length();
        // A two-digit slice starting with 1 drops the leading one: "15" gives shi,5 and "10" gives
        // shi.
        if(length==2&&price.charAt(0)=='1'){
            result.add(units[2]);
            char second = price.charAt(1);
            if(second!='0'){
                result.add(String.valueOf(second));
            }
            return result;
        }

        boolean zeroBefore = price.charAt(0) == '0' ? true : false;
        // Starting at 4 minus the length lines the first digit up with its unit: a three-digit
        // slice starts at 1, giving bai.
        int rankPos = 4 - length;
        if (price.length() <= 4) {
            for (int i = 0; i < length; i++) {
                if (price.charAt(i) != '0') {
                    if (zeroBefore) {
                        result.add("0");
                    }
                    result.add(String.valueOf(price.charAt(i)));
                    if (i != length - 1) {
                        result.add(units[rankPos]);
                    }
                    zeroBefore = false;
                } else {
                    zeroBefore = true;
                }
                rankPos++;
            }
        }

        return result;
    }

    /**
     * Reflects mPlaying, which the chain keeps set until the queue drains.
     */
    public boolean IsPlaying() {
        return mPlaying;
    }

    /**
     * 1.转成list
     * 2.送入队列中播放
     *
     * @param code
     */
    public void playCode(String code) {
        // Null or empty code plays nothing.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        List<String> sequence = new LinkedList<String>();
        this.convertCode(sequence, code);
        this.playSeqSounds(sequence);
    }

    /**
     * 1. 订单内容混合型转数字字符串格式化
     * 2. 非数字转数字
     */

    public void playContent(String orderFafafa) {
        // Reads the first number in free text as a price. If the text has a dot anywhere, the run
        // of digits and dots from the first digit is taken, so "paid 12.50 yuan" gives "12.50";
        // otherwise only digits, so "order 12 paid" gives "12". A run ending in a dot, as in "No
        // 3. paid 20", plays nothing.
        if (TextUtils.isEmpty(orderFafafa)) {
            return;
        }
        int pos = -1;
        String price = "";
        if (orderFafafa.contains(".")) {
            for (int i = 0; i < orderFafafa.length(); i++) {
                if (orderFafafa.charAt(i) >= '0' && orderFafafa.charAt(i) <= '9') {
                    pos = i;
                    break;
                }
            }
            if (pos == -1) return;
            while (pos < orderFafafa.length()
                    && ((orderFafafa.charAt(pos) >= '0' && orderFafafa.charAt(pos) <= '9') || orderFafafa.charAt(pos) == '.')) {
                price += orderFafafa.charAt(pos);
                pos++;
            }
            if (TextUtils.isEmpty(price)) {
                return;
            }
            if (price.startsWith(".")) {
                return;
            }
            if (price.endsWith(".")) {
                return;
            }
            System.out.println("测试price:" + price);
        } else {
            for (int i = 0; i < orderFafafa.length(); i++) {
                if (orderFafafa.charAt(i) >= '0' && orderFafafa.charAt(i) <= '9') {
                    pos = i;
                    break;
                }
            }
            if (pos == -1) return;
            while (pos < orderFafafa.length()
                    && (orderFafafa.charAt(pos) >= '0' && orderFafafa.charAt(pos) <= '9')) {
                price += orderFafafa.charAt(pos);
                pos++;
            }
            if (TextUtils.isEmpty(price)) {
                return;
            }
        }
        playNumber(price);
    }

    /**
     * 播放数字
     *
     * @param price
     */
    public void playNumber(String price) {
        // Invalid input is dropped silently, so convertPrice can rely on at most 12 integer
        // digits.
        if (!isLegalPrice(price)) {
            return;
        }
        List<String> sequence = new LinkedList<String>();
        convertPrice(sequence, price);
        System.out.println("测试：" + JSON.toJSONString(sequence));
        playSeqSounds(sequence);
    }

    /**
     * Queues one prompt key such as "PLAY_MUSIC_ONCE"; a key missing from the table becomes a null
     * entry that is skipped.
     */
    public void playSound(String orderSound) {
        List<String> sequence = new LinkedList<String>();
        sequence.add(orderSound);
        this.playSeqSounds(sequence);
    }

    /**
     * Plays the sample once at full volume, priority 1, no loop and normal rate; the returned ID
     * is 0 if no stream started.
     */
    public int startPlayer(int sampleId) {
        int streamID = mSoundPlayer.play(sampleId, 1.0F, 1.0F, 1, 0, 1.0F);
        return streamID;
    }


    /**
     * A clip entry: type selects the player, and duration means milliseconds for type 0 but a raw
     * resource ID for type 1.
     */
    private final class Sound {
        private int duration;// 时长（音频资源时为资源id）
        private String soundName;// 声音文件名称
        private int type;//类型 0 数字音效   1 音频资源的音效

        private Sound(int duration, String soundName, int type) {
            super();
            this.duration = duration;
            this.soundName = soundName;
            this.type = type;
        }


    }


}
