/*
 * Stands in for the Yuntongxun IM SDK's PushMessage: a message the IM server pushed, with its
 * version, as read by MessageParser from {"version","pushType","sender","to","text"}.
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

public class PushMessage {
    public enum PushType { PUSHTYPE_MESSAGE, PUSHTYPE_GROUP_NOTICE }

    public int version;
    public int pushType;
    public String sender;
    public String to;
    public String text;
    /** The pushed JSON as received, kept as the stored record's content. */
    public String json;

    /** A push without text (a desk event) becomes a message of type NONE. */
    public ECMessage toECMessage() {
        boolean hasText = text != null && text.length() > 0;
        ECMessage message = ECMessage.createECMessage(hasText ? ECMessage.Type.TXT : ECMessage.Type.NONE);
        message.setForm(sender);
        message.setTo(to);
        if (hasText) {
            message.setBody(new ECTextMessageBody(text));
        }
        message.setMsgStatus(ECMessage.MessageStatus.RECEIVE);
        return message;
    }
}
