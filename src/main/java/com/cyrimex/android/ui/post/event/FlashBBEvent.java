/*
 * Carries a pid string and an int action code as one message object.
 */
package com.cyrimex.android.ui.post.event;

public class FlashBBEvent {
    public String pid;
    public int action;
    public FlashBBEvent(String pid, int action){
        this.pid = pid;
        this.action = action;
    }
}
