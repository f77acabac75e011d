/*
 * Stand-in backend: communities ("tags": detail, groups, directory, hot and discovery lists) and
 * search (hot words, users, communities, posts).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static standin.Store.obj;
import static standin.Store.render;

final class Tags {
    private final Store s;

    Tags(Store s) {
        this.s = s;
    }

    void register(Map<String, StandinServer.Route> r) {
        r.put("/api/tag/detail", (me, q) -> {
            JSONObject tag = s.tag(s.findTag(q.getString("tid")), me, true);
            tag.put("bcc_shows", new JSONArray());
            return obj("tag", tag);
        });
        r.put("/api/tag/get_groups", (me, q) -> obj("groups", s.groups));
        r.put("/api/tag/group_query", (me, q) -> tags(t -> t.gid.equals(q.getString("gid")), q, me));
        r.put("/api/tag/discovery_query", (me, q) -> tags(t -> !me.joined.containsKey(t.tid), q, me));
        r.put("/api/tag/search_tag_query", (me, q) -> tags(t -> true, q, me));
        r.put("/api/tag/search_exc_query", (me, q) -> tags(t -> t.ttype == 2 && me.joined.containsKey(t.tid), q, me));
        r.put("/api/tag/query", (me, q) -> {
            String word = q.getString("keyword");
            JSONArray ttypes = q.getJSONArray("ttypes");
            return obj("tags", render(byMembers(t -> (word == null || Store.matches(word, t.name, t.desc)) && (ttypes == null || ttypes.contains(t.ttype))),
                    t -> s.tag(t, me, false)));
        });
        r.put("/api/tag/hot_query", (me, q) -> {
            List<Store.Tag> list = s.tags.values().stream()
                    .sorted(Comparator.comparingInt((Store.Tag t) -> s.tagMembers(t).size() + s.posts(null, p -> p.tids.contains(t.tid)).size()).reversed())
                    .collect(Collectors.toList());
            return Store.page("list", list, q.getString("cursor"), 10, t -> t.tid, t -> {
                JSONObject j = s.tag(t, me, false);
                List<Store.Post> posts = s.posts(q.getJSONArray("ptypes"), p -> p.tids.contains(t.tid));
                j.put("view_num", posts.stream().mapToInt(p -> p.views).sum());
                posts.sort(Comparator.comparingInt(s::hotness).reversed());
                j.put("hot_posts", render(posts.subList(0, Math.min(3, posts.size())), p -> s.post(p, me)));
                return j;
            });
        });
        r.put("/api/search/get_hot_words", (me, q) -> obj("hot_words", s.hotWords.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10).map(Map.Entry::getKey).collect(Collectors.toList())));
        r.put("/api/search/update_hot_word", (me, q) -> {
            String word = q.getString("word");
            if (word != null && !word.trim().isEmpty()) s.hotWords.merge(word.trim().toLowerCase(), 1, Integer::sum);
            return null;
        });
        r.put("/api/search/search_users", (me, q) -> Store.page("list", users(word(q)), q.getString("cursor"), 20, m -> m.uid, m -> s.member(m, me)));
        r.put("/api/search/search_tags", (me, q) -> tags(t -> Store.matches(word(q), t.name, t.desc), q, me));
        r.put("/api/search/search_posts", (me, q) -> Store.page("list", s.posts(q.getJSONArray("ptypes"), p -> Posts.matches(p, word(q))),
                q.getString("cursor"), 10, p -> p.pid, p -> s.post(p, me)));
        r.put("/api/search/search_multi", (me, q) -> {
            String word = word(q);
            JSONObject out = Store.page("posts", s.posts(q.getJSONArray("ptypes"), p -> Posts.matches(p, word)), q.getString("posts_cursor"),
                    10, p -> p.pid, p -> s.post(p, me));
            out.put("posts_cursor", out.remove("cursor"));
            out.put("posts_has_more", out.remove("has_more"));
            List<Store.Member> users = users(word);
            List<Store.Tag> tags = byMembers(t -> Store.matches(word, t.name, t.desc));
            out.put("users", render(users.subList(0, Math.min(3, users.size())), m -> s.member(m, me)));
            out.put("users_has_more", users.size() > 3);
            out.put("tags", render(tags.subList(0, Math.min(3, tags.size())), t -> s.tag(t, me, false)));
            out.put("tags_has_more", tags.size() > 3);
            out.put("xch_pairs", new JSONArray());
            out.put("xch_pairs_has_more", false);
            return out;
        });
    }

    private static String word(JSONObject q) {
        String w = q.getString("word");
        if (w == null || w.trim().isEmpty()) throw StandinServer.fail("Please enter a search word");
        return w;
    }

    /** Members (not guests) whose nick or ID matches, most followed first. */
    private List<Store.Member> users(String word) {
        return s.members.values().stream().filter(m -> m.ltype != 0 && Store.matches(word, m.nick, m.zid))
                .sorted(Comparator.comparingInt((Store.Member m) -> s.fans(m).size()).reversed()).collect(Collectors.toList());
    }

    /** Communities passing the filter, most joined first. */
    private List<Store.Tag> byMembers(Predicate<Store.Tag> f) {
        return s.tags.values().stream().filter(f).sorted(Comparator.comparingInt((Store.Tag t) -> s.tagMembers(t).size()).reversed())
                .collect(Collectors.toList());
    }

    private JSONObject tags(Predicate<Store.Tag> f, JSONObject q, Store.Member me) {
        return Store.page("list", byMembers(f), q.getString("cursor"), 20, t -> t.tid, t -> s.tag(t, me, false));
    }
}
