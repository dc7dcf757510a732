/*
 * Runs a foreground service that polls public static queues of pushed orders every 1.5 seconds,
 * plays an order sound with optional vibration, and opens NewOrderActivity or NewOrderActivity2
 * for the head of a queue. Other code fills these lists and the pendingVoice flag, and each tick
 * removes at most one entry per list, right after launching its screen. The AppIsTop preference
 * picks the path. In the foreground, queue heads open screens unless MainActivity or LoginActivity
 * sits at index 0 of the activity list. In the background, only the sound repeats. The service
 * stops itself once every queue is empty and no visible NewOrderActivity still needs the sound,
 * and onDestroy frees the player, vibrator, timer and wake lock.
 */
package com.velnora.zhipuzi.seller.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.TuiSongOrderNo;
import com.velnora.zhipuzi.seller.receiver.NewOrderActivity;
import com.velnora.zhipuzi.seller.receiver.NewOrderActivity2;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocationService extends Service {

    /**
     * Pending new orders, served from index 0. In the foreground the head opens NewOrderActivity
     * and is removed; in the background it only keeps the sound repeating.
     */
    public static ArrayList<TuiSongOrderNo> orderQueue = new ArrayList<>();

    /**
     * Order ids opened in NewOrderActivity2 with push_type "tangshi". The id lists below work the
     * same way, each with its own push_type.
     */
    public static ArrayList<String> tangshiOrderIds = new ArrayList<>();

    public static ArrayList<String> orderIdsType1 = new ArrayList<>();
    public static ArrayList<String> orderIdsType3 = new ArrayList<>();
    public static ArrayList<String> orderIdsType5 = new ArrayList<>();
    public static ArrayList<String> kaitaiOrderIds = new ArrayList<>();
    public static ArrayList<String> jiacaiOrderIds = new ArrayList<>();

    /**
     * Entries whose content text is passed to NewOrderActivity2 as push_content, with push_type
     * "tangshinotify".
     */
    public static ArrayList<TuiSongOrderNo> pushContentQueue = new ArrayList<>();

    /**
     * Cancelled orders, opened in NewOrderActivity2 with push_type "waimai_cancel".
     */
    public static ArrayList<TuiSongOrderNo> cancelOrderQueue = new ArrayList<>();

    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;

    private PowerManager.WakeLock wakeLock = null;


    /**
     * Read on every tick for AppIsTop, isTipVoice and isShake, and in playOrderVoice for
     * voice_time, so changed settings apply without a restart.
     */
    private SharedPreferences prefs;
    private String packageName;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        prefs = BaseApplication.getPrefs();
        packageName = getPackageName();
        // As in the kitchen service, the service goes to the foreground on Android O and later,
        // here under notification id 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = 1972184156 + "";
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID).build();

            startForeground(16, notification);
        }

        acquireWakeLock();
        // The first tick runs with no delay, then one every 1.5 seconds.
        startOrderPolling();
    }


    /**
     * Kept so that onDestroy can cancel both the task and its timer.
     */
    private TimerTask pollTask;
    private Timer pollTimer;
    /**
     * True from the start of playOrderVoice until the clip has ended plus voice_time seconds,
     * which spaces out repeats of the sound. The completion callback or its helper thread writes
     * it, and the timer thread reads it.
     */
    private boolean voicePlaying = false;

    /**
     * Each call makes a new Timer thread and overwrites pollTimer and pollTask, so onDestroy can
     * only cancel the most recent ones.
     */
    public synchronized void startOrderPolling() {
        Timer timer = new Timer();
        pollTimer = timer;
        pollTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Stop check. With every queue empty, the service ends unless NewOrderActivity
                    // is visible and voice is on; in that case it stays up to keep repeating the
                    // sound. Cancelling the timer does not abort the tick in progress, so the rest
                    // of run still executes once.
                    if (tangshiOrderIds.size() == 0 && cancelOrderQueue.size() == 0 && orderQueue.size() == 0
                            && orderIdsType1.size() == 0 && orderIdsType3.size() == 0 && orderIdsType5.size() == 0
                            && jiacaiOrderIds.size() == 0 && kaitaiOrderIds.size() == 0 && pushContentQueue.size() == 0) {
                        System.out.println("sendr--------11111-----------");
                        if (isNewOrderActivityVisible()) {
                            System.out.println("sendr--------2222-----------");
                            if (!prefs.getBoolean("isTipVoice", true)) {
                                timer.cancel();
                                stopSelf();
                            } else {
                            }
                        } else {
                            timer.cancel();
                            stopSelf();
                        }
                    }
                    // 通过这个区分前后台，为true时为前台
                    if (prefs.getBoolean("AppIsTop", false)) {
                        // New orders in the foreground. isTipVoice gates the sound, isShake gates
                        // the vibration, and isHomeActivityOnTop decides whether a screen opens.
                        if (orderQueue.size() > 0) {
                            // 判断是否开启来单语音
                            if (prefs.getBoolean("isTipVoice", true)) {
                                // pendingVoice forces one immediate play, even while voicePlaying
                                // is still true from an earlier clip.
                                if (pendingVoice) {
                                    pendingVoice = false;
                                    playOrderVoice();
                                }
                                // voicePlaying false means the last clip and its voice_time pause
                                // are both over. The sound and vibration therefore repeat about
                                // once per clip length plus voice_time, checked on each 1.5 s
                                // tick. Example: a 2 s clip with voice_time 5 replays roughly
                                // every 7 to 8.5 s.
                                if (!voicePlaying) {
                                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                                        playOrderVoice();
                                    }
                                    // 判断是否开启震动功能
                                    if (prefs.getBoolean("isShake", true)) {
                                        vibrateAlert();
                                    }
                                }
                            }

                            // If MainActivity or LoginActivity is at index 0, the order stays
                            // queued and only the sound plays.
                            if (isHomeActivityOnTop()) {
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(LocationService.this, NewOrderActivity.class);
                                // Only the head is launched and removed per tick, so several
                                // queued orders open one screen every 1.5 s.
                                intent.putExtra("order_id", orderQueue.get(0).orderId);
                                intent.putExtra("take_orderNo", orderQueue.get(0).order_no);
                                intent.putExtra("push_type", "waimai");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                if (orderQueue.size() > 0) {
                                    try {
                                        orderQueue.remove(0);
                                    } catch (Exception e) {
                                        System.out.println("cc");
                                    }
                                }

                            }

                        } else if (isNewOrderActivityVisible()) {
                            if (prefs.getBoolean("isTipVoice", true)) {
                                if (pendingVoice) {
                                    pendingVoice = false;
                                    playOrderVoice();
                                }
                                if (!voicePlaying) {
                                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                                        playOrderVoice();
                                    }
                                }
                            }
                        }

                        // Each remaining queue follows this pattern. When the home check passes,
                        // its head opens NewOrderActivity2 with that queue's push_type and is
                        // removed. Several queues can launch a screen in the same tick.
                        if (cancelOrderQueue.size() > 0 && !isHomeActivityOnTop()) {
                            Intent intent = new Intent();
                            intent.setClass(LocationService.this, NewOrderActivity2.class);
                            intent.putExtra("order_id", cancelOrderQueue.get(0).orderId);
                            intent.putExtra("take_orderNo", cancelOrderQueue.get(0).order_no);
                            intent.putExtra("push_type", "waimai_cancel");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (cancelOrderQueue.size() > 0) {
                                try {
                                    cancelOrderQueue.remove(0);
                                } catch (Exception e) {
                                    System.out.println("cc");
                                }
                            }
                        }

                        if (pushContentQueue.size() > 0) {
                            System.out.println("sendr--------3333-----------");
                            if (!isHomeActivityOnTop()) {
                                System.out.println("sendr--------444-----------");
                                Intent intent = new Intent();
                                intent.setClass(LocationService.this, NewOrderActivity2.class);
                                intent.putExtra("push_content", pushContentQueue.get(0).content);
                                System.out.println("测试-----163----" + pushContentQueue.get(0).content);
                                intent.putExtra("push_type", "tangshinotify");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                if (pushContentQueue.size() > 0) {
                                    try {
                                        System.out.println("sendr--------5555-----------");
                                        pushContentQueue.remove(0);
                                    } catch (Exception e) {
                                        System.out.println("cc");
                                    }
                                }
                            }
                        }

                        if (tangshiOrderIds.size() > 0 && !isHomeActivityOnTop()) {
                            Intent intent = new Intent();
                            intent.setClass(LocationService.this, NewOrderActivity2.class);
                            intent.putExtra("order_id", tangshiOrderIds.get(0));
                            intent.putExtra("push_type", "tangshi");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (tangshiOrderIds.size() > 0) {
                                try {
                                    tangshiOrderIds.remove(0);
                                } catch (Exception e) {
                                    System.out.println("cc");
                                }
                            }
                        }

                        // push_type is the list's number as a string, here "1"; the next two lists
                        // use "3" and "5".
                        if (orderIdsType1.size() > 0 && !isHomeActivityOnTop()) {
                            Intent intent = new Intent();
                            intent.setClass(LocationService.this, NewOrderActivity2.class);
                            intent.putExtra("order_id", orderIdsType1.get(0));
                            intent.putExtra("push_type", "1");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (orderIdsType1.size() > 0) {
                                try {
                                    orderIdsType1.remove(0);
                                } catch (Exception e) {
                                    System.out.println("cc");
                                }
                            }
                        }

                        if (orderIdsType3.size() > 0 && !isHomeActivityOnTop()) {
                            Intent intent = new Intent();
                            intent.setClass(LocationService.this, NewOrderActivity2.class);
                            intent.putExtra("order_id", orderIdsType3.get(0));
                            intent.putExtra("push_type", "3");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (orderIdsType3.size() > 0) {
                                try {
                                    orderIdsType3.remove(0);
                                } catch (Exception e) {
                                    System.out.println("cc");
                                }
                            }
                        }

                        if (orderIdsType5.size() > 0 && !isHomeActivityOnTop()) {
                            Intent intent = new Intent();
                            intent.setClass(LocationService.this, NewOrderActivity2.class);
                            intent.putExtra("order_id", orderIdsType5.get(0));
                            intent.putExtra("push_type", "5");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (orderIdsType5.size() > 0) {
                                try {
                                    orderIdsType5.remove(0);
                                } catch (Exception e) {
                                    System.out.println("cc");
                                }
                            }
                        }

                        if (jiacaiOrderIds.size() > 0 && !isHomeActivityOnTop()) {
                            Intent intent = new Intent();
                            intent.setClass(LocationService.this, NewOrderActivity2.class);
                            intent.putExtra("order_id", jiacaiOrderIds.get(0));
                            intent.putExtra("push_type", "jiacai");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (jiacaiOrderIds.size() > 0) {
                                try {
                                    jiacaiOrderIds.remove(0);
                                } catch (Exception e) {
                                    System.out.println("cc");
                                }
                            }
                        }

                        if (kaitaiOrderIds.size() > 0 && !isHomeActivityOnTop()) {
                            Intent intent = new Intent();
                            intent.setClass(LocationService.this, NewOrderActivity2.class);
                            intent.putExtra("order_id", kaitaiOrderIds.get(0));
                            intent.putExtra("push_type", "kaitai");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            if (kaitaiOrderIds.size() > 0) {
                                try {
                                    kaitaiOrderIds.remove(0);
                                } catch (Exception e) {
                                    System.out.println("cc");
                                }
                            }
                        }

                    } else {
                        System.out.println("sendr--------77777-----------");
                        // Background path: no screen opens and no queue is drained; the tick at
                        // most replays the sound.
                        if (orderQueue.size() > 0) {
                            if (prefs.getBoolean("isTipVoice", true)) {
                                if (pendingVoice) {
                                    pendingVoice = false;
                                    playOrderVoice();
                                }
                                // Returning here skips the final playOrderVoice while a clip or
                                // its pause is still running, so the sound is not restarted over
                                // itself.
                                if (voicePlaying
                                        || (mediaPlayer != null && mediaPlayer.isPlaying())) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        } else {
                            // With no new orders, the sound still repeats, but only while
                            // NewOrderActivity is visible and voice is on.
                            if (isNewOrderActivityVisible()) {
                                if (prefs.getBoolean("isTipVoice", true)) {
                                    if (pendingVoice) {
                                        pendingVoice = false;
                                        playOrderVoice();
                                    }
                                    if (voicePlaying
                                            || (mediaPlayer != null && mediaPlayer.isPlaying())) {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                        // Reached only when voice is on and no clip or pause is in progress.
                        playOrderVoice();

                    }
                } catch (Exception e) {
                }
            }

        };
        timer.schedule(pollTask, 0, 1500);
    }

    /**
     * Scans BaseActivity.activityList from index 0 for the first receiver.NewOrderActivity. It
     * counts as visible only if no HomeActivity, MainActivity or LoginActivity sits at a lower
     * index. Example: [NewOrderActivity, HomeActivity] gives true, [HomeActivity,
     * NewOrderActivity] gives false, and an empty list gives false.
     */
    private boolean isNewOrderActivityVisible() {
        if (BaseActivity.activityList.size() > 0) {
            for (int i = 0; i < BaseActivity.activityList.size(); i++) {
                // getLocalClassName gives the class name relative to the app package, hence the
                // receiver. prefix.
                if (BaseActivity.activityList.get(i).getLocalClassName()
                        .equals("receiver.NewOrderActivity")) {
                    for (int j = 0; j < i; j++) {
                        if ((BaseActivity.activityList.get(j).getLocalClassName()
                                .equals("HomeActivity"))
                                || (BaseActivity.activityList.get(j).getLocalClassName()
                                .equals("MainActivity"))
                                || (BaseActivity.activityList.get(j).getLocalClassName()
                                .equals("LoginActivity"))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the activity at index 0 is MainActivity or LoginActivity. HomeActivity is not
     * among the names checked, and an empty list gives false.
     */
    private boolean isHomeActivityOnTop() {
        if (BaseActivity.activityList.size() > 0) {
            if ((BaseActivity.activityList.get(0).getLocalClassName()
                    .equals("MainActivity"))
                    || (BaseActivity.activityList.get(0).getLocalClassName()
                    .equals("LoginActivity"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets voicePlaying before starting, so the timer thread will not start the sound again. The
     * player is created once and reused. voice_time is read at call time and captured by the
     * completion listener, which clears voicePlaying at once when it is 0, or otherwise after that
     * many seconds on a new thread. Example: voice_time 3 keeps voicePlaying true for 3 s after
     * the clip ends.
     */
    private void playOrderVoice() {
        voicePlaying = true;
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.lewaimaiorder);
        }

        final int voiceTime = prefs.getInt("voice_time", 0);
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        // The listener is replaced on each call, so the latest voice_time applies to the next
        // completion.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer arg0) {
                if (voiceTime == 0) {
                    voicePlaying = false;
                } else {
                    Thread thread = new Thread() {
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(voiceTime * 1000);
                                voicePlaying = false;
                            } catch (Exception e) {
                            }
                        }
                    };
                    thread.start();
                }
            }
        });
    }


    /**
     * 震动3秒
     */
    private void vibrateAlert() {
        // Fetched again on each call. onDestroy cancels whichever instance was stored last.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(3000);// 震动时间
    }

    /**
     * Set by other code to ask for an immediate play on the next tick. Each branch that honours it
     * clears it before playing.
     */
    public static boolean pendingVoice = false;

    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player, so the clip does not outlive the service.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }

        // Both the task and the timer are cancelled, so no further tick is scheduled after
        // destruction.
        if (pollTask != null) {
            pollTask.cancel();
        }
        if (pollTimer != null) {
            pollTimer.cancel();
        }

        releaseWakeLock();
    }

    private void acquireWakeLock() {
        // Unlike the kitchen service, nothing here catches exceptions, so a failure to get the
        // lock propagates out of onCreate.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getPackageName() + ":PostLocationService2");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

}
