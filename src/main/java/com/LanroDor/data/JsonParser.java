/*
 * Converts JSON objects from server responses into News, Source and Post models using org.json opt
 * accessors. A missing key becomes 0 or an empty string instead of an error, and a null object
 * gives an empty model. parseNews builds the item's source from flat fields and, when a "sources"
 * array is present, fills the item's suggestion list through parseSource, checking DBS for follow
 * state. DAO uses these methods for feed, post and source-suggestion responses.
 */
package com.LanroDor.data;

import com.LanroDor.models.City;
import com.LanroDor.models.LinkPreview;
import com.LanroDor.models.News;
import com.LanroDor.models.Post;
import com.LanroDor.models.Source;
import com.LanroDor.models.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Feed keys differ from the detail parser in DAO: title, img, ago, url, tlikes and tcomments,
     * not titre, photo, date, linksource and tlike.
     */
    public static News parseNews(JSONObject json_data) throws JSONException {
        News n = new News();

        if (json_data != null) {
            n.setId(json_data.optInt("id"));
            n.setTitle(json_data.optString("title"));
            try {
                n.setText(json_data.optString("texte2"));
            } catch (Exception e) {
            }
            n.setImage(json_data.optString("img"));
            n.setTemps(json_data.optString("ago"));
            n.setUrl(json_data.optString("url"));
            n.setLikes(json_data.optInt("tlikes"));
            n.setTcomment(json_data.optInt("tcomments"));
            n.setTshare(json_data.optInt("tshare"));
            try {
                n.setIsvideo(json_data.optInt("isvideo"));
            } catch (Exception e) {
            }
            try {
                n.setBreakingnews(json_data.optInt("isBreaking"));
            } catch (Exception e) {
            }

            try {
                // A City is always attached. Without id_city and name_city it has id 0 and an
                // empty name.
                City city = new City();
                city.setId_c(json_data.optInt("id_city"));
                city.setName_city(json_data.optString("name_city"));
                n.setCity(city);
            } catch (Exception e) {
            }

            Source s = new Source();
            s.setName(json_data.optString("sourcename"));
            s.setUrl(json_data.optString("sourcename"));
            s.setLogo(json_data.optString("sourceimage"));
            s.setId(json_data.optInt("sourceid"));
            try {
                s.setEmail(json_data.optString("email"));
            } catch (Exception e1) {
            }
            try {
                s.setPhone(json_data.optString("phone"));
            } catch (Exception e1) {
            }

            // An item carrying a "sources" array is shown as a source suggestion block (view type 5),
            // listing only the sources not followed yet
            JSONArray sources = json_data.optJSONArray("sources");
            if (sources != null) {
                for (int j = 0; j < sources.length(); j++) {
                    JSONObject jsonSource = sources.optJSONObject(j);
                    // Follow state is read from DBS when the item is parsed, keyed by id_source,
                    // which is 0 when absent.
                    if (!DBS.isSourceFollowed(jsonSource.optInt("id_source"))) {
                        n.getSources().add(parseSource(jsonSource));
                    }
                }
                // The view type becomes 5 even when every listed source is already followed, which
                // leaves the suggestion list empty.
                n.setViewType(5);
            }
            n.setSource(s);
        }
        return n;
    }

    /**
     * Source keys here carry the source_ prefix, unlike the flat sourcename and sourceimage keys
     * in feed items. The name also fills the url field, and view type 1 is set only when the
     * object is not null.
     */
    public static Source parseSource(JSONObject json_data) throws JSONException {
        Source s = new Source();
        if (json_data != null) {
            s.setId(json_data.optInt("id_source"));
            s.setName(json_data.optString("source_name"));
            s.setUrl(json_data.optString("source_name"));
            s.setEmail(json_data.optString("source_email"));
            s.setLogo(json_data.optString("source_logo"));
            s.setPhone(json_data.optString("source_phone"));

            s.setViewType(1);
        }
        return s;
    }

    /**
     * A LinkPreview is always attached, holding empty strings when the post has no link. The
     * author id is read as an int and stored as a string, so a missing id_u becomes "0".
     */
    public static Post parsePost(JSONObject json_data) throws JSONException {
        Post post = new Post();
        if (json_data != null) {
            post.setId(json_data.optInt("post_id"));
            post.setContent(json_data.optString("post_text"));
            post.setAgo(json_data.optString("postTime"));
            post.setTotal_likes(json_data.optInt("total_likes"));
            post.setTotal_shares(json_data.optInt("total_shares"));
            post.setTotal_comments(json_data.optInt("total_comments"));
            LinkPreview linkPreview = new LinkPreview();
            linkPreview.setUrl(json_data.optString("post_link"));
            linkPreview.setTitle(json_data.optString("post_link_title"));
            linkPreview.setImage(json_data.optString("post_image"));
            linkPreview.setDescription(json_data.optString("post_link_description"));
            post.setLink(linkPreview);

            User u = new User();
            u.setId(String.valueOf(json_data.optInt("id_u")));
            u.setPhoto(json_data.optString("userphoto"));
            u.setName(json_data.optString("username"));
            post.setUser(u);
        }
        return post;
    }
}
