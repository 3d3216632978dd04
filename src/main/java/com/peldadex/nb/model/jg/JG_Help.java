/*
 * Wraps JPushInterface so callers can set a user's tags and alias and delete tags. The results
 * come back later when a push receiver calls onTagOperatorResult or onAliasOperatorResult, and
 * both are forwarded to the one registered JG_Callback. Each set call carries a caller-chosen
 * sequence number that JPush returns in the result message, while deletions always use DelTags.
 */
package com.peldadex.nb.model.jg;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.peldadex.btcomlib.utils.log.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JG_Help {
    String TAG = "JG_Help";
    // 删除标签操作的序列号，与NbManager2的Alias、Tags区分
    static final int DelTags = 30;
    /**
     * Only one listener is kept: setJg_callback replaces it, and while it is null, results are
     * only logged.
     */
    private JG_Callback jg_callback;
    private static JG_Help instance = null;
    private JG_Help() {
    }
    /**
     * Double-checked locking creates the single instance lazily.
     */
    public static JG_Help getInstance() {
        if (instance == null) {
            synchronized (JG_Help.class) {
                if (instance == null)
                    instance = new JG_Help();
            }
        }
        return instance;
    }
    public void setJg_callback(JG_Callback jg_callback) {
        this.jg_callback = jg_callback;
    }

    /**
     * 为某个用户打标签
     * @param sequence
     * @param tags
     */
    public void setTags(Context context, final int sequence, final Set<String> tags){
        // The sequence comes back in the JPushMessage passed to onTagOperatorResult, which lets
        // the callback match a result to this call.
        JPushInterface.setTags(context,sequence,tags);
    }

    /**
     * 给用户设置别名
     * @param sequence
     * @param alias
     */
    public void setAlias(Context context, final int sequence, final String alias){
        JPushInterface.setAlias(context,sequence,alias);
    }

    /**
     * 删除用户的标签
     * @param tags
     */
    public void delTags(Context context, List<String> tags){
        // The list is copied into a HashSet, so duplicate tags collapse into one, and a null list
        // throws here.
        JPushInterface.deleteTags(context,DelTags,new HashSet<>(tags));
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG,"---PushMessageReceiver收到onTagOperatorResult广播 jPushMessage="+ jPushMessage);
        if (null != jg_callback){
            jg_callback.OperatorResult(context,jPushMessage);
        }
    }

    /**
     * Alias and tag results reach the same OperatorResult, so the callback can only tell them
     * apart from the message itself, such as its sequence.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        LogUtils.i(TAG,"---PushMessageReceiver收到onTagOperatorResult广播 jPushMessage="+ jPushMessage);
        if (null != jg_callback){
            jg_callback.OperatorResult(context,jPushMessage);
        }
    }

    /**回调接口
     */
    public interface JG_Callback {
        void OperatorResult(Context context, JPushMessage jPushMessage);
    }
}
