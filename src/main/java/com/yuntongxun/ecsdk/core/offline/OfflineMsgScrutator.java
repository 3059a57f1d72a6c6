/*
 * Runs offline message sync. setVersion or onVersionUpdated learns the server's highest message
 * version, createMsgVersion stores placeholder records for missing versions, and a background
 * handler loop asks the native layer for them. Steps run as messages on one handler thread.
 * WHAT_SYNC sends pending versions through NativeInterface.syncMessage, onSyncOfflineMsg saves,
 * drops or requeues records and posts WHAT_SYNC_NOTIFY, and that step hands messages to the
 * listener or notifier and posts WHAT_SYNC again, until getSyncRecords returns null and
 * WHAT_COMPLETE fires a UI completion callback. syncState keeps updates and pushes from starting a
 * second loop, and storage is set only in setVersion, which must therefore run first.
 */
package com.yuntongxun.ecsdk.core.offline;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.OfflineMessageRecord;
import com.yuntongxun.ecsdk.core.SyncVersionStore;
import com.yuntongxun.ecsdk.core.MessageParser;
import com.yuntongxun.ecsdk.core.PushMessage;
import com.yuntongxun.ecsdk.core.storage.StorageProvider;
import com.yuntongxun.ecsdk.core.storage.StorageFactory;
import com.yuntongxun.ecsdk.core.database.MessageStorage;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.log.LogUtil;
import com.yuntongxun.ecsdk.platformtools.ContextHolder;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.MessageNotifier;
import com.yuntongxun.ecsdk.platformtools.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineMsgScrutator implements OfflineSyncCallback {
    /**
     * 维护离线消息版本
     */
    private static HashMap<Integer, OfflineMessageRecord> pendingMessages = new HashMap<Integer, OfflineMessageRecord>();
    /**
     * Created lazily by getServiceHandler and set to null by release, so the next use builds a
     * fresh thread and handler.
     */
    private ServiceHandler serviceHandler;

    /**
     * Kept so that release can quit the thread behind serviceHandler.
     */
    private Looper handlerLooper;
    /**
     * Fallback used by getCurrentVersion when the stored sync version is zero or negative;
     * setVersion clamps negative inputs to 0.
     */
    private int defaultVersion;
    /**
     * INIT and COMPLETE count as idle for isSyncing; notifySyncMessages sets NOTIFY and
     * syncOfflineMessages sets SYNCING, while completeSync, release and a failed handler step
     * reset it.
     */
    private SyncState syncState;
    private Context context;
    /**
     * Server maximum from the last setVersion call; notifySyncMessages compares each message's
     * version against it.
     */
    private int serverVersion;
    /**
     * Assigned only in setVersion from StorageFactory; the other methods dereference it without a
     * check.
     */
    private StorageProvider storage;
    /**
     * Package-private so SyncCompleteTask can reach it; the listener is fetched afresh each time,
     * so registering or removing one mid-sync changes behaviour from the next step.
     */
    CallbackProvider callbackProvider;

    public enum SyncState {
        INIT,
        CHECK,
        SYNCING,
        NOTIFY,
        COMPLETE ;
    };

    /**
     * Processes one sync step at a time on the background thread, so steps queued from callbacks
     * and public methods run in posting order.
     */
    private final class ServiceHandler extends Handler {


        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                // Each step waits 40 ms first, spacing consecutive sync requests and notify
                // passes.
                Thread.sleep(40L);
            } catch (InterruptedException interruptedException) {
            }

            try {
                switch (msg.what) {
                    case WHAT_COMPLETE: {
                        LogUtil.d(TAG, "[handleMessage]What: WHAT_COMPLETE [" + msg.what + "]");
                        completeSync();
                        break;
                    }

                    case WHAT_SYNC: {
                        LogUtil.d(TAG, "[handleMessage]What: WHAT_SYNC [" + msg.what + "]");
                        // False only when storage returns no sync record list, which is what ends
                        // the loop.
                        if (!syncOfflineMessages()) {
                            sendCompleteMessage();
                        }
                        break;
                    }

                    case WHAT_SYNC_NOTIFY: {
                        LogUtil.d(TAG, "[handleMessage]What: WHAT_SYNC_NOTIFY [" + msg.what + "]");
                        notifySyncMessages(true);
                        // 增加 WHAT_SYNC 方便快速执行之后的 WHAT_SYNC_NOTIFY
                        sendSyncMessage();
                        break;
                    }

                    case WHAT_INIT_VERSION: {

                        LogUtil.d(TAG, "[handleMessage]What: WHAT_INIT_VERSION [" + msg.what + "]");
                        // arg1 carries the server maximum placed there by postInitVersion.
                        int version = msg.arg1;
                        createMsgVersion(version);
                        break;
                    }

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed step ends the pass, so the next version update or push starts a sync.
                syncState = SyncState.COMPLETE;
            }
        }
    }

    protected OfflineMsgScrutator(Context context, CallbackProvider callbackProvider) {
        // Starting in INIT makes isSyncing false until the first notify or sync pass.
        this.syncState = SyncState.INIT;
        this.context = context;
        this.callbackProvider = callbackProvider;
    }

    private void sendCompleteMessage() {
        sendServiceMessage(getServiceHandler().obtainMessage(WHAT_COMPLETE));
    }

    /**
     * Writes buffered storage changes before new versions or push messages are added; does nothing
     * when storage has no pending changes or no message storage.
     */
    private void flushStorage() {

        MessageStorage messageStorage = storage.getMessageStorage();
        if (messageStorage != null) {
            if (!messageStorage.hasPendingChanges()) {
                return;
            }
            messageStorage.flush();
        }
    }

    private static void reportOfflineMessage(String from, String tips,
            int msgType) {
        // Used only when no chat listener is registered, showing one message through
        // MessageNotifier with the application context.
        MessageNotifier notifier = MessageNotifier
                .getInstance();
        Context appContext = ContextHolder.getContext();
        notifier.showMessage(appContext, from, tips , msgType);
    }

    /**
     * 内部消息处理业务逻辑分发
     * @param msg  内部指令
     */
    private void sendServiceMessage(Message msg) {
        getServiceHandler().sendMessage(msg);
    }

    /**
     * 判断是否有消息监听，如有则回调到UI，否则逐条上报
     * @param list 符合条件的消息列表
     */
    private void showOfflineMessages(ArrayList<ECMessage> list) {
        // An empty batch posts nothing, so the listener never receives an empty list.
        if (list.isEmpty()) {
            return;
        }

        // Without a listener each message goes to the notifier, text messages with their body text
        // as first argument and others with an empty string; with one, the whole batch is posted
        // to the UI thread as a single OfflineMessagesTask.
        if (isListenerAbsent()) {
            LogUtil.d(TAG, "markUIShow");
            for (ECMessage msg : list) {
                final ECMessage.Type type = msg.getType();
                if (type == ECMessage.Type.TXT) {
                    reportOfflineMessage(
                            ((ECTextMessageBody) msg.getBody()).getMessage(),
                            msg.getForm(), msg.getType().ordinal());
                } else {
                    reportOfflineMessage("", msg.getForm(), msg.getType()
                            .ordinal());
                }
            }

        } else {
            final OnChatReceiveListener listener = callbackProvider.getChatReceiveListener();
            ECHandlerHelper.postRunnOnUI(new OfflineMessagesTask(this, listener, list));
        }
    }

    /**
     * 更新消息记录状态（true 写入 0，false 写入 1），之后清空列表
     * @param messages 消息记录
     * @param hasRead 状态标识
     */
    private void setMessagesRead(List<OfflineMessageRecord> messages, boolean hasRead) {
        if (messages == null){
            return;
        }
        if (messages.isEmpty()) {
            return;
        }
        // State 1 is what syncOfflineMessages treats as read and skips, so passing false keeps
        // these records out of later sync requests.
        final int read = hasRead ? 0 : 1;
        MessageStorage msgDb = storage.getMessageStorage();
        for (OfflineMessageRecord record : messages) {
            // Null entries and versions of 0 or below are never written.
            if (record == null || !(record.version > 0)) {
                continue;
            }
            msgDb.updateState(record.version, read);
        }
        // Empties the caller's list, including the list from getUnnotifiedRecords in
        // notifySyncMessages.
        messages.clear();
    }

    /**
     * 通知已同步的消息
     * @param appendTaskQueue 没有可通知的消息记录时是否发送完成指令
     */
    private void notifySyncMessages(boolean appendTaskQueue) {

        // Shares the class lock with createMsgVersion and onSyncOfflineMsg, so saving a native
        // reply cannot interleave with this pass reading records.
        synchronized (OfflineMsgScrutator.class) {
            syncState = SyncState.NOTIFY;
            MessageStorage messageStorage = storage.getMessageStorage();
            /** 没有通知的线上消息，不需要进行应用更新通知 */
            boolean needNotify = messageStorage.hasUnnotifiedRecords();
            if (!needNotify) {
                LogUtil.d(TAG, "[notifySyncMsg] There is no need for notify the news msg.");
            } else {
                List<OfflineMessageRecord> messages = messageStorage.getUnnotifiedRecords();
                // Records are marked notified only when a listener exists; without one they stay
                // unnotified and are offered again on the next pass, while the notifier shows them
                // now.
                boolean listenerAbsent = isListenerAbsent();
                if (!listenerAbsent) {
                    messageStorage.markNotified(messages);
                }
                if (messages != null) {
                    ArrayList<ECMessage> recentContents = new ArrayList<ECMessage>();
                    // Starts at the current sync version and rises to the highest message version
                    // seen, so the stored version never drops; e.g. current 100 with messages 98,
                    // 105 and 103 stores 105.
                    int maxVersion = getCurrentVersion();
                    final OnChatReceiveListener listener = callbackProvider.getChatReceiveListener();
                    for (OfflineMessageRecord messageRecord : messages) {
                        PushMessage pushMessage = MessageParser.parsePushMessage(messageRecord.content);
                        if (pushMessage.version >= maxVersion) {
                            maxVersion = pushMessage.version;
                        }
                        int type = pushMessage.pushType;
                        // Group notices go only to MessageParser.handleGroupNotice and are neither
                        // posted singly nor batched.
                        if (type == PushMessage.PushType.PUSHTYPE_GROUP_NOTICE
                                .ordinal()) {
                            MessageParser.handleGroupNotice(pushMessage, listener);
                        } else {
                            // Messages newer than the server version known at setVersion go one by
                            // one to the listener. Older messages, and any message when no listener
                            // exists (for the notifier), are batched into recentContents.
                            boolean scan = (pushMessage.version <= serverVersion);
                            if (!scan || isListenerAbsent()) {
                                ECMessage message = pushMessage.toECMessage();
                                OnChatReceiveListener callback = callbackProvider.getChatReceiveListener();
                                if (callback != null) {
                                    ECHandlerHelper.postRunnOnUI(new ReceivedMessageTask(this, message, callback));
                                    continue;
                                }
                            }
                            recentContents.add(pushMessage.toECMessage());
                        }
                    }
                    SyncVersionStore.getInstance().setVersion(maxVersion);
                    showOfflineMessages(recentContents);
                    if (!isListenerAbsent()) {
                        // Only reached with a listener present, so without one the records keep
                        // their state and stay in later sync requests.
                        setMessagesRead(messages, false);
                    }
                    // No WHAT_COMPLETE here even when appendTaskQueue is true; the handler's
                    // notify step posts WHAT_SYNC next, and that completes once no sync records
                    // remain.
                    return;
                }
                // Reached only when unnotified records were reported but the list came back null;
                // with no unnotified records nothing is posted.
                if (appendTaskQueue) {
                    sendCompleteMessage();
                }
            }
            return;
        }
    }

    /**
     * 同步离线消息
     * @return 是否发起了同步
     */
    private boolean syncOfflineMessages() {

        boolean syncStart = false;
        List<OfflineMessageRecord> messageRecords = storage.getMessageStorage()
                .getSyncRecords();
        // Refilled for each request, so entries from a request that never got a reply are dropped
        // without being saved.
        pendingMessages.clear();
        if (messageRecords != null) {
            syncState = SyncState.SYNCING;
            int[] versions = new int[messageRecords.size()];
            for (int i = 0; i < messageRecords.size(); i++) {
                OfflineMessageRecord record = messageRecords.get(i);
                if (null != record) {
                    boolean read = (record.state == 1);
                    // A record is sent at most four times: retryCount 3 passes this check and
                    // becomes 4, after which later passes skip it.
                    boolean invalid = (record.retryCount > 3);
                    if ((read) || (invalid)) {
                        continue;
                    }
                    // Skipped and null records leave 0 in their slot, and those zeros are joined
                    // into messageIds as well.
                    versions[i] = record.version;
                    record.retryCount += 1;
                    pendingMessages.put(record.version, record);
                }
            }

            String messageIds = TextUtil.join(versions, ",");
            // ret is only logged; onSyncOfflineMsg later handles the result for the versions held
            // in pendingMessages.
            int ret = NativeInterface.syncMessage(messageIds);
            LogUtil.d(TAG, "[syncOffineMsg] start sync version:" + messageIds + " ,ret:" + ret);
            // True even for an empty list, so only a null list leads to WHAT_COMPLETE.
            syncStart = true;
        } else {
            LogUtil.d(TAG, "[checkSyncUpdate] There is no need for sync the hinstory msg");
        }
        return syncStart;
    }

    /**
     * 移除待处理的离线消息记录
     * @param messageId 消息版本
     */
    public static OfflineMessageRecord removePendingMessage(int messageId) {
        // Whatever is still in the map when a reply is handled is passed to deleteInvalidMessages
        // for 580005 or saved back by retryPendingMessages for other codes.
        return pendingMessages.remove(messageId);
    }

    /**
     * 添加本次版本同步记录， 如 serverVersion=123  localVersion=100 则创建 101-123 版本离线消息
     * @param serverMaxVersion 服务器当前最大版本
     * @return 是否创建了版本记录
     */
    private boolean createMsgVersion(int serverMaxVersion) {
        // Runs from the WHAT_INIT_VERSION step and directly from onPushMessage, always under the
        // class lock.
        boolean required = false;
        synchronized (OfflineMsgScrutator.class) {
            MessageStorage messageStorage = storage.getMessageStorage();
            int maxVersion = getCurrentVersion();
            int currentVersion = maxVersion + 1;
            // This is the highest version already stored. Creation starts after
            // whichever is larger. For example, current 100, stored 110, server 123 creates 111
            // through 123.
            int storedMaxVersion = messageStorage.getMaxVersion();
            // Nothing is created once the next version passes the server maximum, e.g. current 123
            // and server 123 give 124 > 123.
            if (currentVersion <= serverMaxVersion) {
                if (storedMaxVersion >= currentVersion) {
                    currentVersion = storedMaxVersion + 1;
                }

                if (currentVersion > serverMaxVersion) {
                    LogUtil.d(TAG, "[postSyncOfflineExecute] There is no need for create sync version .");
                } else {
                    required = true;
                    LogUtil.d(TAG, "[postSyncOfflineExecute] createMsgVer min :" + currentVersion + " , max:" + serverMaxVersion);
                    boolean created = messageStorage.createVersions(currentVersion, serverMaxVersion);
                    // A failed range creation reports false, the same as no creation.
                    if (!created) {
                        required = false;
                    }
                }
            } else {
                LogUtil.d(TAG, "[postSyncOfflineExecute] cur version greater than serVersion "
                        + "[startVer=" + currentVersion + " , serVersion=" + serverMaxVersion + "]");

            }

            return required;
        }
    }

    /**
     * 获取处理线程的 Handler，不存在时创建
     * @return serviceHandler
     */
    private ServiceHandler getServiceHandler() {
        // Builds the thread and handler on first use and again after release has nulled them.
        if (serviceHandler == null) {

            LogUtil.d(TAG, "mServiceHandler is null, then init.");
            // The looper persists until release quits it.
            HandlerThread handlerThread = new HandlerThread("OfflineMsgScrutatorServiceArguments", Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handlerLooper = handlerThread.getLooper();
            serviceHandler = new ServiceHandler(handlerLooper);
        }
        return serviceHandler;
    }

    /**
     * 设置服务器当前最大版本
     * @param serVersion 服务器版本
     */
    private void postInitVersion(int serVersion) {
        // Queues createMsgVersion on the handler thread, so it runs before any WHAT_SYNC posted
        // after it.
        ServiceHandler serviceHandler = getServiceHandler();
        Message initMsg = serviceHandler.obtainMessage(WHAT_INIT_VERSION);
        initMsg.arg1 = serVersion;
        sendServiceMessage(initMsg);
    }

    /**
     * 同步离线消息
     */
    private void sendSyncMessage() {
        sendServiceMessage(getServiceHandler().obtainMessage(WHAT_SYNC));
    }

    /**
     * 处理本地已经失效的离线消息
     */
    private synchronized void deleteInvalidMessages() {
        // Used for result code 580005: every version still pending goes to setMessagesRead with
        // true, which writes state 0, then the map is emptied.
        ArrayList<OfflineMessageRecord> deleteList = new ArrayList<OfflineMessageRecord>();

        StringBuilder logDump = new StringBuilder();
        for (Integer key : pendingMessages.keySet()) {
            deleteList.add(pendingMessages.get(key));
            logDump.append(pendingMessages.get(key).version + ",");

        }

        LogUtil.d(TAG, "[delInvalidOfflineMsg] invalid "
                + logDump.toString());
        setMessagesRead(deleteList, true);
        // reset pending tables
        pendingMessages.clear();
    }

    /**
     * 同步出错时将待处理记录写回存储
     */
    private synchronized void retryPendingMessages() {
        // Saves each pending record back with the retryCount raised in syncOfflineMessages, so the
        // next WHAT_SYNC resends it until that limit is reached.
        for (Integer key : pendingMessages.keySet()) {
            OfflineMessageRecord record = pendingMessages.get(key);
            storage.getMessageStorage().saveRecord(record);
        }
        // reset pending tables
        pendingMessages.clear();
    }

    /**
     * 获取已同步的消息当前版本，如果当前版本小于等于0，则获取默认起始版本
     * @return 当前消息版本
     */
    private int getCurrentVersion() {
        // E.g. stored 0 with defaultVersion 50 returns 50; stored 80 returns 80 whatever the
        // default.
        int maxVersion = SyncVersionStore.getInstance().getVersion();
        if (maxVersion <= 0){
            maxVersion = defaultVersion;
        }
        return maxVersion;
    }

    /**
     * 同步完成
     */
    private void completeSync() {
        /**
         * 标识为已完成
         */
        syncState = SyncState.COMPLETE;

        /// 完成输出到数据库
        storage.getMessageStorage().flush();

        /// 更新完成 通知 UI
        ECHandlerHelper.postRunnOnUI(new SyncCompleteTask(this));
    }

    /**
     * The init step is queued before the sync step so new version records exist when
     * syncOfflineMessages reads them; if a loop is already running, its next WHAT_SYNC picks them
     * up.
     */
    @Override
    public final void onVersionUpdated(int version) {
        // 1. 暂存
        flushStorage();
        /// 更新version
        postInitVersion(version);

        if (!isSyncing()) {
            /**
             * 未处于同步流程时才开始同步
             */
            sendSyncMessage();
        }
    }

    /**
     * 同步流程初始化
     * @param version       服务器当前最大消息版本
     * @param defaultVersion 默认起始消息版本，小于0时按0处理
     */
    @Override
    public final void setVersion(int version, int defaultVersion) {
        int maxOffLine;
        if(storage == null){
            storage = StorageFactory.getProvider();
        }
        this.serverVersion = version;
        this.defaultVersion = (defaultVersion < 0) ? 0 : defaultVersion;

        /**
         * 获取离线数量
         */
        int currentVer = getCurrentVersion();
        LogUtil.d(TAG, "[setVersion] curVersion :" + currentVer);

        if (currentVer <= 0){
            /**
             * 如果小于等于0 则使用默认版本
             */
            currentVer = this.defaultVersion;
        }
        // Count reported to the listener, e.g. server 120 and current 100 give 20; it is negative
        // when the local version is ahead.
        maxOffLine = version - currentVer;

        LogUtil.d(TAG, "[setVersion] history message count "
                + maxOffLine);

        /**
         * 获取上层注册的回调，通知应用层历史记录的拉取数量
         */
        OnChatReceiveListener callback = callbackProvider.getChatReceiveListener();
        if (callback != null){
            callback.onOfflineMessageCount(maxOffLine);
        }
        /**
         * 没有历史消息时直接记录服务器版本
         */
        if (maxOffLine == 0 && version > 0) {
            SyncVersionStore.getInstance().setVersion((version));
        } else {
            SyncVersionStore.getInstance().setVersion(currentVer);
        }

        // Returning here while a loop runs means the start version below is never recalculated
        // mid-sync.
        boolean syncing = isSyncing();
        if (syncing){
            /**
             * 正在同步时不重复启动流程
             */
            LogUtil.d(TAG, "[setVersion] Task syncing.");
            return;
        }

        /**
         * 先通知本地已同步但尚未通知的消息
         */
        notifySyncMessages(false);

        // Re-read after notifySyncMessages, which may have raised the stored version to the newest
        // message it handled.
        int serVersion = this.serverVersion;
        currentVer = getCurrentVersion();
        if (serVersion == currentVer) {
            /**
             * 本地版本为服务器版本，则无需进行离线消息拉取流程
             */
            completeSync();
            LogUtil.d(TAG, "[execute] history message count 0 , then stop.");
        } else {
            // Worked case, server 120 and current 100: a listener answer of 5 gives start version
            // 115, so 116 to 120 are created and fetched; an answer of -1 or 30 gives 20 and start
            // 100; without a listener the full gap of 20 is used.
            final OnChatReceiveListener receiveListener = callbackProvider.getChatReceiveListener();
            if (receiveListener != null) {
                maxOffLine = receiveListener.onGetOfflineMessage();
            } else {
                LogUtil.d(TAG, "[execute] can't get offline count from user .");
                maxOffLine = (serVersion - currentVer > 0) ? (serVersion - currentVer)
                        : 0;
            }

            // -1 表示拉取全部离线消息
            maxOffLine = (maxOffLine == -1) ? (serVersion - currentVer)
                    : (serVersion - currentVer > maxOffLine) ? maxOffLine
                    : (serVersion - currentVer);

            /**
             * 同步起始版本号设置
             * version - （version - startVer）
             */
            SyncVersionStore.getInstance().setVersion(serVersion - maxOffLine);

            /**
             * 创建待同步的版本记录
             */
            postInitVersion(this.serverVersion);

            /**
             * 开始拉取离线消息
             */
            sendSyncMessage();
        }
    }

    @Override
    public final void onSyncOfflineMsg(int errCode, String result) {
        LogUtil.d(TAG, "[onSyncOfflineMsg] error :" + errCode + " ,result:" + result);
        // The class lock keeps record saving from overlapping a notify pass or version creation.
        synchronized (OfflineMsgScrutator.class) {

            try {
                MessageStorage messageStorage = storage.getMessageStorage();
                JSONObject jsonMsgs;
                switch (errCode) {
                    // Each entry of the messages array is parsed and saved; entries that parse to
                    // null are skipped.
                    case 200:
                        // 处理离线消息
                        if (!TextUtil.isEmpty(result)) {
                            jsonMsgs = new JSONObject(result);
                            if (jsonMsgs.has("messages")) {
                                JSONArray jsonArray = jsonMsgs.getJSONArray("messages");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    OfflineMessageRecord record = MessageParser.parseOfflineRecord(json.toString());
                                    if (null != record) {
                                        messageStorage.saveRecord(record);
                                    }
                                }
                            }
                        }
                        break;

                    case 580005:
                        LogUtil.d(TAG, "[onSyncOfflineMsg] invial version error ");
                        deleteInvalidMessages();
                        break;

                    default:
                        // Any code other than 200 and 580005 puts pending records back for another
                        // attempt.
                        retryPendingMessages();
                        break;
                }

                // Every handled code ends in a notify pass, which then posts WHAT_SYNC to continue
                // the loop.
                ServiceHandler serviceHandler = getServiceHandler();
                sendServiceMessage(serviceHandler.obtainMessage(WHAT_SYNC_NOTIFY));
            } catch (Exception e) {
                LogUtil.e(TAG, "[onSyncOfflineMsg] error "
                        + e.getMessage());
                // A reply that cannot be handled still leads to a notify pass, and the next sync
                // asks again for the versions it left unfetched.
                sendServiceMessage(getServiceHandler().obtainMessage(WHAT_SYNC_NOTIFY));
            }

        }
    }

    @Override
    public final void onPushMessage(PushMessage pushMessage) {
        if (pushMessage == null) {
            LogUtil.e(TAG, "[setPushMsgNotifyDelaye] msg null.");
            return;
        }
        // Creates placeholders up to the version before the push, e.g. push 50 with current 45
        // creates 46 to 49, while savePushMessage stores the push itself.
        MessageStorage messageStorage = storage.getMessageStorage();
        // 推送消息减一
        int version = pushMessage.version - 1;
        flushStorage();
        // 创建版本
        createMsgVersion(version);
        messageStorage.savePushMessage(pushMessage);

        // Without a listener the push is stored but no sync starts.
        if (!isSyncing() && !isListenerAbsent()) {
            // 未在同步且有消息监听时开始同步
            sendSyncMessage();
        }
    }

    @Override
    public final boolean isSyncing() {
        // CHECK, SYNCING and NOTIFY all count as syncing.
        return syncState != SyncState.INIT && syncState != SyncState.COMPLETE;
    }

    @Override
    public final boolean isListenerAbsent() {
        OnChatReceiveListener callback = callbackProvider.getChatReceiveListener();
        return callback == null;
    }

    @Override
    public final void release() {
        // Quits the handler thread, ending any sync. Pending records are discarded without being saved.
        if (handlerLooper != null) {
            handlerLooper.quit();
        }
        // Nulling the handler makes getServiceHandler start a new thread on next use, and INIT
        // lets a later setVersion start a fresh loop.
        serviceHandler = null;
        syncState = SyncState.INIT;
        if (pendingMessages != null) {
            pendingMessages.clear();
        }
    }

    /**
     * 离线消息拉取指令
     */
    private final static int WHAT_INIT_VERSION = 512;
    /**
     * Message codes dispatched in ServiceHandler.handleMessage; each is posted through
     * getServiceHandler.
     */
    private final static int WHAT_SYNC = 513;
    private final static int WHAT_SYNC_NOTIFY = 514;
    private final static int WHAT_COMPLETE = 515;
    /**
     * log tag
     */
    private final static String TAG = "ECSDK.OfflineMsgScrutator";
}
