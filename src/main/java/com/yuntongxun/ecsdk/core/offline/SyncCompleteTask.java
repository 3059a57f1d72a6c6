/*
 * Posted to the UI thread by completeSync; tells the chat listener, if one is registered, that
 * offline message sync has finished.
 */
package com.yuntongxun.ecsdk.core.offline;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.log.LogUtil;

final class SyncCompleteTask
  implements Runnable
{
  final OfflineMsgScrutator owner;

  SyncCompleteTask(OfflineMsgScrutator scrutator)
  {
    this.owner = scrutator;
  }

  @Override
  public final void run()
  {
    LogUtil.d("ECSDK.OfflineMsgScrutator", "[postSyncOfflineOK] sync offline msg ok.");
      /**
       * 所有离线消息拉取完毕
       */
      OnChatReceiveListener callback = owner.callbackProvider.getChatReceiveListener();
      // The listener is looked up when the task runs, not when it is posted.
      if (callback != null)
          callback.onReceiveOfflineMessageCompletion();
  }


}
