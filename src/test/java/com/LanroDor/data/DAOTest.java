/*
 * Runs DAO against a NewsServer on a loopback port, under Robolectric so that SharedPreferences
 * and SQLite work off-device. Each test gets a fresh server loaded from its data file, with
 * settings pointing Tools at it for country 1 and language 1, so server-side writes from one test
 * never reach another. Reads are checked at once; calls that return before the server has acted
 * are checked through await.
 */
package com.LanroDor.data;

import static com.LanroDor.models.News.newsToString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.LanroDor.models.City;
import com.LanroDor.models.LiveTV;
import com.LanroDor.models.News;
import com.LanroDor.models.Source;
import com.LanroDor.models.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ArrayList<News> none = new ArrayList<>();
    private NewsServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; server.port() then gives the one in use.
        server = new NewsServer(0);
        // commit writes synchronously, so the settings are in place before the test's first call.
        settings().putString("urlracine", "http://localhost:" + server.port() + "/").putInt("ucountry", 1).putInt("ulangue", 1).commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    private SharedPreferences.Editor settings() {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    // The calls that only send run on a thread of their own: wait for their effect, bounded in time
    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 100 checks 50 ms apart, about five seconds in all. The assert after the loop fails
        // the test if the effect never came.
        for (int i = 0; i < 100 && !done.call(); i++) Thread.sleep(50);
        assertTrue(done.call());
    }

    /**
     * A one-item list used as already-loaded news, so the item with this id is left out.
     */
    private static ArrayList<News> news(int id) {
        News n = new News();
        n.setId(id);
        return new ArrayList<>(List.of(n));
    }

    /**
     * The server ties posts and comments to accounts by email, so the email decides which account
     * writes.
     */
    private static User user(String email) {
        User u = new User();
        u.setEmail(email);
        u.setName("Sara");
        return u;
    }

    @Test
    public void loadsTheFeedWithItsSuggestionBlock() throws Exception {
        // Page 0 of all categories gives four news items, then the suggestion block with id 0 and
        // view type 5, carrying two sources.
        ArrayList<News> feed = DAO.Loadnews(context, 0, 0, "", 0, none);
        assertEquals("1,2,3,4,0", newsToString(feed));
        assertEquals("Atlas Daily", feed.get(0).getSource().getName());
        assertEquals("Rabat", feed.get(0).getCity().getName_city());
        assertEquals(2, feed.get(0).getTcomment());
        assertEquals(5, feed.get(4).getViewType());
        assertEquals(2, feed.get(4).getSources().size());
    }

    @Test
    public void feedFollowsCategorySearchPagesAndLoadedNews() throws Exception {
        // Category 2 keeps items 2 and 4, and the block with id 0 still ends page 0.
        assertEquals("2,4,0", newsToString(DAO.Loadnews(context, 2, 0, "", 0, none)));
        assertEquals("2,0", newsToString(DAO.Loadnews(context, 0, 0, "the derby", 0, none)));
        // The & is part of the search text, so it has to be encoded in the query string for the
        // whole phrase to reach the server.
        assertEquals("3,0", newsToString(DAO.Loadnews(context, 0, 0, "Rabat & Casablanca", 0, none)));
        // Page 1 holds item 5 alone and no suggestion block, which comes only with page 0. Page 2
        // is past the end and gives an empty list.
        assertEquals("5", newsToString(DAO.Loadnews(context, 0, 0, "", 1, none)));
        assertEquals(0, DAO.Loadnews(context, 0, 0, "", 2, none).size());
        assertEquals("4,0", newsToString(DAO.Loadnews(context, 2, 0, "", 0, news(2))));
    }

    @Test
    public void feedLeavesOutBannedSourcesAndSuggestsOnlyUnfollowedOnes() throws Exception {
        settings().putStringSet("banned_sources", Set.of("1")).commit();
        // A row in the local sources table marks source 2 as followed.
        new DBS(context).getWritableDatabase().execSQL("INSERT INTO sources (id, name) VALUES (?, ?)", new Object[]{2, "Rif Sport"});
        ArrayList<News> feed = DAO.Loadnews(context, 0, 0, "", 0, none);
        // Banning source 1 drops its items 1 and 4. The suggestion block, third here, offers
        // source 1 but not the followed source 2.
        assertEquals("2,3,0", newsToString(feed));
        assertEquals("1", Source.sourcesToString(feed.get(2).getSources()));
    }

    @Test
    public void unsetLanguageAndCountryKeepDAOsDefaults() throws Exception {
        settings().putInt("ucountry", 2).putInt("ulangue", 2).commit();
        assertEquals("6,0", newsToString(DAO.Loadnews(context, 0, 0, "", 0, none)));
        settings().remove("ucountry").remove("ulangue").commit();
        // With both keys removed, the feed matches the one for country 1 and language 1, yet
        // loadSources finds no source.
        assertEquals("1,2,3,4,0", newsToString(DAO.Loadnews(context, 0, 0, "", 0, none)));
        assertEquals(0, DAO.loadSources(context).size());
    }

    @Test
    public void loadsPostsNotLoadedYet() throws Exception {
        ArrayList<News> posts = DAO.LoadPosts(context, none);
        // Posts come wrapped as feed items of view type 4, each holding its Post with link preview
        // and author.
        assertEquals(4, posts.get(0).getViewType());
        assertEquals("Roads close at six.", posts.get(0).getPost().getLink().getDescription());
        assertEquals("Amina", posts.get(0).getPost().getUser().getName());
        // With post 1 passed as loaded, the next call starts at post 2.
        assertEquals(2, DAO.LoadPosts(context, new ArrayList<>(posts.subList(0, 1))).get(0).getPost().getId());
    }

    @Test
    public void loadsTheNewsOfOneSource() throws Exception {
        assertEquals("2,3", newsToString(DAO.Loadnewssource(context, "2", "0", 0)));
    }

    @Test
    public void readsOneNewsItem() throws Exception {
        // ReadNews fills the title, the source's contact details and the keywords, in order.
        News news = DAO.ReadNews("1", context);
        assertEquals("Parliament votes the budget", news.getTitle());
        assertEquals("desk@atlas.test", news.getSource().getEmail());
        assertEquals("parliament", news.getKeywords().get(1).getTitle());
    }

    @Test
    public void loadsRelatedNewsNotLoadedYet() throws Exception {
        ArrayList<News> related = DAO.getRelatedNews(context, 1, news(5));
        // Item 1's related news, leaving out item 1 itself and the loaded item 5, come as 3, 4 and
        // 6 with their like counts.
        assertEquals("3,4,6", newsToString(related));
        assertEquals(2, related.get(0).getLikes());
    }

    @Test
    public void loadsTheCommentsOfANewsItem() throws Exception {
        assertEquals("Karim", DAO.getNewsComments(context, 1).get(1).getUser().getName());
    }

    @Test
    public void commentsANewsItem() throws Exception {
        // Text with an & has to come back whole. Item 2 had no comment before, so the new one is
        // first.
        DAO.addComment(user("amina@mail.test"), "Well said & done", "Amina", "2", context);
        assertEquals("Well said & done", DAO.getNewsComments(context, 2).get(0).getComment());
    }

    @Test
    public void likesAndDislikesAComment() throws Exception {
        // Neither call waits for the server, so the end counts on comment 1, 4 likes and 3
        // dislikes, are polled.
        DAO.likeComment(1, 1, 1, context);
        DAO.likeComment(1, 0, 2, context);
        await(() -> DAO.getNewsComments(context, 1).get(0).getLikecomment() == 4 && DAO.getNewsComments(context, 1).get(0).getDislikecomment() == 3);
    }

    @Test
    public void writesAPost() throws Exception {
        // newPost answers with the new post's id as a string. Two posts already exist, so this one
        // is 3 and comes third in the list.
        assertEquals("3", DAO.newPost(user("amina@mail.test"), "Rain & wind in Rabat tonight", context));
        assertEquals("Rain & wind in Rabat tonight", DAO.LoadPosts(context, none).get(2).getPost().getContent());
    }

    @Test
    public void likesAndSharesANewsItem() throws Exception {
        // Each call adds one, taking item 1 to 5 likes and 2 shares.
        DAO.likeNews(1, context);
        DAO.partagerNews(1, context);
        await(() -> DAO.Loadnews(context, 0, 0, "", 0, none).get(0).getLikes() == 5 && DAO.Loadnews(context, 0, 0, "", 0, none).get(0).getTshare() == 2);
    }

    @Test
    public void likesAndSharesAPost() throws Exception {
        DAO.likePost(2, context);
        DAO.sharePost(2, context);
        await(() -> DAO.LoadPosts(context, none).get(1).getPost().getTotal_likes() == 6 && DAO.LoadPosts(context, none).get(1).getPost().getTotal_shares() == 2);
    }

    @Test
    public void listsTheCountrysSources() throws Exception {
        assertEquals("Rif Sport", DAO.loadSources(context).get(1).getName());
    }

    @Test
    public void listsSourcesToFollow() throws Exception {
        Source loaded = new Source();
        loaded.setId(1);
        // Source 1 counts as loaded, so the first source offered is another one.
        assertEquals("Rif Sport", DAO.getSourcesTofollow(context, new ArrayList<>(List.of(loaded))).get(0).getName());
    }

    @Test
    public void sendsTheBannedSources() throws Exception {
        settings().putString("fcm_token", "token-1").putStringSet("banned_sources", Set.of("3")).commit();
        // Sends the stored token with the banned ids; the server then lists one device holding
        // exactly those two values.
        DAO.upBannedSources(context);
        await(() -> server.data.getJSONArray("devices").toString().equals("[{\"fcm\":\"token-1\",\"banned\":\"3\"}]"));
    }

    @Test
    public void searchesCities() throws Exception {
        assertEquals(25, DAO.getCities(context, "casa").get(0).getFollowers());
    }

    @Test
    public void readsOneCity() throws Exception {
        City city = new City();
        city.setId_c(3);
        assertEquals(2, DAO.getCity(city, context).getCountry());
    }

    @Test
    public void followsAndUnfollowsACity() throws Exception {
        City rabat = DAO.getCities(context, "rabat").get(0);
        // A type of 1 adds a follower and 0 removes one: 10 becomes 11, then 10 again.
        DAO.followCity(context, rabat, 1);
        await(() -> DAO.getCities(context, "rabat").get(0).getFollowers() == 11);
        DAO.followCity(context, rabat, 0);
        await(() -> DAO.getCities(context, "rabat").get(0).getFollowers() == 10);
    }

    @Test
    public void listsCategories() throws Exception {
        assertEquals("Sport", DAO.loadcat(context).get(1).getName());
    }

    @Test
    public void listsCountriesOfThisAppAndTheCallersCountry() throws Exception {
        // Only countries listed for this app's package come back; getcountry gives the caller's
        // country code.
        assertEquals("FR", DAO.getCountries(context).get(1).getCountrycode());
        assertEquals("MA", DAO.getcountry(context));
    }

    @Test
    public void registersTheDeviceAndCreatesAnAccount() throws Exception {
        // Registers the token with the app's package name, then creates the account that newPost
        // needs.
        DAO.addUser("token-2", context);
        await(() -> server.data.getJSONArray("devices").toString().contains("\"package\":\"com.LanroDor\""));
        DAO.createAccount(user("sara@mail.test"), context);
        // newPost gives "null" until the account exists on the server, so the loop polls it. The
        // first success writes the one post read below.
        await(() -> !DAO.newPost(user("sara@mail.test"), "Hello", context).equals("null"));
        assertEquals("Sara", DAO.LoadPosts(context, none).get(2).getPost().getUser().getName());
    }

    @Test
    public void listsLiveTvChannels() throws Exception {
        assertEquals("Stade Direct", DAO.getLiveTv(context, 0, 1).get(1).getNameTV());
    }

    @Test
    public void readsOneLiveTvChannel() throws Exception {
        LiveTV tv = DAO.getLiveTV("1", context);
        assertEquals("Good coverage", tv.getComments().get(0).getComment());
        assertTrue(tv.getEmbedTV().startsWith("<iframe"));
    }

    @Test
    public void commentsLiveTv() throws Exception {
        DAO.addCommentLiveTV("Great match", "Sara", "3", context);
        assertEquals("Sara", DAO.getLiveTV("3", context).getComments().get(0).getName());
    }
}
