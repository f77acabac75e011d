/*
 * Wraps FlurryAgent behind one instance: the typed event methods pack their arguments into a
 * string map through log, timers pair trackTimerBegin and trackTimerEnd on the same event name,
 * and user-id and plain events pass straight through.
 */
package com.cyrimex.android.utils.analytics;

import com.flurry.android.FlurryAgent;
import com.cyrimex.android.bean.data.JSEventReport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Analytics events, sent through Flurry (set up in AppController). Each method logs one event
 * named after it, e.g. clickBanner as "ClickBanner", with its arguments as parameters; "refer" is
 * the screen the action came from. Timers are Flurry timed events.
 */
public class ReportManager {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ReportManager sInstance = new ReportManager();

    public static ReportManager getInstance() {
        return sInstance;
    }

    /**
     * Logs event with the given key, value, key, value, ... parameters.
     */
    private static void log(String event, Object... keyValues) {
        // A fresh map per event; a repeated key keeps its last value.
        Map<String, String> params = new HashMap<>();
        // Arguments are read in pairs, so the list needs an even length and a String at every even
        // index; otherwise the index or the cast throws.
        for (int i = 0; i < keyValues.length; i += 2) {
            // String.valueOf gives numbers as decimal text and null as "null"; e.g. edit_ratio
            // 0.5f is sent as "0.5".
            params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        FlurryAgent.logEvent(event, params);
    }

    public void trackTimerBegin(String event) {
        // The flag marks the event as timed; Flurry keeps it open until endTimedEvent gets the
        // same name.
        FlurryAgent.logEvent(event, true);
    }

    /**
     * Ends the timed event, adding the properties' values as strings.
     */
    public void trackTimerEnd(String event, JSONObject props) {
        Map<String, String> params = new HashMap<>();
        // props must not be null; every top-level key is copied.
        for (Iterator<String> keys = props.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Nested objects and arrays become their JSON text, and JSONObject.NULL becomes
            // "null".
            params.put(key, String.valueOf(props.opt(key)));
        }
        FlurryAgent.endTimedEvent(event, params);
    }

    public void reportEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public void setUserIdEvent(String uid) {
        // Passes the id to Flurry as is; no event is logged.
        FlurryAgent.setUserId(uid);
    }

    /**
     * An event asked for by a web page; options stay the page's raw text.
     */
    public void jsReport(JSEventReport report) {
        // The event name comes from the page unchanged; options is its only parameter.
        log(report.eventName, "options", report.options);
    }

    public void clickBanner(String bid) {
        // Single-parameter events still go through log, so bid becomes a one-entry map.
        log("ClickBanner", "bid", bid);
    }

    public void clickCollectPost(String refer, String pid) {
        log("ClickCollectPost", "refer", refer, "pid", pid);
    }

    public void clickCreateComment(String refer, String pid, String cid, int textLen, float editRatio, int type) {
        // The int type and text length arrive as decimal strings, e.g. text_len 42 as "42".
        log("ClickCreateComment", "refer", refer, "pid", pid, "cid", cid, "text_len", textLen, "edit_ratio", editRatio, "type", type);
    }

    public void clickCreatePost(String refer, int eventType, String pid, int textLen, float editRatio) {
        log("ClickCreatePost", "refer", refer, "event_type", eventType, "pid", pid, "text_len", textLen, "edit_ratio", editRatio);
    }

    public void clickFavorComment(String refer, String cid, int action) {
        log("ClickFavorComment", "refer", refer, "cid", cid, "action", action);
    }

    public void clickFavorPost(String refer, String pid, int action) {
        log("ClickFavorPost", "refer", refer, "pid", pid, "action", action);
    }

    public void clickFollowUser(String refer, String uid) {
        log("ClickFollowUser", "refer", refer, "uid", uid);
    }

    public void clickJoinTag(String refer, String tid) {
        log("ClickJoinTag", "refer", refer, "tid", tid);
    }

    public void clickPostCopy(String refer, String pid) {
        log("ClickPostCopy", "refer", refer, "pid", pid);
    }

    public void clickPostPIC(String refer, String pid) {
        log("ClickPostPIC", "refer", refer, "pid", pid);
    }

    public void clickPostReport(String refer, String pid) {
        log("ClickPostReport", "refer", refer, "pid", pid);
    }

    public void clickSearch(String key) {
        log("ClickSearch", "key", key);
    }

    public void clickSharePost(String refer, String pid) {
        log("ClickSharePost", "refer", refer, "pid", pid);
    }

    public void clickTag(String refer, String tid) {
        log("ClickTag", "refer", refer, "tid", tid);
    }

    public void clickUser(String refer, String uid) {
        log("ClickUser", "refer", refer, "uid", uid);
    }

    public void shareCommentClick(String cid) {
        log("ShareCommentClick", "cid", cid);
    }

    public void shareWebClick(String url) {
        log("ShareWebClick", "url", url);
    }

    public void refreshRecommend(int count, JSONArray pids) {
        // pids is sent as the array's JSON text, e.g. ["a","b"]; count is passed separately rather
        // than taken from the array.
        log("RefreshRecommend", "count", count, "pids", pids);
    }

    public void refreshRecommendImage(int count, JSONArray pids) {
        log("RefreshRecommendImage", "count", count, "pids", pids);
    }

    public void refreshRecommendVideo(int count, JSONArray pids) {
        log("RefreshRecommendVideo", "count", count, "pids", pids);
    }

    public void reportClickUploadPic(String uid, int type) {
        // Like the other report* methods, the event name drops the report prefix.
        log("ClickUploadPic", "uid", uid, "type", type);
    }

    public void reportGifListManualPlay(String pid, String refer) {
        log("GifListManualPlay", "pid", pid, "refer", refer);
    }

    public void reportShareUpload(String pid, int eventType) {
        log("ShareUpload", "pid", pid, "event_type", eventType);
    }

    public void reportVideoManualPlay(String pid, int type, String refer) {
        log("VideoManualPlay", "pid", pid, "type", type, "refer", refer);
    }

    public void reportVideoManualPlaySuccess(String pid, int type, String refer) {
        log("VideoManualPlaySuccess", "pid", pid, "type", type, "refer", refer);
    }

    public void reportVideoLoadDuration(String pid, long ms, int type, String refer) {
        // duration here is the load time in milliseconds, sent as its decimal text.
        log("VideoLoadDuration", "pid", pid, "duration", ms, "type", type, "refer", refer);
    }

    public void reportVideoPlayDuration(String pid, long playedMs, int type, long position, long duration, String refer) {
        // play_duration is playedMs; the separate duration key carries the duration argument, not
        // the played time.
        log("VideoPlayDuration", "pid", pid, "play_duration", playedMs, "type", type, "position", position,
                "duration", duration, "refer", refer);
    }

    public void reportViewRecPopular(long ms) {
        // The three ViewRec events share the key "duration" for the ms value.
        log("ViewRecPopular", "duration", ms);
    }

    public void reportViewRecVideo(long ms) {
        log("ViewRecVideo", "duration", ms);
    }

    public void reportViewRecImage(long ms) {
        log("ViewRecImage", "duration", ms);
    }

    public void reportYTBError(int code, String pid) {
        // code is sent as decimal text alongside the post id.
        log("YTBError", "code", code, "pid", pid);
    }
}
