// Stand-in for the JPush client's JPushMessageReceiver (cn.jpush.android.api): the app's subclass,
// declared in the manifest for JPushInterface.ACTION_RESULT, gets tag and alias results from the
// push stand-in's broadcast.
package cn.jpush.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_RESULT.equals(intent.getAction())) return;
        ArrayList<String> tags = intent.getStringArrayListExtra("tags");
        JPushMessage msg = new JPushMessage(intent.getIntExtra("sequence", 0), intent.getIntExtra("errorCode", 0),
                intent.getStringExtra("alias"), tags == null ? null : new LinkedHashSet<>(tags));
        if (intent.getBooleanExtra("isTag", false)) {
            onTagOperatorResult(context, msg);
        } else {
            onAliasOperatorResult(context, msg);
        }
    }
}
