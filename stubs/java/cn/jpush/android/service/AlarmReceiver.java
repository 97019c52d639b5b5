// Stand-in for the JPush Android SDK (cn.jpush.android): fires a local notification scheduled by
// JPushInterface.addLocalNotification. It posts the notification (a tap broadcasts
// ACTION_NOTIFICATION_OPENED to the app) and broadcasts ACTION_NOTIFICATION_RECEIVED, both carrying
// EXTRA_NOTIFICATION_ID and EXTRA_EXTRA.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "jpush_local";

    private static Intent appBroadcast(Context context, String action) {
        String pkg = context.getPackageName();
        return new Intent(action).setPackage(pkg).addCategory(pkg);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        String title = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String content = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);

        Intent opened = appBroadcast(context, JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        opened.putExtra(JPushInterface.EXTRA_ALERT, content);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "JPush",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(tap)
                    .setAutoCancel(true);
            manager.notify(id, builder.build());
        }

        Intent received = appBroadcast(context, JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        received.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        received.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        received.putExtra(JPushInterface.EXTRA_ALERT, content);
        received.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        context.sendBroadcast(received);
    }
}
