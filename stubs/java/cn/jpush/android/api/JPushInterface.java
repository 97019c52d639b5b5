// Stand-in for the JPush Android SDK (cn.jpush.android): no push service. init() gives the install a
// registration id (kept in SharedPreferences) and broadcasts ACTION_REGISTRATION_ID to the app;
// setAlias/setTags store the values and report success (error code 0) to the app's JPushMessageReceiver
// through the "cn.jpush.android.intent.RECEIVE_MESSAGE" broadcast; local notifications are scheduled with
// AlarmManager and posted by cn.jpush.android.service.AlarmReceiver.
// All broadcasts go to the app's own package with the package name as category.
package cn.jpush.android.api;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.AlarmReceiver;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    // The stand-in's own broadcast for alias/tag results, read by JPushMessageReceiver.
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OP = "cn.jpush.android.OP";
    public static final String EXTRA_OP_SEQUENCE = "cn.jpush.android.OP_SEQUENCE";
    public static final String EXTRA_OP_ALIAS = "cn.jpush.android.OP_ALIAS";
    public static final String EXTRA_OP_TAGS = "cn.jpush.android.OP_TAGS";
    public static final String EXTRA_OP_ERROR_CODE = "cn.jpush.android.OP_ERROR_CODE";
    public static final String OP_ALIAS = "alias";
    public static final String OP_TAGS = "tags";

    private static final String ACTION_LOCAL_NOTIFICATION = "cn.jpush.android.intent.LOCAL_NOTIFICATION";
    private static final String PREFS = "cn.jpush.android";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    /** Letters, digits, '_', Chinese characters and @!#$&*+=.| ; at most 40 bytes. */
    private static final Pattern VALID_TAG = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5@!#$&*+=.|]+$");

    private static boolean debugMode;

    /**
     * The flag is only stored and nothing here reads it, whereas the JPush SDK uses it to turn on
     * its debug logging.
     */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Intent appBroadcast(Context context, String action) {
        String pkg = context.getPackageName();
        return new Intent(action).setPackage(pkg).addCategory(pkg);
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            // The registration id is made locally from a random UUID with no server contact. The
            // SDK instead receives it from the push service after connecting, and only then
            // broadcasts it.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        Intent intent = appBroadcast(context, ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(intent);
    }

    /** The registration id made by init, or "" before the first init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        Intent intent = appBroadcast(context, ACTION_RECEIVE_MESSAGE);
        intent.putExtra(EXTRA_OP, OP_ALIAS);
        intent.putExtra(EXTRA_OP_SEQUENCE, sequence);
        intent.putExtra(EXTRA_OP_ALIAS, alias);
        // Always reports error code 0 and accepts any alias without the format check, whereas the
        // SDK reports the service's result, which can be a failure code. setTags below does the
        // same for tags.
        intent.putExtra(EXTRA_OP_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> stored = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        prefs(context).edit().putStringSet(KEY_TAGS, stored).apply();
        Intent intent = appBroadcast(context, ACTION_RECEIVE_MESSAGE);
        intent.putExtra(EXTRA_OP, OP_TAGS);
        intent.putExtra(EXTRA_OP_SEQUENCE, sequence);
        intent.putStringArrayListExtra(EXTRA_OP_TAGS, new ArrayList<>(stored));
        intent.putExtra(EXTRA_OP_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }

    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags == null) {
            return valid;
        }
        for (String tag : tags) {
            if (tag != null && VALID_TAG.matcher(tag).matches()
                    && tag.getBytes(Charset.forName("UTF-8")).length <= 40) {
                valid.add(tag);
            }
        }
        return valid;
    }

    private static PendingIntent alarmIntent(Context context, long notificationId, JPushLocalNotification ln, int flags) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(ACTION_LOCAL_NOTIFICATION);
        if (ln != null) {
            intent.putExtra(EXTRA_NOTIFICATION_ID, (int) notificationId);
            intent.putExtra(EXTRA_NOTIFICATION_TITLE, ln.getTitle());
            intent.putExtra(EXTRA_ALERT, ln.getContent());
            intent.putExtra(EXTRA_EXTRA, ln.getExtras());
        }
        return PendingIntent.getBroadcast(context, (int) notificationId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Schedules the notification for its broadcast time (at once if that has passed); same id replaces. */
    public static void addLocalNotification(Context context, JPushLocalNotification ln) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null || ln == null) {
            return;
        }
        PendingIntent pi = alarmIntent(context, ln.getNotificationId(), ln, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, Math.max(ln.getBroadcastTime(), System.currentTimeMillis()), pi);
    }

    /** Cancels the scheduled notification with this id and removes it if already shown. */
    public static void removeLocalNotification(Context context, long notificationId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = alarmIntent(context, notificationId, null, PendingIntent.FLAG_NO_CREATE);
        if (pi != null) {
            if (alarmManager != null) {
                alarmManager.cancel(pi);
            }
            pi.cancel();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) notificationId);
        }
    }
}
