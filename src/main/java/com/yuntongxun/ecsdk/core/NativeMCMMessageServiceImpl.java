/*
 * Bridges customer-service desk messaging to the native layer in both directions. Outgoing
 * messages are encoded, sent through IMCMMessageNative with a SessionEvent code, and the raw reply
 * is parsed into a ServiceResponse. Incoming native callbacks are logged and handed to the handler
 * thread as McmCallbackTask jobs. Send results are matched to their pending request by serial
 * number in MessageCallbacks, and the caller's listener is then notified on the UI thread.
 */
package com.yuntongxun.ecsdk.core;

import android.content.Context;

import com.yuntongxun.ecsdk.ECDeskManager;
import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.core.callback.MessageCallbacks;
import com.yuntongxun.ecsdk.core.jni.IMCMMessageNative;
import com.yuntongxun.ecsdk.log.ECLogger;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.MessageEncoder;

public class NativeMCMMessageServiceImpl {

	/**
	 * Each constant carries the integer code passed to the native send call: codes 1–8 are user
	 * events, and 51 upward are agent events and notifications. For example, UserEvt_SendMSG sends
	 * 3.
	 */
	public enum SessionEvent {

		UserEvt_StartAsk(1), 
		
		UserEvt_EndAsk(2), 
		
		UserEvt_SendMSG(3),

		UserEvt_SendMail(4), 
		
		UserEvt_SendWXMsg(5), 
		
		UserEvt_GetAGList(6), 
		
		UserEvt_RespAGList(7), 
		
		UserEvt_IRCN(8), 
		
		/*
		 * 以上为用户发起的事件
		 */
		AgentEvt_KFStateOpt(51), 

		AgentEvt_KFStateResp(52), 

		AgentEvt_SendMCM(53), 
		
		AgentEvt_EndUserSession(54), 

		AgentEvt_TransKF(55), 

		AgentEvt_TransKFResp(56), 

		AgentEvt_EnterCallService(57), 
		
		AgentEvt_EnterCallSerResp(58), 
		
		/*
		 * 以上为坐席发起的事件
		 */
		/*
		 * 坐席通知事件，表明有新的用户请求服务。
		 */
		AgentNoty_NewUserAsk(59), 
		
		/*
		 * 坐席通知事件，表明结束用户会话。
		 */
		AgentNoty_UserEndAsk(60), 

		/*
		 * 用户收到坐席发送过来的消息
		 */
		UserAgentSess_MessageNotify(61); 

		/**
		 * The default of 1 is always overwritten, because the only constructor assigns the code.
		 */
		private int value = 1;

		private SessionEvent(int value) {
			this.value = value;
		}

		public final int getValue() {
			return this.value;
		}
	}

	private Context context;
	private ECHandlerHelper handlerHelper;
	com.yuntongxun.ecsdk.core.offline.McmCallback mcmCallback;

	public NativeMCMMessageServiceImpl(Context context,
			ECHandlerHelper handlerHelper) {
		this.context = context;
		this.handlerHelper = handlerHelper;
	}

	/**
	 * Static, so it uses no instance state. The body is encoded before the native call, and the
	 * log records the encoded form rather than the original text.
	 */
	public static ServiceResponse sendMcmMessage(SessionEvent event,
            String to, String body) {
        String encodedBody = MessageEncoder.encode(body);

        String result = IMCMMessageNative.sendMCMMessage(event.getValue(), to, encodedBody);
        ECLogger.info("ECSDK.NativeMCMMessageServiceImpl", "[sendMCMMessage] to: %s , message %s , result :%s", new Object[] {to, encodedBody, result});
        return ServiceResponse.parse(result);
    }

	/*
	 * Looks up the pending request by its serial number and notifies its listener on the UI thread.
	 */
	void handleOnSendMcmMessageEvent(int status, int serialNumber) {
		// The integer serial number is used as a string key, so 42 is looked up as "42".
		MessageCallbacks.Entry entry = MessageCallbacks.find(String.valueOf(serialNumber));
		// Entry, listener and message must all be non-null. Otherwise only the status is logged
		// and no listener is called.
		if (entry != null && entry.listener != null && entry.message != null) {
			ECManager.OnBaseListener listener = entry.listener;
			ECMessage message = entry.message;
			boolean handled;
			if (listener instanceof ECDeskManager.OnStartConsultationListener) {
				ECDeskManager.OnStartConsultationListener startListener = (ECDeskManager.OnStartConsultationListener) listener;
				ECHandlerHelper.postRunnOnUI(new StartConsultationResultTask(this, startListener, status, message));
				handled = true;
			} else if (listener instanceof ECDeskManager.OnFinishConsultationListener) {
				ECDeskManager.OnFinishConsultationListener finishListener = (ECDeskManager.OnFinishConsultationListener) listener;
				ECHandlerHelper.postRunnOnUI(new FinishConsultationResultTask(this, finishListener, status, message));
				handled = true;
			} else {
				handled = false;
			}
			// The handled flag means a listener that is also a start or finish listener gets only
			// one notification.
			if (!handled && listener instanceof ECDeskManager.OnSendDeskMessageListener) {
				// Only status 200 counts as success; any other status, such as 500, marks the
				// message FAILED. The status is set before the task is posted.
				message.setMsgStatus(status == 200 ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
				ECDeskManager.OnSendDeskMessageListener sendListener = (ECDeskManager.OnSendDeskMessageListener) listener;
				ECHandlerHelper.postRunnOnUI(new SendDeskMessageResultTask(this, sendListener, status, message));
			}
		} else {
			ECLogger.error("ECSDK.NativeMCMMessageServiceImpl", "[handleOnSendMcmMessageEvent] error : " + status);
		}
	}

	public void onMCMMessageServiceCallback(int event, String json,
			int state, int serialNumber) {
		ECLogger.debug("ECSDK.NativeMCMMessageServiceImpl", "[onMCMMessageServiceCallback] event:" + event + " ,state:" + state
						 + " ,serialNumber:" + serialNumber + " , message:" + json);
		// The callback does not act on the calling thread; it is queued on the handler thread,
		// while results above go to the UI thread.
		this.handlerHelper.postRunnOnThead(new McmCallbackTask(this, event, state, json, serialNumber));
	}
}
