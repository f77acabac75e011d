/*
 * Stand-in backend, content side: creating and deleting posts, their detail, the feeds
 * (recommend, video, image, discover, community, member, following, saved), likes, votes,
 * collections, comments, recommendation cards and "not interested".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.StandinServer.fail;
import static standin.Store.obj;
import static standin.Store.render;

final class Posts {
    private static final List<Integer> TYPES = List.of(1, 2, 3, 10, 20, 30, 32, 40);
    private final Store s;

    Posts(Store s) {
        this.s = s;
    }

    void register(Map<String, StandinServer.Route> r) {
        r.put("/api/post/create", this::create);
        r.put("/api/post/delete", (me, q) -> {
            Store.Post p = s.findPost(q.getString("pid"));
            if (!p.uid.equals(me.uid)) throw fail("You can only delete your own posts");
            p.deleted = true;
            return null;
        });
        r.put("/api/post/detail", (me, q) -> {
            Store.Post p = s.findPost(q.getString("pid"));
            p.views++;
            return obj("post", s.post(p, me));
        });
        r.put("/api/post/option_update_likes", this::vote);
        r.put("/api/post/query", (me, q) -> posts("posts", s.posts(ptypes(q), p -> p.uid.equals(q.getString("p_uid"))), q, me));
        r.put("/api/post/tag_query", (me, q) -> {
            String tid = s.findTag(q.getString("tid")).tid;
            List<Store.Post> list = s.posts(ptypes(q), p -> p.tids.contains(tid));
            if (q.getIntValue("qtype") == 2) list.sort(Comparator.comparingInt(s::hotness).reversed());
            JSONObject out = posts("posts", list, q, me);
            boolean first = q.getString("cursor") == null || q.getString("cursor").isEmpty();
            out.put("top_posts", render(first ? list.stream().filter(p -> p.top).collect(Collectors.toList()) : List.<Store.Post>of(), p -> s.post(p, me)));
            return out;
        });
        r.put("/api/post/favor_query", (me, q) -> posts("list", s.posts(ptypes(q), p -> me.following.containsKey(p.uid)
                || !Collections.disjoint(p.tids, me.joined.keySet())), q, me));
        r.put("/api/post/favor_tags_query", (me, q) -> posts("list", s.posts(ptypes(q), p -> !Collections.disjoint(p.tids, me.joined.keySet())), q, me));
        r.put("/api/post/discover_query", (me, q) -> {
            List<Store.Post> list = s.posts(ptypes(q), p -> true);
            list.sort(Comparator.comparingInt(s::hotness).reversed());
            return posts("list", list, q, me);
        });
        r.put("/api/post/recommend_query_v2", (me, q) -> recommend(me, q, "recommend", p -> true));
        r.put("/api/post/recommend_video_query", (me, q) -> recommend(me, q, "video", p -> !p.videos.isEmpty()));
        r.put("/api/post/recommend_img_query", (me, q) -> recommend(me, q, "image", p -> p.type == 2 && !p.imgs.isEmpty()));
        r.put("/api/post/history_recommend_query", (me, q) -> {
            List<String> seen = new ArrayList<>(me.confirmed);
            Collections.reverse(seen);
            List<Store.Post> list = s.posts(ptypes(q), p -> me.confirmed.contains(p.pid));
            list.sort(Comparator.comparingInt(p -> seen.indexOf(p.pid)));
            return obj("list", render(list.subList(0, Math.min(20, list.size())), p -> s.post(p, me)), "has_more", false);
        });
        r.put("/api/post/recommend_base_query", (me, q) -> obj("list", render(s.posts(null, p -> Accounts.list(q, "pids").contains(p.pid)), p -> {
            JSONObject j = s.post(p, me), op = new JSONObject();
            for (String k : List.of("pid", "participate_num", "cmts", "likes", "liked", "fine_comments")) op.put(k, j.get(k));
            return op;
        })));
        r.put("/api/post/recommend_confirm", (me, q) -> {
            me.confirmed.addAll(Accounts.list(q, "pids"));
            return null;
        });
        r.put("/api/partner/post_rec", (me, q) -> {
            if (!me.utypes.contains(5)) throw fail("Only partners can recommend posts");
            s.findPost(q.getString("pid")).partnerRec = true;
            return null;
        });
        r.put("/api/favor/update_post_likes", (me, q) -> {
            Store.requireLogin(me);
            Store.Post p = s.findPost(q.getString("pid"));
            Store.vote(p.liked, p.disliked, me.uid, q.getIntValue("action"));
            return null;
        });
        r.put("/api/favor/update_comment_likes", (me, q) -> {
            Store.requireLogin(me);
            Store.Comment c = s.findComment(q.getString("cid"));
            Store.vote(c.liked, c.disliked, me.uid, q.getIntValue("action"));
            return null;
        });
        r.put("/api/center/get_post_liked_users", (me, q) -> {
            List<String> uids = new ArrayList<>(s.findPost(q.getString("pid")).liked.keySet());
            Collections.reverse(uids);
            return Store.page("users", uids, q.getString("cursor"), 20, uid -> uid, uid -> s.member(s.members.get(uid), me));
        });
        r.put("/api/favor/update_my_collections", (me, q) -> {
            Store.requireLogin(me);
            for (String pid : Accounts.list(q, "new_pids")) me.collected.putIfAbsent(s.findPost(pid).pid, Store.now());
            for (String pid : Accounts.list(q, "del_pids")) me.collected.remove(pid);
            return null;
        });
        r.put("/api/favor/get_my_collections", (me, q) -> {
            String word = q.getString("word");
            List<Store.Post> list = s.posts(null, p -> me.collected.containsKey(p.pid) && (word == null || matches(p, word)));
            list.sort(Comparator.comparingLong((Store.Post p) -> me.collected.get(p.pid)).reversed());
            return posts("list", list, q, me);
        });
        r.put("/api/favor/get_favor_flow", this::flow);
        r.put("/api/comment/create", this::comment);
        r.put("/api/comment/delete", (me, q) -> {
            Store.Comment c = s.findComment(q.getString("cid"));
            if (!c.uid.equals(me.uid) && !s.posts.get(c.pid).uid.equals(me.uid)) throw fail("You can only delete your own comments");
            c.deleted = true;
            return null;
        });
        r.put("/api/comment/post_query_v2", this::postComments);
        r.put("/api/comment/query", (me, q) -> Store.page("cmts", s.comments(c -> c.uid.equals(q.getString("c_uid")) && !s.posts.get(c.pid).deleted,
                Comparator.comparingLong((Store.Comment c) -> c.ct).reversed()), q.getString("cursor"), 20, c -> c.cid, c -> {
            JSONObject j = s.comment(c, me, false);
            if (q.getIntValue("need_post") == 1) j.put("post", s.post(s.posts.get(c.pid), me));
            return j;
        }));
        r.put("/api/comment/conversation_query", (me, q) -> {
            Store.Comment root = s.findComment(q.getString("root_cid"));
            List<Store.Comment> list = new ArrayList<>(List.of(root));
            list.addAll(s.replies(root));
            return Store.page("list", list, q.getString("cursor"), 20, c -> c.cid, c -> s.comment(c, me, false));
        });
        r.put("/api/recommend/get_rec_card", (me, q) -> recCard(me, false));
        r.put("/api/recommend/get_rec_card_v2", (me, q) -> recCard(me, true));
        r.put("/api/recommend/update_interest", (me, q) -> {
            if (q.containsKey("no_rec_uid")) me.noRecUids.add(s.findUser(q.getString("no_rec_uid")).uid);
            if (q.containsKey("no_rec_tid")) me.noRecTids.add(s.findTag(q.getString("no_rec_tid")).tid);
            return null;
        });
    }

    private static JSONArray ptypes(JSONObject q) {
        return q.getJSONArray("ptypes");
    }

    static boolean matches(Store.Post p, String word) {
        JSONObject c = p.card == null ? new JSONObject() : p.card;
        return Store.matches(word, p.text, p.title, c.getString("title"), c.getString("text"));
    }

    private JSONObject posts(String key, List<Store.Post> list, JSONObject q, Store.Member me) {
        return Store.page(key, list, q.getString("cursor"), 10, p -> p.pid, p -> s.post(p, me));
    }

    /** A feed page of posts not yet served to this member in that feed, newest first. */
    private Object recommend(Store.Member me, JSONObject q, String feed, Predicate<Store.Post> kind) {
        Set<String> served = me.served.computeIfAbsent(feed, k -> new HashSet<>());
        List<Store.Post> pool = s.posts(ptypes(q), p -> kind.test(p) && !served.contains(p.pid) && !me.noRecUids.contains(p.uid)
                && Collections.disjoint(p.tids, me.noRecTids));
        List<Store.Post> page = pool.subList(0, Math.min(10, pool.size()));
        page.forEach(p -> served.add(p.pid));
        return obj("posts", render(page, p -> s.post(p, me)), "has_more", pool.size() > page.size(),
                "message", page.isEmpty() ? "No new posts for now" : null);
    }

    private Object create(Store.Member me, JSONObject q) {
        Store.requireLogin(me);
        Store.Post p = new Store.Post();
        p.type = q.getIntValue("ptype");
        if (!TYPES.contains(p.type)) throw fail("Unsupported post type");
        p.pid = s.newId();
        p.uid = me.uid;
        p.ct = p.rt = Store.now();
        p.text = trim(q.getString("text"));
        p.title = trim(q.getString("title"));
        p.isOrg = q.getBooleanValue("is_org");
        for (String tid : Accounts.list(q, "tids")) p.tids.add(s.findTag(tid).tid);
        if (p.tids.size() > (me.vtype == 2 || me.vtype == 5 ? 3 : 1)) throw fail("Too many communities");
        p.imgs = images(q.getJSONArray("img_infos"));
        JSONArray videos = q.getJSONArray("videos");
        if (videos != null) {
            for (Object o : videos) {
                JSONObject v = (JSONObject) o;
                JSONArray urls = v.getJSONArray("urls");
                if (v.getString("url") == null && urls != null && !urls.isEmpty()) v.put("url", urls.getJSONObject(0).getString("url"));
                if (v.get("cover") == null) v.put("cover", v.get("img_info"));
                p.videos.add(v);
            }
        }
        p.card = q.getJSONObject("card");
        if (p.card == null && q.getString("url") != null) p.card = Store.card(p.title, p.text, q.getString("url"), new JSONArray());
        if (p.card != null) p.card.put("img_infos", images(p.card.getJSONArray("img_infos")));
        JSONArray options = q.getJSONArray("options");
        if (options != null) {
            for (Object o : options) {
                Store.Option op = new Store.Option();
                op.opid = s.newId();
                op.text = trim(((JSONObject) o).getString("text"));
                if (op.text == null || op.text.length() > 26) throw fail("Each option needs 1 to 26 characters");
                p.options.add(op);
            }
        }
        if (q.getString("org_pid") != null) {
            Store.Post org = s.findPost(q.getString("org_pid"));
            p.orgPid = org.orgPid != null ? org.orgPid : org.pid;
        }
        boolean ok = switch (p.type) {
            case 20 -> p.title != null && p.options.size() >= 2;
            case 30, 32 -> !p.videos.isEmpty();
            case 10 -> p.orgPid != null;
            case 1, 3 -> p.card != null && p.card.getString("url") != null;
            default -> p.text != null || !p.imgs.isEmpty();
        };
        if (!ok) throw fail(p.type == 20 ? "A vote needs a title and at least 2 options" : "Your post is empty");
        if (p.text != null && p.text.length() > 300 || p.title != null && p.title.length() > 300) throw fail("Text is too long");
        s.posts.put(p.pid, p);
        return s.post(p, me);
    }

    private static String trim(String t) {
        return t == null || t.trim().isEmpty() ? null : t.trim();
    }

    /** ImageJson list from the app's uploaded image infos {url, w, h, type}. */
    private static JSONArray images(JSONArray infos) {
        return infos == null ? new JSONArray() : render(infos, o -> {
            JSONObject i = (JSONObject) o;
            String url = i.getString("url");
            return obj("w", i.getIntValue("w"), "h", i.getIntValue("h"), "type", i.getIntValue("type"), "view_url", url, "raw_url", url, "thumb_url", url);
        });
    }

    private Object vote(Store.Member me, JSONObject q) {
        Store.Post p = s.findPost(q.getString("pid"));
        Store.Option op = p.options.stream().filter(o -> o.opid.equals(q.getString("opid"))).findFirst().orElseThrow(() -> fail("Option not found"));
        if (q.getIntValue("action") != 1) {
            op.voters.remove(me.uid);
        } else {
            if (p.options.stream().anyMatch(o -> o.voters.contains(me.uid))) throw fail("You have already voted");
            op.voters.add(me.uid);
        }
        return null;
    }

    private Object comment(Store.Member me, JSONObject q) {
        Store.requireLogin(me);
        Store.Post p = s.findPost(q.getString("pid"));
        Store.Comment c = new Store.Comment();
        c.cid = s.newId();
        c.pid = p.pid;
        c.uid = me.uid;
        c.ct = Store.now();
        c.text = trim(q.getString("text"));
        c.imgs = images(q.getJSONArray("img_infos"));
        if (c.text == null && c.imgs.isEmpty()) throw fail("Your comment is empty");
        if (q.getString("org_cid") != null) {
            Store.Comment org = s.findComment(q.getString("org_cid"));
            if (!org.pid.equals(p.pid)) throw fail("This comment belongs to another post");
            c.orgCid = org.cid;
            c.rootCid = s.root(org);
        }
        s.comments.put(c.cid, c);
        if (q.getBooleanValue("need_reproduce")) {
            Store.Post repost = new Store.Post();
            repost.pid = s.newId();
            repost.uid = me.uid;
            repost.type = 10;
            repost.ct = repost.rt = c.ct;
            repost.text = c.text;
            repost.orgPid = p.orgPid != null ? p.orgPid : p.pid;
            s.posts.put(repost.pid, repost);
        }
        return s.comment(c, me, false);
    }

    /** Top-level comments of a post (all or one member's), new or hot (sort_type 1), the top_cid thread first. */
    private Object postComments(Store.Member me, JSONObject q) {
        Store.Post p = s.findPost(q.getString("pid"));
        String cuid = q.getString("c_uid"), top = q.getString("top_cid");
        Comparator<Store.Comment> newest = Comparator.comparingLong((Store.Comment c) -> c.ct).reversed();
        List<Store.Comment> list = s.comments(c -> c.pid.equals(p.pid) && c.rootCid == null && (cuid == null || cuid.isEmpty() || c.uid.equals(cuid)),
                q.getIntValue("sort_type") == 1 ? Comparator.comparingInt((Store.Comment c) -> c.liked.size() - c.disliked.size()).reversed().thenComparing(newest) : newest);
        Store.Comment first = top == null || top.isEmpty() ? null : s.comments.get(top);
        if (first != null) {
            Store.Comment root = first.rootCid == null ? first : s.comments.get(first.rootCid);
            if (list.remove(root)) list.add(0, root);
        }
        return Store.page("cmts", list, q.getString("cursor"), 20, c -> c.cid, c -> s.comment(c, me, true));
    }

    private Object flow(Store.Member me, JSONObject q) {
        JSONArray ptypes = ptypes(q), ftypes = q.getJSONArray("ftypes");
        List<Store.Flow> list = s.flows(me).stream().filter(f -> (ftypes == null || ftypes.contains(f.ftype())) && (ptypes == null || ptypes.contains(f.post().type)))
                .collect(Collectors.toList());
        String cursor = q.getString("cursor");
        if (cursor == null || cursor.isEmpty()) me.seenFlows = Store.now();
        Map<Integer, String> desc = Map.of(10, "commented", 20, "posted", 30, "liked this", 40, "reposted this");
        Function<Store.Flow, String> fid = f -> f.ftype() + "_" + f.user().uid + "_" + (f.comment() == null ? f.post().pid : f.comment().cid);
        return Store.page("list", list, cursor, 10, fid, f -> obj("fid", fid.apply(f), "ft", f.ft() / 1000, "ftype", f.ftype(), "desc", desc.get(f.ftype()),
                "post", s.post(f.post(), me), "comment", f.comment() == null ? null : s.comment(f.comment(), me, false), "user", s.member(f.user(), me)));
    }

    /**
     * A card of up to 6 members and communities to follow (not yet followed, not dismissed);
     * get_rec_card_v2 ("change batch") moves on to the next 6.
     */
    private Object recCard(Store.Member me, boolean nextBatch) {
        if (nextBatch) me.recBatch++;
        List<JSONObject> items = new ArrayList<>();
        s.members.values().stream().filter(m -> m.ltype != 0 && m != me && !me.following.containsKey(m.uid) && !me.noRecUids.contains(m.uid))
                .sorted(Comparator.comparingInt((Store.Member m) -> s.fans(m).size()).reversed())
                .forEach(m -> items.add(obj("content_type", 1, "user", s.member(m, me))));
        s.tags.values().stream().filter(t -> !me.joined.containsKey(t.tid) && !me.noRecTids.contains(t.tid))
                .sorted(Comparator.comparingInt((Store.Tag t) -> s.tagMembers(t).size()).reversed())
                .forEach(t -> items.add(obj("content_type", 3, "tag", s.tag(t, me, true), "ttype", t.ttype)));
        if (items.isEmpty()) return new JSONObject();
        Collections.rotate(items, -(me.recBatch * 6 % items.size()));
        return obj("rec_card", obj("pid", "rec_card", "type", 1000, "pos", 3, "rec_items", items.subList(0, Math.min(6, items.size()))));
    }
}
