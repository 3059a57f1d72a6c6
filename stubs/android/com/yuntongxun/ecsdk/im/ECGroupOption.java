/*
 * Stands in for the Yuntongxun IM SDK's ECGroupOption: how a member takes a group's messages.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroupOption {
    /** Sent to the server by ordinal. */
    public enum Rule { NORMAL, SILENCE }

    /** Sent to the server by ordinal. */
    public enum Push { PUSH, NO_PUSH }

    private final String groupId;
    private final Rule rule;
    private final Push push;

    public ECGroupOption(String groupId, Rule rule, Push push) {
        this.groupId = groupId;
        this.rule = rule;
        this.push = push;
    }

    public String getGroupId() { return groupId; }
    public Rule getRule() { return rule; }
    public Push getPush() { return push; }
}
