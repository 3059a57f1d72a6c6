/*
 * Stands in for the Yuntongxun IM SDK's ECMessage: one chat message with its type, sender,
 * receiver, body and send status.
 */
package com.yuntongxun.ecsdk;

public class ECMessage {
    /**
     * Only NONE and TXT; the SDK also has IMAGE and VOICE.
     */
    public enum Type { NONE, TXT }

    public enum MessageStatus { SENDING, SUCCESS, FAILED, RECEIVE }

    private final Type type;
    private String form;
    private String to;
    private ECMessageBody body;
    private MessageStatus msgStatus = MessageStatus.SENDING;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() { return type; }
    public String getForm() { return form; }
    public void setForm(String form) { this.form = form; }
    public void setTo(String to) { this.to = to; }
    public ECMessageBody getBody() { return body; }
    public void setBody(ECMessageBody body) { this.body = body; }
    public MessageStatus getMsgStatus() { return msgStatus; }
    public void setMsgStatus(MessageStatus msgStatus) { this.msgStatus = msgStatus; }
}
