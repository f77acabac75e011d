/*
 * Three integer counters: a kind, a current length and a total.
 */
package com.cyrimex.android.bean;

public class Progress {
    public int type;
    public int length;
    public int total;
}
