// Stand-in for the JPush client's JPushInterface (cn.jpush.android.api): a push service on this
// device. init registers the app and announces its registration id with the REGISTRATION
// broadcast; tags and alias are kept and each call is answered (error code 0) through the
// TagAliasCallback or, as a broadcast, the app's JPushMessageReceiver. Before init the service is
// not running and calls are answered with 6002 (timeout). Pushed messages reach the app as the
// MESSAGE_RECEIVED broadcast sent by whoever stands in for the push server.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    static final String ACTION_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final int TIMEOUT = 6002;

    /** The application the service was started for; state belongs to it alone. */
    private static Context app;
    private static String registrationId;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static synchronized void init(Context context) {
        if (!started(context)) {
            app = context.getApplicationContext();
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            alias = null;
            tags.clear();
        }
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", registrationId);
        context.sendBroadcast(intent);
    }

    private static boolean started(Context context) {
        return app != null && app == context.getApplicationContext();
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> tagSet) {
        int code = TIMEOUT;
        if (started(context)) {
            tags.clear();
            tags.addAll(tagSet);
            code = 0;
        }
        answer(context, true, sequence, code, null, tagSet);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> tagSet) {
        int code = TIMEOUT;
        if (started(context)) {
            tags.removeAll(tagSet);
            code = 0;
        }
        answer(context, true, sequence, code, null, tagSet);
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        int code = TIMEOUT;
        if (started(context)) {
            alias = newAlias;
            code = 0;
        }
        answer(context, false, sequence, code, newAlias, null);
    }

    public static synchronized void setAliasAndTags(Context context, final String newAlias, Set<String> tagSet,
                                                    final TagAliasCallback callback) {
        int code = TIMEOUT;
        if (started(context)) {
            alias = newAlias;
            tags.clear();
            if (tagSet != null) tags.addAll(tagSet);
            code = 0;
        }
        final int result = code;
        final Set<String> echo = tagSet == null ? null : new LinkedHashSet<>(tagSet);
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(result, newAlias, echo);
            }
        });
    }

    /** Sends the result to the app's JPushMessageReceiver, declared for ACTION_RESULT. */
    private static void answer(Context context, boolean isTag, int sequence, int code, String alias, Set<String> tagSet) {
        Intent intent = new Intent(ACTION_RESULT).setPackage(context.getPackageName());
        intent.putExtra("isTag", isTag);
        intent.putExtra("sequence", sequence);
        intent.putExtra("errorCode", code);
        intent.putExtra("alias", alias);
        if (tagSet != null) intent.putStringArrayListExtra("tags", new ArrayList<>(tagSet));
        context.sendBroadcast(intent);
    }
}
