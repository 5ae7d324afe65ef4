/*
 * Walks through the calls a screen makes: it loads the first page of the feed, opens one item and
 * lists its comments, printing each.
 */
package com.LanroDor.example;

import android.content.Context;
import android.preference.PreferenceManager;

import com.LanroDor.data.DAO;
import com.LanroDor.models.Comment;
import com.LanroDor.models.News;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import newsserver.NewsServer;

// The README's example: what a screen does, against the stub server
@RunWith(RobolectricTestRunner.class)
public class FeedExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NewsServer server = new NewsServer(0);
        // Only the server root is set, so country and language keep DAO's defaults.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("urlracine", "http://localhost:" + server.port() + "/").commit();
        for (News n : DAO.Loadnews(context, 0, 0, "", 0, new ArrayList<>())) {
            // The suggestion block, view type 5, is skipped when printing titles.
            if (n.getViewType() != 5) System.out.println(n.getTitle());
        }
        News news = DAO.ReadNews("1", context);
        System.out.println("\n" + news.getTitle() + " (" + news.getSource().getName() + ")\n" + news.getText());
        for (Comment c : DAO.getNewsComments(context, 1)) System.out.println(c.getName() + ": " + c.getComment());
        server.stop();
    }
}
