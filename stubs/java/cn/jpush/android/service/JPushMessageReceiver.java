// Stand-in for the JPush Android SDK (cn.jpush.android): receives the "cn.jpush.android.intent.RECEIVE_MESSAGE"
// broadcast that JPushInterface.setAlias/setTags send to the app's package, and hands the result to
// onAliasOperatorResult or onTagOperatorResult.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !JPushInterface.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        ArrayList<String> tags = intent.getStringArrayListExtra(JPushInterface.EXTRA_OP_TAGS);
        JPushMessage message = new JPushMessage(intent.getIntExtra(JPushInterface.EXTRA_OP_SEQUENCE, 0),
                intent.getStringExtra(JPushInterface.EXTRA_OP_ALIAS),
                tags == null ? null : new LinkedHashSet<>(tags),
                intent.getIntExtra(JPushInterface.EXTRA_OP_ERROR_CODE, 0));
        // This stub passes on only alias and tag results, so it never calls
        // onCheckTagOperatorResult or onMobileNumberOperatorResult, unlike the JPush SDK, which
        // delivers tag-check and mobile-number results to them.
        String operation = intent.getStringExtra(JPushInterface.EXTRA_OP);
        if (JPushInterface.OP_ALIAS.equals(operation)) {
            onAliasOperatorResult(context, message);
        } else if (JPushInterface.OP_TAGS.equals(operation)) {
            onTagOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
