/*
 * Stand-in backend: its state in memory (members, sessions, communities, posts, comments, likes,
 * follows, collections, notices, reports, hot words), seeded from stubs/server/seed.json, and the
 * JSON shapes of the app's beans, rendered for the member who asks. Times are kept in milliseconds,
 * so that what arrives after a list's seen mark counts even within its second; the shapes give seconds.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final String WEB = "https://www.newsapp.example";

    static final class Member {
        String uid, nick, avatar, sign, zid, source, thirdId, email, pushId, identityId, inviteCode;
        int vtype, ltype, recBatch;
        long ct, seenLikes, seenReplies, seenFans, seenNotices, seenFlows;
        JSONArray utypes = new JSONArray(), medals = new JSONArray();
        final Map<String, Long> following = new LinkedHashMap<>(), joined = new LinkedHashMap<>(), collected = new LinkedHashMap<>();
        final List<String> topTags = new ArrayList<>();
        final Set<String> noRecUids = new HashSet<>(), noRecTids = new HashSet<>(), confirmed = new LinkedHashSet<>();
        final Map<String, Set<String>> served = new HashMap<>();
    }

    static final class Tag {
        String tid, gid, name, cover, desc;
        int ttype;
    }

    static final class Post {
        String pid, uid, text, title, orgPid;
        int type;
        long ct, rt;
        boolean deleted, isOrg, top, partnerRec;
        int views;
        List<String> tids = new ArrayList<>();
        JSONArray imgs = new JSONArray(), videos = new JSONArray(), items = new JSONArray(), body = new JSONArray();
        JSONObject card;
        final List<Option> options = new ArrayList<>();
        final Map<String, Long> liked = new LinkedHashMap<>(), disliked = new LinkedHashMap<>();
    }

    static final class Option {
        String opid, text;
        final Set<String> voters = new LinkedHashSet<>();
    }

    static final class Comment {
        String cid, pid, uid, text, orgCid, rootCid;
        long ct;
        boolean deleted;
        JSONArray imgs = new JSONArray();
        final Map<String, Long> liked = new LinkedHashMap<>(), disliked = new LinkedHashMap<>();
    }

    static final class Notice {
        String nid, uid, title, text, scheme;
        int ntype;
        long ct;
    }

    /** Something a followed member did (get_favor_flow): 10 commented, 20 posted, 30 liked, 40 reposted. */
    record Flow(int ftype, long ft, Post post, Comment comment, Member user) {
    }

    /** A like given to a post or comment of someone else (get_likes_to_me_history). */
    record Like(Member user, Post post, Comment cmt, long ct) {
    }

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final JSONArray groups = new JSONArray();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Integer> hotWords = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    final JSONObject config;
    final JSONArray banners, tagBanners;
    private final Media media;
    private long seq;
    private int zid = 100000;

    private static long last;

    /** The time in milliseconds, later on each call, so calls in the same millisecond stay in order. */
    static synchronized long now() {
        return last = Math.max(last + 1, System.currentTimeMillis());
    }

    String newId() {
        return String.format("%08x%016x", now() / 1000, ++seq);
    }

    Store(JSONObject seed, Media media) {
        this.media = media;
        long now = now();
        for (Object o : seed.getJSONArray("members")) {
            JSONObject j = (JSONObject) o;
            Member m = addMember(j.getString("uid"), j.getString("nick"), 1);
            m.avatar = media.image(j.getString("avatar")).getString("view_url");
            m.sign = j.getString("sign");
            m.vtype = j.getIntValue("vtype");
            m.ct = now - 86_400_000L * 200;
            if (j.containsKey("utypes")) m.utypes = j.getJSONArray("utypes");
            m.thirdId = j.getString("google_id");
            m.source = m.thirdId == null ? null : "google";
            for (Object md : j.getJSONArray("medals")) {
                m.medals.add(obj("name", ((JSONObject) md).getString("name"), "url", media.image(((JSONObject) md).getString("img")).getString("view_url")));
            }
            for (Object f : j.getJSONArray("follows")) m.following.put((String) f, now - 86_400_000L);
        }
        for (Object o : seed.getJSONArray("groups")) {
            JSONObject j = (JSONObject) o;
            j.put("cover", media.image(j.getString("cover")).getString("view_url"));
            groups.add(j);
        }
        for (Object o : seed.getJSONArray("tags")) {
            JSONObject j = (JSONObject) o;
            Tag t = new Tag();
            t.tid = j.getString("tid");
            t.gid = j.getString("gid");
            t.name = j.getString("name");
            t.desc = j.getString("desc");
            t.ttype = j.getIntValue("ttype");
            t.cover = media.image(j.getString("cover")).getString("view_url");
            tags.put(t.tid, t);
            long since = now - 86_400_000L * 30;
            for (Object u : j.getJSONArray("members")) members.get(u).joined.put(t.tid, since += 3_600_000);
        }
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject j = (JSONObject) o;
            Post p = new Post();
            p.pid = j.getString("pid");
            p.uid = j.getString("uid");
            p.type = j.getIntValue("type");
            p.ct = p.rt = now - 60_000L * j.getIntValue("min");
            p.text = j.getString("text");
            p.title = j.getString("title");
            p.orgPid = j.getString("org");
            p.top = j.getBooleanValue("top");
            p.isOrg = j.getBooleanValue("is_org");
            if (j.containsKey("tids")) p.tids = j.getJSONArray("tids").toJavaList(String.class);
            p.imgs = images(j.getJSONArray("imgs"));
            if (j.containsKey("items")) {
                for (Object it : j.getJSONArray("items")) {
                    String s = (String) it;
                    if (s.indexOf('@') > 0) p.items.add(media.image(s));
                    else p.items.add(obj("text", s));
                }
            }
            if (j.containsKey("video")) p.videos.add(video(j.getJSONObject("video")));
            if (j.containsKey("card")) {
                JSONObject c = j.getJSONObject("card");
                p.card = card(c.getString("title"), c.getString("text"), WEB + "/article/" + p.pid, images(c.getJSONArray("imgs")));
                p.body = j.getJSONArray("body");
            }
            if (j.containsKey("options")) {
                for (Object op : j.getJSONArray("options")) {
                    Option option = new Option();
                    option.opid = newId();
                    option.text = ((JSONObject) op).getString("text");
                    option.voters.addAll(((JSONObject) op).getJSONArray("voters").toJavaList(String.class));
                    p.options.add(option);
                }
            }
            long t = p.ct;
            for (Object u : j.getJSONArray("likes")) p.liked.put((String) u, t += 120_000);
            posts.put(p.pid, p);
        }
        for (Object o : seed.getJSONArray("comments")) {
            JSONObject j = (JSONObject) o;
            Comment c = new Comment();
            c.cid = j.getString("cid");
            c.pid = j.getString("pid");
            c.uid = j.getString("uid");
            c.text = j.getString("text");
            c.ct = now - 60_000L * j.getIntValue("min");
            c.orgCid = j.getString("reply");
            if (c.orgCid != null) c.rootCid = root(comments.get(c.orgCid));
            long t = c.ct;
            for (Object u : j.getJSONArray("likes")) c.liked.put((String) u, t += 60_000);
            comments.put(c.cid, c);
        }
        for (Object o : seed.getJSONArray("notices")) {
            JSONObject j = (JSONObject) o;
            notice(null, 1, j.getString("title"), j.getString("text"), j.getString("scheme")).ct = now - 60_000L * j.getIntValue("min");
        }
        JSONObject hot = seed.getJSONObject("hot_words");
        for (String w : hot.keySet()) hotWords.put(w, hot.getIntValue(w));
        banners = banners(seed.getJSONArray("banners"));
        tagBanners = banners(seed.getJSONArray("tag_banners"));
        config = seed.getJSONObject("config");
        JSONObject ad = config.getJSONObject("open_ad");
        ad.put("img_short", media.image(ad.getString("img_short")).getString("view_url"));
        ad.put("img_long", media.image(ad.getString("img_long")).getString("view_url"));
        ad.put("start_ts", now / 1000 - 86400);
        ad.put("end_ts", now / 1000 + 86400L * 365);
        config.put("share_image", media.image(config.getString("share_image")).getString("view_url"));
        JSONObject daily = config.getJSONObject("daily_open_toast");
        daily.put("img", media.image(daily.getString("img")).getString("view_url"));
    }

    private JSONArray banners(JSONArray seed) {
        JSONArray out = new JSONArray();
        for (Object o : seed) {
            JSONObject j = (JSONObject) o;
            JSONObject b = new JSONObject();
            b.put("bid", j.getString("bid"));
            b.put("img_url", media.image(j.getString("img")).getString("view_url"));
            b.put("scheme_url", j.getString("scheme"));
            out.add(b);
        }
        return out;
    }

    private JSONArray images(JSONArray refs) {
        JSONArray out = new JSONArray();
        if (refs != null) for (Object r : refs) out.add(media.image((String) r));
        return out;
    }

    private JSONObject video(JSONObject j) {
        JSONObject v = new JSONObject();
        JSONObject cover = media.image(j.getString("cover"));
        v.put("cover", cover);
        v.put("img_info", cover);
        v.put("w", j.getIntValue("w"));
        v.put("h", j.getIntValue("h"));
        v.put("dur", j.getLongValue("dur"));
        if (j.containsKey("youtube_id")) {
            v.put("youtube_id", j.getString("youtube_id"));
        } else {
            String url = media.seedFile(j.getString("file"), "video/mp4");
            v.put("url", url);
            v.put("urls", new JSONArray(List.of(obj("url", url))));
            v.put("mimeType", "video/mp4");
            v.put("size", media.size(url));
        }
        return v;
    }

    static JSONObject obj(Object... kv) {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject card(String title, String text, String url, JSONArray imgs) {
        return obj("title", title, "text", text, "url", url, "img_infos", imgs);
    }

    Member addMember(String uid, String nick, int ltype) {
        Member m = new Member();
        m.uid = uid == null ? newId() : uid;
        m.zid = String.valueOf(++zid);
        m.nick = nick == null ? "Guest " + m.zid : nick;
        m.ltype = ltype;
        m.ct = m.seenFlows = now();
        m.inviteCode = Integer.toString(zid * 7919 % 1000000, 36).toUpperCase();
        members.put(m.uid, m);
        return m;
    }

    String openSession(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, m.uid);
        return token;
    }

    Member bySession(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : members.get(uid);
    }

    Notice notice(String uid, int ntype, String title, String text, String scheme) {
        Notice n = new Notice();
        n.nid = newId();
        n.uid = uid;
        n.ntype = ntype;
        n.title = title;
        n.text = text;
        n.scheme = scheme;
        n.ct = now();
        notices.add(n);
        return n;
    }

    String root(Comment org) {
        return org.rootCid != null ? org.rootCid : org.cid;
    }

    // ---- look-ups that end a call when the thing is unknown or gone ----

    Member findUser(String uid) {
        Member m = uid == null ? null : members.get(uid);
        if (m == null) throw StandinServer.fail("User not found");
        return m;
    }

    Tag findTag(String tid) {
        Tag t = tid == null ? null : tags.get(tid);
        if (t == null) throw StandinServer.fail("Community not found");
        return t;
    }

    Post findPost(String pid) {
        Post p = pid == null ? null : posts.get(pid);
        if (p == null || p.deleted) throw StandinServer.fail("This post has been deleted");
        return p;
    }

    Comment findComment(String cid) {
        Comment c = cid == null ? null : comments.get(cid);
        if (c == null || c.deleted || posts.get(c.pid).deleted) throw StandinServer.fail("This comment has been deleted");
        return c;
    }

    static void requireLogin(Member me) {
        if (me.ltype == 0) throw StandinServer.fail("Please log in first");
    }

    // ---- relations, computed from the state ----

    List<Member> fans(Member m) {
        return members.values().stream().filter(f -> f.following.containsKey(m.uid))
                .sorted(Comparator.comparing((Member f) -> f.following.get(m.uid)).reversed()).collect(Collectors.toList());
    }

    List<Member> following(Member m) {
        List<Member> out = new ArrayList<>();
        m.following.keySet().forEach(uid -> out.add(0, members.get(uid)));
        return out;
    }

    List<Member> tagMembers(Tag t) {
        return members.values().stream().filter(f -> f.joined.containsKey(t.tid))
                .sorted(Comparator.comparing((Member f) -> f.joined.get(t.tid)).reversed()).collect(Collectors.toList());
    }

    List<Tag> joinedTags(Member m) {
        List<Tag> out = new ArrayList<>();
        m.joined.keySet().forEach(tid -> out.add(0, tags.get(tid)));
        out.sort(Comparator.comparing(t -> !m.topTags.contains(t.tid)));
        return out;
    }

    List<Comment> comments(Predicate<Comment> f, Comparator<Comment> order) {
        return comments.values().stream().filter(c -> !c.deleted && f.test(c)).sorted(order).collect(Collectors.toList());
    }

    List<Comment> replies(Comment root) {
        return comments(c -> root.cid.equals(c.rootCid), Comparator.comparingLong(c -> c.ct));
    }

    /** Live posts passing the filter (and of the requested types, when ptypes is given), newest first. */
    List<Post> posts(JSONArray ptypes, Predicate<Post> f) {
        return posts.values().stream().filter(p -> !p.deleted && (ptypes == null || ptypes.contains(p.type)) && f.test(p))
                .sorted(Comparator.comparingLong((Post p) -> p.rt).reversed()).collect(Collectors.toList());
    }

    List<Flow> flows(Member me) {
        List<Flow> out = new ArrayList<>();
        for (String uid : me.following.keySet()) {
            Member u = members.get(uid);
            for (Post p : posts(null, p -> p.uid.equals(uid))) {
                Post org = p.orgPid == null ? p : posts.get(p.orgPid);
                if (!org.deleted) out.add(new Flow(p.orgPid == null ? 20 : 40, p.ct, org, null, u));
            }
            for (Comment c : comments(c -> c.uid.equals(uid) && !posts.get(c.pid).deleted, Comparator.comparingLong(c -> c.ct))) {
                out.add(new Flow(10, c.ct, posts.get(c.pid), c, u));
            }
            for (Post p : posts(null, p -> p.liked.containsKey(uid))) out.add(new Flow(30, p.liked.get(uid), p, null, u));
        }
        out.sort(Comparator.comparingLong(Flow::ft).reversed());
        return out;
    }

    List<Like> likesTo(Member me) {
        List<Like> out = new ArrayList<>();
        for (Post p : posts(null, p -> p.uid.equals(me.uid))) {
            p.liked.forEach((uid, t) -> {
                if (!uid.equals(me.uid)) out.add(new Like(members.get(uid), p, null, t));
            });
        }
        for (Comment c : comments(c -> c.uid.equals(me.uid) && !posts.get(c.pid).deleted, Comparator.comparingLong(c -> c.ct))) {
            c.liked.forEach((uid, t) -> {
                if (!uid.equals(me.uid)) out.add(new Like(members.get(uid), posts.get(c.pid), c, t));
            });
        }
        out.sort(Comparator.comparingLong(Like::ct).reversed());
        return out;
    }

    /** Comments of others answering the member: replies to its comments, and comments on its posts. */
    List<Comment> repliesTo(Member me) {
        return comments(c -> !c.uid.equals(me.uid) && !posts.get(c.pid).deleted
                        && (c.orgCid != null ? comments.get(c.orgCid).uid : posts.get(c.pid).uid).equals(me.uid),
                Comparator.comparingLong((Comment c) -> c.ct).reversed());
    }

    List<Notice> noticesFor(Member me, List<Integer> ntypes) {
        return notices.stream().filter(n -> (n.uid == null || n.uid.equals(me.uid)) && (ntypes == null || ntypes.contains(n.ntype)))
                .sorted(Comparator.comparingLong((Notice n) -> n.ct).reversed()).collect(Collectors.toList());
    }

    int reposts(Post p) {
        return (int) posts.values().stream().filter(r -> !r.deleted && p.pid.equals(r.orgPid)).count();
    }

    int hotness(Post p) {
        List<Comment> cs = comments(c -> c.pid.equals(p.pid), Comparator.comparingLong(c -> c.ct));
        return 2 * p.liked.size() - p.disliked.size() + 3 * cs.size() + 3 * reposts(p) + (p.partnerRec ? 20 : 0);
    }

    Comment fine(Post p) {
        return comments(c -> c.pid.equals(p.pid) && c.rootCid == null && c.liked.size() >= 2,
                Comparator.comparingInt((Comment c) -> c.liked.size()).reversed()).stream().findFirst().orElse(null);
    }

    static boolean matches(String word, String... texts) {
        String all = String.join(" ", Arrays.stream(texts).filter(Objects::nonNull).toArray(String[]::new)).toLowerCase();
        for (String w : word.toLowerCase().trim().split("\\s+")) if (!all.contains(w)) return false;
        return true;
    }

    /** Applies a like action (1 like, 2 undo like, 3 dislike, 4 undo dislike) of uid. */
    static void vote(Map<String, Long> liked, Map<String, Long> disliked, String uid, int action) {
        if (action == 1 || action == 3) {
            (action == 1 ? disliked : liked).remove(uid);
            (action == 1 ? liked : disliked).putIfAbsent(uid, now());
        } else {
            (action == 2 ? liked : disliked).remove(uid);
        }
    }

    // ---- JSON shapes (json/** beans), as seen by viewer v (null for an open call) ----

    JSONObject member(Member m, Member v) {
        JSONObject j = new JSONObject();
        j.put("uid", m.uid);
        j.put("nick", m.nick);
        j.put("avatar", m.avatar);
        j.put("sign", m.sign);
        j.put("vtype", m.vtype);
        j.put("zid", m.zid);
        j.put("utypes", m.utypes);
        j.put("medals", m.medals);
        j.put("fans_num", fans(m).size());
        j.put("f_user_num", m.following.size());
        j.put("favored", v != null && v.following.containsKey(m.uid));
        j.put("fans_to_viewer", v != null && m.following.containsKey(v.uid));
        return j;
    }

    /** The member as the member sees itself (get_my_homepage): adds the account's own fields. */
    JSONObject self(Member m) {
        JSONObject j = member(m, m);
        j.put("ltype", m.ltype);
        j.put("email", m.email);
        j.put("reg_source", m.source);
        j.put("invite_code", m.inviteCode);
        j.put("partner_rec", m.utypes.contains(5));
        j.put("has_withdraw_passwd", false);
        j.put("auto_transfer_pvtp", false);
        return j;
    }

    /**
     * ReadMiniJson, the member's gems: one for each like another member gave its posts and
     * comments; balance all of them, today_pdo those since 00:00 UTC.
     */
    JSONObject wallet(Member m) {
        List<Like> likes = likesTo(m);
        long now = now(), today = now - now % 86_400_000L;
        return obj("balance", String.valueOf(likes.size()), "today_pdo", String.valueOf(likes.stream().filter(l -> l.ct() >= today).count()));
    }

    /** UserAccountJson: the account a login answers, with its new session. */
    JSONObject account(Member m, String token) {
        JSONObject j = self(m);
        j.put("name", m.email);
        j.put("session", token);
        return j;
    }

    JSONObject tag(Tag t, Member v, boolean withMembers) {
        JSONObject j = new JSONObject();
        j.put("tid", t.tid);
        j.put("name", t.name);
        j.put("cover", t.cover);
        j.put("desc", t.desc);
        j.put("ttype", t.ttype);
        List<Member> ms = tagMembers(t);
        j.put("favor_num", ms.size());
        j.put("favored", v != null && v.joined.containsKey(t.tid));
        if (withMembers) j.put("crt_favored_users", render(ms.subList(0, Math.min(5, ms.size())), m -> member(m, v)));
        return j;
    }

    JSONObject post(Post p, Member v) {
        JSONObject j = new JSONObject();
        j.put("pid", p.pid);
        j.put("type", p.type);
        j.put("ct", p.ct / 1000);
        j.put("rt", p.rt / 1000);
        j.put("status", 1);
        j.put("share", WEB + "/h5/post/" + p.pid);
        j.put("text", p.text == null ? "" : p.text);
        j.put("title", p.title);
        j.put("imgs", p.imgs);
        j.put("videos", p.videos);
        j.put("card", p.card);
        j.put("article_items", p.items);
        j.put("is_org", p.isOrg);
        j.put("is_top", p.top);
        j.put("user", member(members.get(p.uid), v));
        j.put("tags", render(p.tids, tid -> tag(tags.get(tid), v, false)));
        List<Comment> cs = comments(c -> c.pid.equals(p.pid), Comparator.comparingLong(c -> c.ct));
        j.put("cmts", cs.size());
        j.put("likes", p.liked.size());
        j.put("dislikes", p.disliked.size());
        j.put("participate_num", p.liked.size() - p.disliked.size());
        j.put("liked", v != null && p.liked.containsKey(v.uid));
        j.put("disliked", v != null && p.disliked.containsKey(v.uid));
        j.put("collected", v != null && v.collected.containsKey(p.pid));
        j.put("shares", reposts(p));
        List<String> likers = new ArrayList<>(p.liked.keySet());
        Collections.reverse(likers);
        j.put("crt_liked_users", render(likers.subList(0, Math.min(5, likers.size())), uid -> member(members.get(uid), v)));
        Comment fine = fine(p);
        j.put("fine_comments", render(fine == null ? List.of() : List.of(fine), c -> comment(c, v, false)));
        // A repost's own words head its comment chain (RetweetTextView).
        j.put("feed_comments", p.orgPid == null || p.text == null ? List.of() : List.of(obj("user", member(members.get(p.uid), v), "text", p.text)));
        if (!p.options.isEmpty()) {
            j.put("options", render(p.options, o -> {
                JSONObject op = new JSONObject();
                op.put("opid", o.opid);
                op.put("text", o.text);
                op.put("likes", o.voters.size());
                op.put("liked", v != null && o.voters.contains(v.uid));
                return op;
            }));
        }
        if (p.orgPid != null) {
            j.put("org_pid", p.orgPid);
            Post org = posts.get(p.orgPid);
            if (org != null && !org.deleted) j.put("org_post", post(org, v));
        }
        return j;
    }

    JSONObject comment(Comment c, Member v, boolean withReplies) {
        JSONObject j = new JSONObject();
        j.put("cid", c.cid);
        j.put("pid", c.pid);
        j.put("text", c.text);
        j.put("ct", c.ct / 1000);
        j.put("imgs", c.imgs);
        j.put("img_infos", c.imgs);
        j.put("user", member(members.get(c.uid), v));
        j.put("share", WEB + "/h5/post/" + c.pid + "?cid=" + c.cid);
        j.put("likes", c.liked.size());
        j.put("dislikes", c.disliked.size());
        j.put("participate_num", c.liked.size() - c.disliked.size());
        j.put("liked", v != null && c.liked.containsKey(v.uid));
        j.put("disliked", v != null && c.disliked.containsKey(v.uid));
        j.put("root_cid", c.rootCid == null ? c.cid : c.rootCid);
        Post p = posts.get(c.pid);
        j.put("status", c == fine(p) ? 20 : 1);
        if (c.orgCid != null) {
            Comment org = comments.get(c.orgCid);
            j.put("org_cid", c.orgCid);
            j.put("org_user", member(members.get(org.uid), v));
            j.put("org_text", org.deleted ? "" : org.text);
        }
        if (c.rootCid == null) {
            List<Comment> rs = replies(c);
            j.put("son_cmt_num", rs.size());
            if (withReplies) j.put("son_cmts", render(rs.subList(0, Math.min(2, rs.size())), r -> comment(r, v, false)));
        }
        return j;
    }

    static <T> JSONArray render(Collection<T> items, Function<T, Object> f) {
        JSONArray out = new JSONArray();
        for (T t : items) out.add(f.apply(t));
        return out;
    }

    /**
     * One page of a list in its bean's shape: {key: [...], cursor, has_more}. The cursor is
     * "<id of the last item>|<offset>": the next page starts after that item, or at the offset if
     * the item is gone.
     */
    static <T> JSONObject page(String key, List<T> all, String cursor, int n, Function<T, String> id, Function<T, Object> f) {
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            int bar = cursor.lastIndexOf('|');
            String last = bar < 0 ? cursor : cursor.substring(0, bar);
            from = -1;
            for (int i = 0; i < all.size() && from < 0; i++) if (id.apply(all.get(i)).equals(last)) from = i + 1;
            if (from < 0) from = bar < 0 ? 0 : Math.min(all.size(), Integer.parseInt(cursor.substring(bar + 1)));
        }
        int to = Math.min(all.size(), from + n);
        JSONObject out = new JSONObject();
        out.put(key, render(all.subList(from, to), f));
        out.put("cursor", to > from ? id.apply(all.get(to - 1)) + "|" + to : cursor);
        out.put("has_more", to < all.size());
        return out;
    }
}
