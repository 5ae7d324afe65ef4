/*
 * Fetches feed, article, comment, source, city, country and live TV data from a remote server and
 * sends user actions such as likes, shares, comments, follows and account creation. Each request
 * URL is built on the base from Tools.urlracine, and the JSON text that comes back is turned into
 * model objects. Read methods run on the calling thread and throw on network or JSON errors, while
 * the like, share, follow and account methods start a new Thread and swallow every error.
 * Language, country, location, package name and FCM token come from Tools, with a default value
 * when a lookup throws. Feed, post and source-suggestion items go through JsonParser; the other
 * parsers read keys inline with getX, so a missing required key throws JSONException.
 */
package com.LanroDor.data;

import android.content.Context;
import android.net.Uri;

import com.LanroDor.models.Cat;
import com.LanroDor.models.City;
import com.LanroDor.models.Comment;
import com.LanroDor.models.KeywordTag;
import com.LanroDor.models.LiveTV;
import com.LanroDor.models.News;
import com.LanroDor.models.Post;
import com.LanroDor.models.Source;
import com.LanroDor.models.User;
import com.LanroDor.models.UserCountry;
import com.LanroDor.tools.Tools;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAO {
    /**
     * Requests one page of the news feed. Type, last, search and page select what the server
     * returns, while banned sources, followed cities and sources, location and the already loaded
     * items (serialised by News.newsToString) go along as query parameters. Language and country
     * fall back to 1 and latitude and longitude to empty strings if the Tools lookups throw. Only
     * the search text is URI-encoded; the other parts are appended as the helpers produce them.
     */
    public static ArrayList<News> Loadnews(Context context, int type, int last, String search, int page, ArrayList<News> loadedNews) throws Exception {
        ArrayList<News> news = new ArrayList<>();
        String url = Tools.urlracine(context);
        String bannedsources = Source.bannedSourcesString(context);
        String loaded = News.newsToString(loadedNews);
        int langue = 1;
        int country = 1;
        try {
            langue = Tools.getulangue(context);
        } catch (Exception e1) {
        }
        try {
            country = Tools.getucountry(context);
        } catch (Exception e1) {
        }

        String cities = City.citiesToString(DBS.getAllFollowedLocal());
        String sources = Source.sourcesToString(DBS.getAllFollowedSources());

        String latitude = "";
        String longitude = "";
        try {
            latitude = Tools.getLatitude(context);
        } catch (Exception e) {
        }
        try {
            longitude = Tools.getLongitude(context);
        } catch (Exception e) {
        }

        String content = Tools.loadUrl(url + "v5/loadNews_with_search.php?type=" + type + "&bannedsources=" + bannedsources + "&last=" + last + "&ucountry=" + country + "&ulangue=" + langue + "&search=" + Uri.encode(search) + "&cities=" + cities + "&sources=" + sources + "&loop=" + page + "&latitude=" + latitude + "&longitude=" + longitude + "&loadednews=" + loaded);
        // A body that begins with the text null means there are no items, so the empty list is
        // returned before any JSON parsing.
        if (content.startsWith("null")) return news;

        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                // Parsing is delegated so that feed items and source-suggestion items (view type
                // 5) come from the same parser.
                News n = JsonParser.parseNews(json_data);
                news.add(n);
            }
        }
        return news;
    }

    /**
     * Loads community posts for the user's country and language, passing the posts already shown
     * as loaded_posts. Language and country default to 1. Each post is wrapped in a News item so
     * it can share the feed list with articles.
     */
    public static ArrayList<News> LoadPosts(Context context, ArrayList<News> loadedPosts) throws Exception {
        ArrayList<News> news = new ArrayList<>();
        String url = Tools.urlracine(context);

        String loaded = Post.postToString(loadedPosts);

        int langue = 1;
        int country = 1;
        try {
            langue = Tools.getulangue(context);
        } catch (Exception e1) {
        }
        try {
            country = Tools.getucountry(context);
        } catch (Exception e1) {
        }

        String content = Tools.loadUrl(url + "v5/get_posts.php?country=" + country + "&langue=" + langue + "&loaded_posts=" + loaded);
        if (content.startsWith("null")) return news;

        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                // Posts are wrapped in News items with view type 4
                News n = new News();
                n.setViewType(4);
                n.setPost(JsonParser.parsePost(json_data));
                news.add(n);
            }
        }
        return news;
    }

    /**
     * Loads the items of one source, filtered by the category string in type and paged by last.
     * Every field is read with getString or getInt, so an element that lacks any of them makes the
     * whole call throw.
     */
    public static ArrayList<News> Loadnewssource(Context context, String id, String type, int last) throws Exception {
        ArrayList<News> news = new ArrayList<>();
        String url = Tools.urlracine(context);

        String content = Tools.loadUrl(url + "loadnewssource.php?id=" + id + "&cat=" + type + "&last=" + last);
        if (content.startsWith("null")) return news;

        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                News n = new News();
                n.setId(json_data.getInt("id"));
                n.setTitle(json_data.getString("title"));
                n.setImage(json_data.getString("img"));
                n.setTemps(json_data.getString("ago"));
                n.setUrl(json_data.getString("url"));
                Source s = new Source();
                s.setName(json_data.getString("sourcename"));
                // The source URL field is filled from the source name, the same pattern the other
                // parsers follow.
                s.setUrl(json_data.getString("sourcename"));
                s.setLogo(json_data.getString("sourceimage"));
                n.setSource(s);
                news.add(n);
            }
        }
        return news;
    }

    /**
     * Loads one article's detail as a single JSON object, not an array. The id arrives as a string
     * and goes through Integer.parseInt, so a non-numeric id throws NumberFormatException. Title,
     * photo, source link, text, date, source name and logo are required. The video and breaking
     * flags, source email and phone, and keywords are optional and stay unset when absent.
     */
    public static News ReadNews(String id, Context context) throws Exception {
        String url = Tools.urlracine(context);
        String pkg = "";
        try {
            pkg = Tools.appPackage(context);
        } catch (Exception e1) {
        }
        String content = Tools.loadUrl(url + "v5/detailsnewsdata.php?id=" + id + "&package=" + pkg);
        JSONObject jObj = new JSONObject(content);

        ArrayList<KeywordTag> keywordTags = new ArrayList<>();

        News news = new News();
        news.setId(Integer.parseInt(jObj.getString("id")));
        news.setTitle(jObj.getString("titre"));
        news.setImage(jObj.getString("photo"));
        news.setUrl(jObj.getString("linksource"));
        news.setText(jObj.getString("texte2"));
        news.setTemps(jObj.getString("date"));
        try {
            news.setIsvideo(jObj.getInt("isvideo"));
        } catch (Exception e) {
        }
        try {
            news.setBreakingnews(jObj.getInt("isBreaking"));
        } catch (Exception e) {
        }
        Source s = new Source();
        s.setName(jObj.getString("name"));
        s.setUrl(jObj.getString("name"));
        s.setLogo(jObj.getString("logo"));
        try {
            s.setEmail(jObj.getString("email"));
        } catch (Exception e1) {
        }
        try {
            s.setPhone(jObj.getString("phone"));
        } catch (Exception e1) {
        }
        news.setSource(s);
        // setKeywords runs only after the loop finishes, so one keyword object without "item"
        // drops the whole keyword list rather than leaving a partial one.
        try {
            JSONArray keywords = jObj.getJSONArray("keywords");
            for (int i = 0; i < keywords.length(); i++) {
                JSONObject json_data = keywords.getJSONObject(i);
                KeywordTag k = new KeywordTag();
                k.setTitle(json_data.getString("item"));
                keywordTags.add(k);
            }
            news.setKeywords(keywordTags);
        } catch (Exception e) {
        }

        return news;
    }

    /**
     * Runs on the calling thread and ignores the response. The news argument is sent as the user
     * parameter and type as the news parameter; callers must pass values in that order to match
     * what the server receives.
     */
    public static void addComment(User u, String comment, String news, String type, Context context) throws Exception {
        Tools.loadUrl(Tools.urlracine(context) + "v2/addComment.php?email=" + Uri.encode(u.getEmail()) + "&comment=" + Uri.encode(comment) + "&user=" + Uri.encode(news) + "&news=" + type);
    }

    /**
     * Publishes a user post and returns the raw response body unparsed. Language and country
     * default to 1 if their lookups throw.
     */
    public static String newPost(User u, String comment, Context context) throws Exception {
        int langue = 1;
        int country = 1;
        try {
            langue = Tools.getulangue(context);
        } catch (Exception e1) {
        }
        try {
            country = Tools.getucountry(context);
        } catch (Exception e1) {
        }
        String content = Tools.loadUrl(Tools.urlracine(context) + "v5/newPost.php?email=" + Uri.encode(u.getEmail()) + "&post=" + Uri.encode(comment) + "&langue=" + langue + "&country=" + country);
        return content;
    }

    /**
     * Lists the sources for the user's country. The country defaults to 0 here, not 1 as in the
     * feed methods. The display name comes from "sourcename" and the url from "name"; email and
     * phone are optional per source.
     */
    public static ArrayList<Source> loadSources(Context context) throws Exception {
        String url = Tools.urlracine(context);

        int ucountry = 0;

        try {
            ucountry = Tools.getucountry(context);
        } catch (Exception e) {
        }

        ArrayList<Source> sources = new ArrayList<>();

        String content = Tools.loadUrl(url + "getsources.php?country=" + ucountry);
        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                Source c = new Source();
                c.setId(json_data.getInt("id"));
                c.setName(json_data.getString("sourcename"));
                c.setLogo(json_data.getString("logo"));
                c.setUrl(json_data.getString("name"));
                try {
                    c.setEmail(json_data.getString("email"));
                } catch (Exception e1) {
                }
                try {
                    c.setPhone(json_data.getString("phone"));
                } catch (Exception e1) {
                }
                sources.add(c);
            }

        }

        return sources;
    }

    /**
     * Loads articles related to one article id, excluding those already loaded. The id, title,
     * photo, date, link and like, comment and share counts are required. Video, breaking and text
     * are optional one by one.
     */
    public static ArrayList<News> getRelatedNews(Context context, int news, ArrayList<News> loadedNews) throws Exception {
        ArrayList<News> relatedNews = new ArrayList<>();
        String url = Tools.urlracine(context);

        String content = Tools.loadUrl(url + "v4/getRelatedNews.php?id=" + news + "&loaded_news=" + News.newsToString(loadedNews));
        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                News n = new News();
                n.setId(Integer.parseInt(json_data.getString("id")));
                n.setTitle(json_data.getString("titre"));
                n.setImage(json_data.getString("photo"));
                n.setTemps(json_data.getString("date"));
                n.setUrl(json_data.getString("linksource"));
                n.setLikes(json_data.getInt("tlike"));
                n.setTcomment(json_data.getInt("tcomment"));
                n.setTshare(json_data.getInt("tshare"));
                try {
                    n.setIsvideo(json_data.getInt("isvideo"));
                } catch (Exception e) {
                }
                try {
                    n.setBreakingnews(json_data.getInt("isBreaking"));
                } catch (Exception e) {
                }
                try {
                    n.setText(json_data.getString("texte2"));
                } catch (Exception e) {
                }
                // The source block is all or nothing: if name, logo or idsource is missing, the
                // partly built Source is discarded and the item has no source.
                try {
                    Source s = new Source();
                    s.setName(json_data.getString("name"));
                    s.setUrl(json_data.getString("name"));
                    s.setLogo(json_data.getString("logo"));
                    s.setId(json_data.getInt("idsource"));
                    n.setSource(s);
                } catch (Exception e) {
                }

                relatedNews.add(n);
            }
        }
        return relatedNews;
    }

    /**
     * Loads the comments of one article. Every field, including the author's id, name and photo,
     * is required, so one incomplete comment makes the call throw.
     */
    public static ArrayList<Comment> getNewsComments(Context context, int news) throws Exception {
        ArrayList<Comment> comments = new ArrayList<>();
        String url = Tools.urlracine(context);

        String content = Tools.loadUrl(url + "v2/getNewsComments.php?id=" + news);
        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                Comment c = new Comment();
                c.setComment(json_data.getString("texte"));
                c.setAgo(json_data.getString("ago"));
                c.setName(json_data.getString("name"));
                c.setLikecomment(json_data.getInt("likes"));
                c.setDislikecomment(json_data.getInt("dislikes"));
                c.setId(json_data.getInt("id"));

                User u = new User();
                u.setId(json_data.getString("id_u"));
                u.setName(json_data.getString("username"));
                u.setPhoto(json_data.getString("userphoto"));
                c.setUser(u);

                comments.add(c);
            }
        }
        return comments;
    }

    /**
     * Searches cities by name within the user's country. The search text is URI-encoded and the
     * country defaults to 0.
     */
    public static ArrayList<City> getCities(Context context, String search) throws Exception {
        ArrayList<City> cities = new ArrayList<>();
        String url = Tools.urlracine(context);

        int ucountry = 0;
        try {
            ucountry = Tools.getucountry(context);
        } catch (Exception e) {
        }

        String content = Tools.loadUrl(url + "v4/getCities.php?city=" + Uri.encode(search) + "&country=" + ucountry);
        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                City c = new City();
                c.setId_c(json_data.getInt("id_city"));
                c.setName_city(json_data.getString("name_city"));
                c.setFollowers(json_data.getInt("followers_city"));
                cities.add(c);
            }
        }
        return cities;
    }

    /**
     * Loads the category list. No user, language or country parameter is sent.
     */
    public static ArrayList<Cat> loadcat(Context context) throws Exception {
        ArrayList<Cat> cats = new ArrayList<>();
        String url = Tools.urlracine(context);
        String content = Tools.loadUrl(url + "getcats.php");
        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                Cat c = new Cat();
                c.setId(json_data.getInt("id"));
                c.setName(json_data.getString("name"));
                c.setLogo(json_data.getString("logo"));
                cats.add(c);
            }
        }
        return cats;
    }

    /**
     * Registers the device's FCM token with the app package on a background thread and returns at
     * once. The package is blank if its lookup fails, and every request error is ignored, so the
     * caller never learns the outcome.
     */
    public static void addUser(final String fcm, final Context context) throws Exception {
        final Thread t = new Thread() {
            @Override
            public void run() {
                String pkg = "";
                try {
                    pkg = Tools.appPackage(context);
                } catch (Exception e2) {
                }
                String link = Tools.urlracine(context) + "addUser.php?fcm=" + fcm + "&package=" + pkg;
                try {
                    Tools.loadUrl(link);
                } catch (Exception e1) {
                }
            }
        };
        t.start();
    }

    /**
     * Creates a server account in the background. This is the only request here that sends a JSON
     * body through Tools.loadpostUrl, with fcm, email, name, photo and package. The FCM token and
     * package fall back to empty strings.
     */
    public static void createAccount(final User u, final Context context) throws Exception {
        final Thread t = new Thread() {
            @Override
            public void run() {
                String fcm = "";
                try {
                    fcm = Tools.getFCMtoken(context);
                } catch (Exception e1) {
                }
                String url = Tools.urlracine(context);
                String pkg = "";
                try {
                    pkg = Tools.appPackage(context);
                } catch (Exception e) {
                }

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("fcm", fcm);
                    jsonObject.put("useremail", u.getEmail());
                    jsonObject.put("username", u.getName());
                    jsonObject.put("userphoto", u.getPhoto());
                    jsonObject.put("package", pkg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String link = url + "createAccount.php";
                try {
                    Tools.loadpostUrl(link, jsonObject);

                } catch (Exception e) {
                }
            }
        };
        t.start();
    }

    /**
     * Sends the device's banned-source list, keyed by FCM token, on a background thread.
     */
    public static void upBannedSources(final Context context) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                // Unlike createAccount, the token is read outside any try, so an exception here
                // ends the thread before any request is sent.
                String fcm = Tools.getFCMtoken(context);

                String bannedSources = Source.bannedSourcesString(context);
                String url = Tools.urlracine(context) + "updateBannedSources.php?fcm=" + fcm + "&banned=" + bannedSources;
                try {
                    Tools.loadUrl(url);
                } catch (Exception e) {
                }
            }
        };
        t.start();
    }

    /**
     * Records one like for an article in the background. The response and any error are discarded.
     */
    public static void likeNews(final int news, final Context context) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String link = Tools.urlracine(context) + "likeNews.php?news=" + news;
                    Tools.loadUrl(link);
                } catch (Exception e) {
                }
            }
        };
        t.start();
    }

    /**
     * Records one like for a post in the background. The response and any error are discarded.
     */
    public static void likePost(final int post, final Context context) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String link = Tools.urlracine(context) + "v5/likePost.php?post=" + post;
                    Tools.loadUrl(link);
                } catch (Exception e) {
                }
            }
        };
        t.start();
    }

    /**
     * Records one share for a post in the background. The response and any error are discarded.
     */
    public static void sharePost(final int post, final Context context) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String link = Tools.urlracine(context) + "v5/sharePost.php?post=" + post;
                    Tools.loadUrl(link);
                } catch (Exception e) {
                }
            }
        };
        t.start();
    }

    /**
     * Records one share for an article in the background. The response and any error are
     * discarded.
     */
    public static void partagerNews(final int news, final Context context) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String link = Tools.urlracine(context) + "shareNews.php?news=" + news;
                    Tools.loadUrl(link);
                } catch (Exception e) {
                }
            }
        };
        t.start();
    }

    /**
     * Loads the live TV list. The last argument fills the type parameter and country fills the
     * last parameter. If parsing fails partway, the stack trace is printed and the channels parsed
     * so far are still returned; for example, if the third element lacks descriptionTV, a list of
     * two comes back.
     */
    public static ArrayList<LiveTV> getLiveTv(Context context, int last, int country) throws Exception {
        ArrayList<LiveTV> tvs = new ArrayList<>();
        String url = Tools.urlracine(context);
        String content = Tools.loadUrl(url + "loadlivetv.php?type=" + last + "&last=" + country);
        if (content.startsWith("null")) return tvs;

        if (content != null) {
            try {
                JSONArray jArray = new JSONArray(content);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    LiveTV n = new LiveTV();
                    n.setId(json_data.getInt("id"));
                    n.setNameTV(json_data.getString("nameTV"));
                    n.setImageTV(json_data.getString("photoTV"));
                    n.setDescription(json_data.getString("descriptionTV"));
                    n.setLinksource(json_data.getString("linksource"));
                    tvs.add(n);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tvs;
    }

    /**
     * Loads one live TV channel. The embed code is read from "texte" and id, name, photo and
     * description are required. Comments are optional and are added straight to the channel's
     * list, so a failure partway keeps those already added.
     */
    public static LiveTV getLiveTV(String id, Context context) throws Exception {
        String url = Tools.urlracine(context);

        String content = Tools.loadUrl(url + "detailslivetv.php?id=" + id);
        JSONObject jObj = new JSONObject(content);
        LiveTV n = new LiveTV();
        n.setId(jObj.getInt("id"));
        n.setNameTV(jObj.getString("nameTV"));
        n.setImageTV(jObj.getString("photoTV"));
        n.setDescription(jObj.getString("descriptionTV"));
        n.setEmbedTV(jObj.getString("texte"));

        try {
            JSONArray jArray = jObj.getJSONArray("comments");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                Comment c = new Comment();
                c.setComment(json_data.getString("texte"));
                c.setAgo(json_data.getString("ago"));
                c.setName(json_data.getString("name"));
                n.getComments().add(c);
            }
        } catch (Exception e) {
        }

        return n;
    }

    /**
     * Posts a live TV comment on the calling thread, with no user email. As in addComment, news
     * goes into the user parameter and type into the news parameter.
     */
    public static void addCommentLiveTV(String comment, String news, String type, Context context) throws Exception {
        String url = Tools.urlracine(context) + "addCommentlivetv.php?comment=" + Uri.encode(comment) + "&user=" + Uri.encode(news) + "&news=" + type;
        Tools.loadUrl(url);
    }

    /**
     * Returns the raw body of the country lookup without parsing it.
     */
    public static String getcountry(Context context) throws Exception {
        String url = Tools.urlracine(context);
        return Tools.loadUrl(url + "getcountry.php");
    }

    /**
     * Sends a comment vote in the background: news fills the type parameter and nb the plus
     * parameter. Errors are ignored.
     */
    public static void likeComment(final int comment, final int news, final int nb, final Context context) throws Exception {

        final Thread thread = new Thread() {
            @Override
            public void run() {
                String url = Tools.urlracine(context) + "v2/likeComment.php?comment=" + comment + "&type=" + news + "&plus=" + nb;

                try {
                    Tools.loadUrl(url);
                } catch (Exception e) {
                }
            }
        };
        thread.start();
    }

    public static void followCity(final Context context, final City city, final int like) throws Exception {
        // like == 0 unfollows the city, anything else follows it
        try {
            if (like == 0) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("cities_" + city.getId_c());
            } else {
                FirebaseMessaging.getInstance().subscribeToTopic("cities_" + city.getId_c());
            }
        } catch (Exception e) {
        }


        // The server call uses the same like value, so type 0 tells the server to unfollow.
        Thread thread = new Thread() {
            @Override
            public void run() {
                String link = Tools.urlracine(context);

                String url = link + "v2/followCity.php?city=" + city.getId_c() + "&type=" + like;

                try {
                    Tools.loadUrl(url);
                } catch (Exception ignored) {
                }
            }
        };
        thread.start();
    }

    /**
     * Lists the countries offered for this app package. A body that starts with null gives an
     * empty list. Every country field, including its language id, is required.
     */
    public static ArrayList<UserCountry> getCountries(Context context) throws Exception {
        ArrayList<UserCountry> countries = new ArrayList<>();
        String url = Tools.urlracine(context);

        String pkg = "";

        try {
            pkg = Tools.appPackage(context);
        } catch (Exception e) {
        }

        String content = Tools.loadUrl(url + "v4/getCountries.php?package=" + pkg);
        if (content.startsWith("null")) return countries;

        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                UserCountry c = new UserCountry();
                c.setIdcountry(json_data.getInt("id_country"));
                c.setCountryname(json_data.getString("country_name"));
                c.setCountrylogo(json_data.getString("country_logo"));
                c.setCountrycode(json_data.getString("country_code"));
                c.setCountrylangue(json_data.getInt("country_langue"));
                countries.add(c);
            }
        }
        return countries;
    }

    /**
     * Only the id of the given city is used; a new City is returned with its id (parsed from a
     * string), name and country. Other fields of the argument are not copied.
     */
    public static City getCity(City city, Context context) throws Exception {
        String url = Tools.urlracine(context);

        String content = Tools.loadUrl(url + "v3/getCity.php?id=" + city.getId_c());
        JSONObject jObj = new JSONObject(content);
        City c = new City();
        c.setId_c(Integer.parseInt(jObj.getString("id_city")));
        c.setName_city(jObj.getString("name_city"));
        c.setCountry(jObj.getInt("country_city"));

        return c;
    }

    /**
     * Suggests sources to follow for the user's country and language, both defaulting to 0,
     * excluding loadedSources. Elements go through JsonParser.parseSource, so each result has view
     * type 1.
     */
    public static ArrayList<Source> getSourcesTofollow(Context context, ArrayList<Source> loadedSources) throws Exception {
        ArrayList<Source> sources = new ArrayList<>();
        String url = Tools.urlracine(context);

        int ucountry = 0;
        try {
            ucountry = Tools.getucountry(context);
        } catch (Exception e) {
        }

        int langue = 0;
        try {
            langue = Tools.getulangue(context);
        } catch (Exception e) {
        }

        String content = Tools.loadUrl(url + "v5/getSources.php?country=" + ucountry + "&langue=" + langue + "&loaded=" + Source.sourcesToString(loadedSources));
        if (content != null) {
            JSONArray jArray = new JSONArray(content);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject json_data = jArray.getJSONObject(i);
                sources.add(JsonParser.parseSource(json_data));
            }
        }
        return sources;
    }
}
