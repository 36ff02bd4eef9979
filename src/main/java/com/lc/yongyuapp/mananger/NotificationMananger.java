/*
 * Builds and posts a simple notification. The constructor gets the system NotificationManager and
 * a preconfigured builder; setContentTitle and setContentText update that builder in place and
 * return this for chaining; start posts the result. Because the notification id is one static
 * value, each start call in the same process replaces the previous notification instead of adding
 * a new one.
 */
package com.lc.yongyuapp.mananger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.lc.yongyuapp.R;

import java.util.UUID;

public class NotificationMananger {
    private static final String CHANNEL_ID = "JAC_NOTIFICATION_ID";
    private static final String CHANNEL_NAME = "JAC_NOTIFICATION_NAME";
    /**
     * Chosen at random when the class loads, so the id stays the same within a process but differs
     * between runs.
     */
    private static final int NOTIFICATION_ID = UUID.randomUUID().hashCode();


    private Context mContext;
    private String mContentText = "";
    private String mContentTitle = "提示";

    private NotificationManager mManager;
    private NotificationCompat.Builder mBuilder;

    public NotificationMananger(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel, so the channel is registered before the
        // builder is created with its id; older versions use the builder without a channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            createNotificationChannel(mManager);
            mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        }else {
            mBuilder = new NotificationCompat.Builder(mContext);
        }
        // setOnlyAlertOnce makes a repost under the same id update silently instead of alerting
        // again.
        mBuilder.setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setTicker(mContentTitle + ":" + mContentText)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(NotificationManager notificationManager) {
        // Creating a channel that already exists with this id does not duplicate it, so each new
        // instance may call this again.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public NotificationMananger setContentText(String text) {
        mContentText = text;
        mBuilder.setContentText(mContentText);
        return this;
    }

    public NotificationMananger setContentTitle(String title) {
        mContentTitle = title;
        mBuilder.setContentTitle(mContentTitle);
        return this;
    }

    public void start() {
        mManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
