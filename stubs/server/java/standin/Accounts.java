/*
 * Stand-in backend, member side: accounts and sessions, app config, banners, reports, homepages and
 * the gems wallet, follows and fans, badges, notices and the replies/likes-to-me histories.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static standin.StandinServer.fail;
import static standin.Store.obj;
import static standin.Store.render;

final class Accounts {
    private final Store s;
    private final Media media;

    Accounts(Store s, Media media) {
        this.s = s;
        this.media = media;
    }

    void register(Map<String, StandinServer.Route> r) {
        r.put("/api/account/guest_register", (me, q) -> obj("user", guest()));
        r.put("/api/account/third_login", (me, q) -> thirdLogin(q));
        r.put("/api/account/logout", (me, q) -> {
            s.sessions.remove(q.getString("session"));
            return guest();
        });
        r.put("/api/account/update", this::update);
        r.put("/api/account/update_push_id", (me, q) -> {
            me.pushId = q.getString("push_id");
            return null;
        });
        r.put("/api/account/get_aws_cognito_open_id_token", (me, q) -> {
            if (me.identityId == null) me.identityId = "us-east-1:" + java.util.UUID.randomUUID();
            String token = media.secret(64);
            media.tokens.put(token, me.identityId);
            return obj("open_id_token", obj("identity_id", me.identityId, "token", token));
        });
        r.put("/api/backstage/get_app_conf", (me, q) -> s.config);
        r.put("/api/backstage/report", this::report);
        r.put("/api/ad/get_banner", (me, q) -> obj("list", s.banners));
        r.put("/api/ad/get_tag_banner", (me, q) -> obj("list", s.tagBanners));
        r.put("/api/center/get_my_homepage", (me, q) -> obj("user", s.self(me), "banners", s.banners));
        r.put("/api/read_mini/get_my_homepage", (me, q) -> s.wallet(me));
        r.put("/api/center/get_user_homepage", (me, q) -> obj("user", s.member(s.findUser(q.getString("dst_uid")), me)));
        r.put("/api/center/get_my_fans", (me, q) -> {
            JSONObject out = users(s.fans(me), q, me);
            if (q.getBooleanValue("reset_badge")) me.seenFans = Store.now();
            return out;
        });
        r.put("/api/center/get_user_fans", (me, q) -> users(s.fans(s.findUser(q.getString("to_uid"))), q, me));
        r.put("/api/center/get_user_favored_people", (me, q) -> users(s.following(s.findUser(q.getString("dst_uid"))), q, me));
        r.put("/api/center/get_my_favored_people", (me, q) -> {
            String word = q.getString("word");
            return users(s.following(me).stream().filter(m -> word == null || Store.matches(word, m.nick, m.zid)).collect(Collectors.toList()), q, me);
        });
        r.put("/api/center/get_user_favored_tags", (me, q) -> obj("tags", render(s.joinedTags(s.findUser(q.getString("dst_uid"))), t -> s.tag(t, me, false))));
        r.put("/api/center/get_my_favored_tags", (me, q) -> obj("tags", render(s.joinedTags(me), t -> s.tag(t, me, false))));
        r.put("/api/favor/get_my_tags", (me, q) -> obj("tags", render(s.joinedTags(me), t -> s.tag(t, me, false))));
        r.put("/api/favor/update_top_tag", (me, q) -> {
            me.topTags.remove(q.getString(q.containsKey("new_tid") ? "new_tid" : "del_tid"));
            if (q.containsKey("new_tid")) me.topTags.add(0, s.findTag(q.getString("new_tid")).tid);
            return null;
        });
        r.put("/api/favor/update_my_favors", this::follow);
        r.put("/api/center/get_tag_favored_users", (me, q) -> users(s.tagMembers(s.findTag(q.getString("tid"))), q, me));
        r.put("/api/center/get_my_badges", this::badges);
        r.put("/api/center/set_common_notice_read", (me, q) -> {
            me.seenNotices = Store.now();
            return null;
        });
        r.put("/api/center/get_my_notices", (me, q) -> notices(me, q, q.getJSONArray("ntypes")));
        r.put("/api/center/get_common_notice", (me, q) -> notices(me, q, new JSONArray(List.of(1))));
        r.put("/api/center/get_reply_to_me_history", (me, q) -> {
            JSONObject out = Store.page("replies", s.repliesTo(me), q.getString("cursor"), size(q), c -> c.cid, c -> {
                Store.Comment org = c.orgCid == null ? null : s.comments.get(c.orgCid);
                return obj("hid", c.cid, "user", s.member(s.members.get(c.uid), me), "from_cmt", s.comment(c, me, false),
                        "to_cmt", org == null ? null : s.comment(org, me, false), "to_post", s.post(s.posts.get(c.pid), me), "ct", c.ct / 1000);
            });
            if (q.getBooleanValue("reset_badge")) me.seenReplies = Store.now();
            return out;
        });
        r.put("/api/center/get_likes_to_me_history", (me, q) -> {
            JSONObject out = Store.page("likes", s.likesTo(me), q.getString("cursor"), size(q), Accounts::hid,
                    l -> obj("hid", hid(l), "user", s.member(l.user(), me), "post", s.post(l.post(), me),
                            "cmt", l.cmt() == null ? null : s.comment(l.cmt(), me, false), "ct", l.ct() / 1000, "action", 1));
            if (q.getBooleanValue("reset_badge")) me.seenLikes = Store.now();
            return out;
        });
    }

    private static String hid(Store.Like l) {
        return (l.cmt() == null ? l.post().pid : l.cmt().cid) + ":" + l.user().uid;
    }

    /** Page size of a history: need_max_num (the unread count the app asks for) or 20. */
    private static int size(JSONObject q) {
        int max = q.getIntValue("need_max_num");
        return max > 0 ? max : 20;
    }

    /** A new guest account (ltype 0) with its session. */
    private JSONObject guest() {
        Store.Member g = s.addMember(null, null, 0);
        return s.account(g, s.openSession(g));
    }

    private Object thirdLogin(JSONObject q) {
        String source = q.getString("source"), userId = q.getString("userId");
        if (!s.config.getBooleanValue("third_source_" + source) || userId == null || userId.isEmpty() || q.getString("token") == null) {
            throw fail("Login failed, please try again");
        }
        Store.Member m = s.members.values().stream().filter(x -> source.equals(x.source) && userId.equals(x.thirdId)).findFirst().orElse(null);
        if (m == null) {
            String name = q.getString("name");
            if (name == null || name.isEmpty()) name = (q.getString("firstName") + " " + q.getString("lastName")).replace("null", "").trim();
            m = s.addMember(null, name.isEmpty() ? null : name, 1);
            m.source = source;
            m.thirdId = userId;
            m.email = q.getString("email");
            m.avatar = q.getString("picture");
        }
        return s.account(m, s.openSession(m));
    }

    private Object update(Store.Member me, JSONObject q) {
        String nick = q.getString("nick"), sign = q.getString("sign");
        if (nick != null && (nick.trim().isEmpty() || nick.length() > 50)) throw fail("Nickname must be 1 to 50 characters");
        if (sign != null && sign.length() > 100) throw fail("Bio can be at most 100 characters");
        if (nick != null) me.nick = nick.trim();
        if (sign != null) me.sign = sign;
        if (q.containsKey("avatar")) me.avatar = q.getString("avatar");
        return null;
    }

    /** report_type 2 post, 3 comment, 4 user; kept for moderators, and the reporter gets a notice. */
    private Object report(Store.Member me, JSONObject q) {
        int type = q.getIntValue("report_type");
        String id = q.getString("report_id"), what = type == 2 ? "post" : type == 3 ? "comment" : "user";
        if (type == 2) s.findPost(id);
        else if (type == 3) s.findComment(id);
        else if (type == 4) s.findUser(id);
        else throw fail("Unknown report type");
        JSONObject report = obj("uid", me.uid, "report_type", type, "report_id", id, "reason", q.getString("reason"), "ct", Store.now());
        s.reports.add(report);
        s.notice(me.uid, 3, "Report received", "Thanks for reporting this " + what
                + (q.getString("reason") == null ? "" : " (" + q.getString("reason") + ")") + ". Our moderators will review it.", null);
        return null;
    }

    private Object follow(Store.Member me, JSONObject q) {
        long now = Store.now();
        for (String uid : list(q, "new_uids")) {
            if (s.findUser(uid) == me) throw fail("You can't follow yourself");
            me.following.putIfAbsent(uid, now);
        }
        for (String uid : list(q, "del_uids")) me.following.remove(uid);
        for (String tid : list(q, "new_tids")) me.joined.putIfAbsent(s.findTag(tid).tid, now);
        for (String tid : list(q, "del_tids")) {
            me.joined.remove(tid);
            me.topTags.remove(tid);
        }
        return null;
    }

    static List<String> list(JSONObject q, String key) {
        JSONArray a = q.getJSONArray(key);
        return a == null ? List.of() : a.toJavaList(String.class);
    }

    private Object badges(Store.Member me, JSONObject q) {
        long rt = q.getLongValue("last_post_rt");
        return obj("new_likes_to_me", s.likesTo(me).stream().filter(l -> l.ct() > me.seenLikes).count(),
                "new_cmt_to_me", s.repliesTo(me).stream().filter(c -> c.ct > me.seenReplies).count(),
                "new_fans_to_me", s.fans(me).stream().filter(f -> f.following.get(me.uid) > me.seenFans).count(),
                "new_notices_to_me", s.noticesFor(me, null).stream().filter(n -> n.ct > me.seenNotices).count(),
                "new_flows_to_me", s.flows(me).stream().filter(f -> f.ft() > me.seenFlows).count(),
                "new_rec_post", rt <= 0 ? 0 : s.posts(null, p -> p.rt / 1000 > rt && !p.uid.equals(me.uid)).size());
    }

    private JSONObject notices(Store.Member me, JSONObject q, JSONArray ntypes) {
        return Store.page("list", s.noticesFor(me, ntypes == null ? null : ntypes.toJavaList(Integer.class)), q.getString("cursor"), size(q),
                n -> n.nid, n -> obj("nid", n.nid, "uid", n.uid, "ntype", n.ntype, "title", n.title, "text", n.text, "ct", n.ct / 1000,
                        "scheme", n.scheme, "status", n.ct > me.seenNotices ? 0 : 1));
    }

    private JSONObject users(List<Store.Member> list, JSONObject q, Store.Member me) {
        return Store.page("users", list, q.getString("cursor"), 20, m -> m.uid, m -> s.member(m, me));
    }
}
