/*
 * Stand-in for the app's web host www.newsapp.example: the /h5 pages the app opens (terms, rules,
 * invite, wallet, admin, bridge test), shared post pages and the article pages that article and link
 * posts load.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class Web {
    static String page(Store s, String path, Map<String, String> q) {
        switch (path) {
            case "/h5/license":
                return html("Terms of Service and Privacy", "<h2>Terms of Service</h2><p>By using News App you agree to post only content you have"
                        + " the right to share and to respect other members.</p><h2>Privacy Policy</h2><p>We keep your profile, your posts and"
                        + " your activity to run the service. We never sell personal data.</p><h2>Content Policy</h2><p>No spam, hate,"
                        + " harassment, violence or illegal content. Reported content is reviewed by moderators.</p>");
            case "/h5/rule":
                return html("Community Rules", "<ol><li>Be kind and stay on topic.</li><li>Post in the community that fits.</li>"
                        + "<li>Credit the source of what you share.</li><li>Report what breaks the rules instead of replying to it.</li></ol>");
            case "/h5/invite": {
                Store.Member m = member(s, q);
                return html("Invite friends", m == null ? "<p>Log in to get your invite code.</p>"
                        : "<p>Share your invite code with friends:</p><h1>" + esc(m.inviteCode) + "</h1>");
            }
            case "/h5/wallet": {
                Store.Member m = member(s, q);
                if (m == null) return html("Wallet", "<p>Log in to see your gems.</p>");
                JSONObject w = s.wallet(m);
                return html("Wallet", "<p class='by'>" + esc(m.nick) + "</p><h1>" + w.getString("balance") + " gems</h1><p>Today: +"
                        + w.getString("today_pdo") + "</p><p>You earn a gem for each like your posts and comments get.</p>");
            }
            case "/h5/admin": {
                Store.Member m = member(s, q);
                if (m == null || !m.utypes.contains(5)) return html("Admin", "<p>Only editors can review reports.</p>");
                StringBuilder b = new StringBuilder("<h1>" + s.reports.size() + " reports to review</h1><ul>");
                for (JSONObject r : s.reports) {
                    b.append("<li>").append(esc(r.getString("report_id"))).append(": ").append(esc(r.getString("reason"))).append("</li>");
                }
                return html("Admin", b + "</ul>");
            }
            case "/h5/js_bridge":
                return html("Bridge test", "<p id='out'>Waiting for the app bridge.</p><script>document.addEventListener('WebViewJavascriptBridgeReady',"
                        + "function(){WebViewJavascriptBridge.callHandler('getDeviceInfo',{},function(r){document.getElementById('out').textContent=r;});});</script>");
        }
        String pid = path.substring(path.lastIndexOf('/') + 1);
        Store.Post p = s.posts.get(pid);
        if (p == null || p.deleted || !(path.startsWith("/h5/post/") || path.startsWith("/article/"))) return null;
        Store.Member author = s.members.get(p.uid);
        StringBuilder b = new StringBuilder("<p class='by'>" + esc(author.nick) + "</p>");
        JSONObject card = p.card;
        if (path.startsWith("/article/") && card != null) {
            b.append("<h1>").append(esc(card.getString("title"))).append("</h1>");
            for (Object img : card.getJSONArray("img_infos")) b.append(img((JSONObject) img));
            for (Object para : p.body) b.append("<p>").append(esc((String) para)).append("</p>");
            return html(card.getString("title"), b.toString());
        }
        if (p.title != null) b.append("<h1>").append(esc(p.title)).append("</h1>");
        if (p.text != null) b.append("<p>").append(esc(p.text)).append("</p>");
        for (Object img : p.imgs) b.append(img((JSONObject) img));
        if (card != null) b.append("<p><a href='").append(esc(card.getString("url"))).append("'>").append(esc(card.getString("title"))).append("</a></p>");
        b.append("<p class='by'>").append(p.liked.size()).append(" likes</p>");
        return html(p.title != null ? p.title : author.nick, b.toString());
    }

    /** The member whose app header (the header parameter need_user_info adds) the page got, or null. */
    private static Store.Member member(Store s, Map<String, String> q) {
        try {
            return s.bySession(JSON.parseObject(q.get("header")).getString("session"));
        } catch (RuntimeException e) {
            return null; // no header, or not the app's header JSON: the page asks to log in
        }
    }

    private static String img(JSONObject img) {
        return "<img src='" + esc(img.getString("view_url")) + "' alt=''>";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width,initial-scale=1'><title>"
                + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;line-height:1.5}img{max-width:100%}.by{color:#888}</style>"
                + "</head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
