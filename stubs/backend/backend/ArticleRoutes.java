// Stand-in for the app's backend (see README): article paths.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * article/get_lst (the articles of one category, newest first) and article/show (one article,
 * whose hits count up on each read), from backend/articles.json.
 */
final class ArticleRoutes {

    /** One article; field names are the JSON names the app reads. */
    static final class Article {
        int id;
        int cid;
        String title;
        int hits;
        /** A path on this server, such as "img/news/1.png". */
        String image;
        String addt;
        String content;
    }

    private ArticleRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        List<Article> articles = Store.read("articles.json", new TypeToken<List<Article>>() { });
        routes.put("article/get_lst", request -> list(articles, request));
        routes.put("article/show", request -> show(articles, request));
    }

    /** cid; answers data.lst [{id, title, hits, image, addt}], newest first. */
    private static JsonObject list(List<Article> articles, Request request) {
        int cid = request.requireInt("cid");
        List<Article> found = Store.where(articles, article -> article.cid == cid);
        found.sort(Comparator.comparing((Article article) -> article.addt).reversed());
        return Reply.lst(Reply.array(found, article -> {
            JsonObject item = new JsonObject();
            item.addProperty("id", article.id);
            item.addProperty("title", article.title);
            item.addProperty("hits", article.hits);
            item.addProperty("image", request.url(article.image));
            item.addProperty("addt", article.addt);
            return item;
        }));
    }

    /** id; counts one read and answers {title, addt, hits, content}. */
    private static JsonObject show(List<Article> articles, Request request) {
        int id = request.requireInt("id");
        for (Article article : articles) {
            if (article.id == id) {
                article.hits++;
                JsonObject data = new JsonObject();
                data.addProperty("title", article.title);
                data.addProperty("addt", article.addt);
                data.addProperty("hits", article.hits);
                data.addProperty("content", article.content);
                return Reply.ok(data);
            }
        }
        throw new Failure("文章不存在");
    }
}
