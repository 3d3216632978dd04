/*
 * Carries one event-bus message: the sender, the receiver meant to act on it, a numeric command
 * and a description, all set at construction, plus an optional payload of type T attached
 * afterwards.
 */
package com.peldadex.btcomlib.models.eventbus;

/**
 * EventBus 通用消息
 */
public class CommonEventBus<T> {
    public String from;
    public String whichReceive;
    public int cmd;
    public String desc;
    public T content;

    /**
     * content is not set here and stays null until setContent is called.
     */
    public CommonEventBus(String from, String whichReceive, int cmd, String desc) {
        this.from = from;
        this.whichReceive = whichReceive;
        this.cmd = cmd;
        this.desc = desc;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CommonEventBus{" +
                "from='" + from + '\'' +
                ", whichReceive='" + whichReceive + '\'' +
                ", cmd=" + cmd +
                ", desc='" + desc + '\'' +
                ", content=" + content +
                '}';
    }
}
