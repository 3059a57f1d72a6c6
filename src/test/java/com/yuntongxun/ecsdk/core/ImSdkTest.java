/*
 * Robolectric tests of the group service, the desk message service and offline message sync, all
 * run in-process. NativeInterface.login picks the account that acts. setCallbacks names the
 * service that receives the results of later calls, in the argument order group, desk, offline, so
 * both must precede a request. Most results arrive later; Result records them, and await drives
 * the main looper until they appear. The sync test runs passes over one scrutator, with the local
 * version kept in SyncVersionStore: with a listener, with none, with a cut-short reply and after
 * an unreadable push.
 */
package com.yuntongxun.ecsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.callback.MessageCallbacks;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.core.offline.OfflineMsgScrutator;
import com.yuntongxun.ecsdk.core.offline.OfflineSyncCallback;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used, so the app's own application class does not start during these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImSdkTest {

    /**
     * One listener for every callback used here; each callback keeps the last error and payload.
     * await(Result) treats a non-null error as done, so success is expected as an ECError with
     * code 200. A fresh Result is needed per call so that an old error cannot end a wait early.
     */
    static class Result implements ECGroupManager.OnCreateGroupListener, ECGroupManager.OnQueryOwnGroupsListener,
            ECGroupManager.OnQueryGroupMembersListener, ECGroupManager.OnJoinGroupListener,
            ECGroupManager.OnQuitGroupListener, ECDeskManager.OnSendDeskMessageListener {
        ECError error;
        Object data;

        void set(ECError e, Object d) { error = e; data = d; }
        public void onComplete(ECError e) { set(e, null); }
        public void onCreateGroupComplete(ECError e, ECGroup g) { set(e, g); }
        public void onQueryOwnGroupsComplete(ECError e, List<ECGroup> g) { set(e, g); }
        public void onQueryGroupMembersComplete(ECError e, List<ECGroupMember> m) { set(e, m); }
        public void onJoinGroupComplete(ECError e, String id) { set(e, id); }
        public void onQuitGroupComplete(ECError e, String id) { set(e, id); }
        public void onSendMessageComplete(ECError e, ECMessage m) { set(e, m); }
    }

    /**
     * Unlike ProfileTest.waitFor, this fails the test when 300 polls of 10 ms pass without the
     * condition becoming true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Result await(Result r) throws InterruptedException {
        await(() -> r.error != null);
        return r;
    }

    private static List<String> accounts(Object members) {
        List<String> list = new ArrayList<String>();
        // List order is kept, so the assertions also check that members come back in join order,
        // owner first.
        for (Object m : (List<?>) members) {
            list.add(((ECGroupMember) m).getVoipAccount());
        }
        return list;
    }

    @Test
    public void groupCreateQueryJoinQuit() throws Exception {
        NativeGroupServiceImpl groups = new NativeGroupServiceImpl(RuntimeEnvironment.getApplication(), new ECHandlerHelper());
        NativeInterface.setCallbacks(groups, null, null);
        NativeInterface.login("owner1");
        ECGroup group = new ECGroup();
        group.setName("Spring shoot");
        Result r = new Result();
        // createGroup writes the new id into the ECGroup passed in, which is read back next.
        groups.createGroup(group, r);
        assertEquals(200, await(r).error.errorCode);
        String id = group.getGroupId();

        groups.queryOwnGroups(r = new Result());
        List<?> own = (List<?>) await(r).data;
        assertEquals(1, own.size());
        assertEquals(id, ((ECGroup) own.get(0)).getGroupId());
        assertEquals("Spring shoot", ((ECGroup) own.get(0)).getName());

        // After switching to model1, the join and the first quit act for that account.
        NativeInterface.login("model1");
        groups.joinGroup(id, "hello", r = new Result());
        assertEquals(200, await(r).error.errorCode);
        groups.queryGroupMembers(id, r = new Result());
        assertEquals(Arrays.asList("owner1", "model1"), accounts(await(r).data));
        groups.quitGroup(id, r = new Result());
        assertEquals(200, await(r).error.errorCode);
        groups.queryGroupMembers(id, r = new Result());
        assertEquals(Arrays.asList("owner1"), accounts(await(r).data));

        // Read without await: model1 is no longer a member, so the refusal must reach the listener
        // before quitGroup returns.
        groups.quitGroup(id, r = new Result());
        assertEquals(NativeInterface.NO_RIGHT, r.error.errorCode);
    }

    @Test
    public void ownGroupsAndMembersComeBackPastOnePage() throws Exception {
        NativeGroupServiceImpl groups = new NativeGroupServiceImpl(RuntimeEnvironment.getApplication(), new ECHandlerHelper());
        NativeInterface.setCallbacks(groups, null, null);
        NativeInterface.login("owner55");
        ECGroup group = null;
        Result r = null;
        // The totals of 55 groups and 53 members (the owner plus 52 joiners) check that results
        // beyond the first page are gathered.
        for (int i = 0; i < 55; i++) {
            (group = new ECGroup()).setName("Shoot " + i);
            groups.createGroup(group, r = new Result());
        }
        // Only the last create is awaited; the earlier Results are left unread.
        await(r);
        for (int i = 0; i < 52; i++) {
            NativeInterface.login("member" + i);
            // Each join is made as a different member account and is not awaited; the member query
            // issued after them must see all 52.
            groups.joinGroup(group.getGroupId(), "hi", new Result());
        }
        groups.queryGroupMembers(group.getGroupId(), r = new Result());
        assertEquals(53, ((List<?>) await(r).data).size());
        // Own groups are asked for the current account, so the owner logs back in first.
        NativeInterface.login("owner55");
        groups.queryOwnGroups(r = new Result());
        assertEquals(55, ((List<?>) await(r).data).size());
    }

    @Test
    public void deskMessageSent() throws Exception {
        NativeMCMMessageServiceImpl desk = new NativeMCMMessageServiceImpl(RuntimeEnvironment.getApplication(), new ECHandlerHelper());
        NativeInterface.setCallbacks(null, desk, null);
        NativeInterface.login("client1");
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setTo("kf1");
        message.setBody(new ECTextMessageBody("Is the studio free?"));
        // Sent straight through the static call. The returned serial number is the key that
        // MessageCallbacks.put uses to tie the listener and the message together.
        ServiceResponse response = NativeMCMMessageServiceImpl.sendMcmMessage(
                NativeMCMMessageServiceImpl.SessionEvent.UserEvt_SendMSG, "kf1", "Is the studio free?");
        Result r = new Result();
        // Registered after the send returns, so the test expects the completion to be matched by
        // serial number only when await runs the looper.
        MessageCallbacks.put(String.valueOf(response.getSerialNumber()), r, message);
        assertEquals(200, await(r).error.errorCode);
        assertSame(message, r.data);
        assertEquals(ECMessage.MessageStatus.SUCCESS, message.getMsgStatus());
    }

    @Test
    public void offlineSyncDeliversMissingMessagesNotifiesWithNoListenerAndOutlivesBadInput() throws Exception {
        // client2 sends three texts to kf2. With the local version set to 1 and the server at 3,
        // only the two newer ones, "two" and "three", should come back, which is why the expected
        // count is 2.
        NativeInterface.login("client2");
        for (String text : new String[] {"one", "two", "three"}) {
            NativeMCMMessageServiceImpl.sendMcmMessage(NativeMCMMessageServiceImpl.SessionEvent.UserEvt_SendMSG, "kf2", text);
        }
        NativeInterface.login("kf2");
        SyncVersionStore.getInstance().setVersion(1);
        final List<String> received = new ArrayList<String>();
        final boolean[] complete = {false};
        // The scrutator gets its listener through a supplier over this slot, so setting chat[0] to
        // null later leaves it with no listener.
        final OnChatReceiveListener[] chat = new OnChatReceiveListener[1];
        final OnChatReceiveListener listener = new OnChatReceiveListener() {
            public void onReceivedMessage(ECMessage m) { throw new AssertionError("not newer than the server"); }
            public void onReceiveOfflineMessage(List<ECMessage> ms) {
                for (ECMessage m : ms) {
                    received.add(m.getForm() + ":" + ((ECTextMessageBody) m.getBody()).getMessage());
                }
            }
            public void onReceiveGroupNoticeMessage(ECMessage n) { throw new AssertionError("no notice sent"); }
            public void onOfflineMessageCount(int count) { assertEquals(2, count); }
            public int onGetOfflineMessage() { return -1; }
            public void onReceiveOfflineMessageCompletion() { complete[0] = true; }
        };
        chat[0] = listener;
        // An empty anonymous subclass is built with the supplier and then registered as the
        // offline receiver.
        OfflineMsgScrutator sync = new OfflineMsgScrutator(RuntimeEnvironment.getApplication(), () -> chat[0]) { };
        NativeInterface.setCallbacks(null, null, sync);
        sync.setVersion(3, 0);
        await(() -> complete[0]);
        assertEquals(Arrays.asList("client2:two", "client2:three"), received);
        // After the pass, the stored local version has moved up to the server's 3.
        assertEquals(3, SyncVersionStore.getInstance().getVersion());

        SDKCoreHelper.init(RuntimeEnvironment.getApplication(), ECInitParams.LoginMode.FORCE_LOGIN);
        NativeInterface.login("client2");
        NativeMCMMessageServiceImpl.sendMcmMessage(NativeMCMMessageServiceImpl.SessionEvent.UserEvt_SendMSG, "kf2", "four");
        NativeInterface.login("kf2");
        // With no listener, the synced "four" must instead post one notification whose title is
        // the sender and whose text is the message.
        chat[0] = null;
        sync.setVersion(4, 0);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Waits for both the end of the pass and exactly one notification.
        await(() -> !sync.isSyncing() && shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("client2: four", n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertEquals(4, SyncVersionStore.getInstance().getVersion());

        // The first sync reply comes back cut short; the sync goes on and fetches the messages.
        final int[] replies = {0};
        // A proxy takes the offline receiver's place and forwards each reply to the scrutator, but
        // the first reply is replaced by a truncated body. The replies counter counts every reply
        // passed through.
        NativeInterface.setCallbacks(null, null, (OfflineSyncCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OfflineSyncCallback.class}, (proxy, method, args) -> {
                    sync.onSyncOfflineMsg((Integer) args[0], replies[0]++ == 0 ? "{\"messages\":[" : (String) args[1]);
                    return null;
                }));
        NativeInterface.login("client2");
        for (String text : new String[] {"five", "six"}) {
            NativeMCMMessageServiceImpl.sendMcmMessage(NativeMCMMessageServiceImpl.SessionEvent.UserEvt_SendMSG, "kf2", text);
        }
        NativeInterface.login("kf2");
        chat[0] = listener;
        // The local version is 4 and the server is at 6, so "five" and "six" must still arrive in
        // order after the bad first reply.
        sync.setVersion(6, 0);
        await(() -> received.contains("client2:six") && !sync.isSyncing());
        assertEquals(Arrays.asList("client2:two", "client2:three", "client2:four", "client2:five", "client2:six"), received);

        // A pushed message that cannot be read ends that pass; the next version update syncs again.
        PushMessage unreadable = new PushMessage();
        // It claims version 8, but its JSON carries no message that can be read.
        unreadable.version = 8;
        unreadable.json = "{\"version\":8,\"pushType\":0,\"to\":\"kf2\"}";
        sync.onPushMessage(unreadable);
        // Waits until the proxy has passed a third reply, then for that pass to end.
        await(() -> replies[0] == 3);
        await(() -> !sync.isSyncing());
        NativeInterface.login("client2");
        NativeMCMMessageServiceImpl.sendMcmMessage(NativeMCMMessageServiceImpl.SessionEvent.UserEvt_SendMSG, "kf2", "seven");
        NativeInterface.login("kf2");
        // The next version update must sync again and deliver "seven".
        sync.setVersion(8, 0);
        await(() -> received.contains("client2:seven") && !sync.isSyncing());
    }
}
