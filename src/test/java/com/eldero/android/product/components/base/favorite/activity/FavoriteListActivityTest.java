/*
 * Saves two favorites straight into FavoriteStore, then opens FavoriteListActivity. The test
 * checks newest-first order, that a tap opens the detail with the entity, that a long press
 * removes the entry from both the list and the store, and that an empty list shows noDataText.
 */
package com.eldero.android.product.components.base.favorite.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eldero.android.Harness;
import com.eldero.android.product.components.base.favorite.model.FavoriteStore;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {

    /**
     * Builds the smallest entity the list needs: id, title, and a fixed resource id of 101.
     */
    private static InfoListEntity item(String id, String title) {
        InfoListEntity entity = new InfoListEntity();
        entity.setInfoId(id);
        entity.setInfotitle(title);
        entity.setResourceId("101");
        return entity;
    }

    @Test
    public void listsNewestFirstOpensAndRemoves() throws Exception {
        // the article screen's collect button saves these
        FavoriteStore store = new FavoriteStore(Robolectric.buildActivity(Activity.class).get(), null);
        store.addFavorite(item("1001", "较早收藏"));
        // The pause separates the two additions in time, so newest-first ordering has a definite
        // answer.
        Thread.sleep(5);
        store.addFavorite(item("1002", "最近收藏"));

        final FavoriteListActivity activity = Robolectric.buildActivity(FavoriteListActivity.class).setup().get();
        Harness.waitFor(() -> activity.favorites.size() == 2);
        assertEquals("最近收藏", activity.favorites.get(0).getInfotitle());

        // Position 0 is the newest entry, 1002. No header row comes before it in this list.
        activity.listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("1002", ((InfoListEntity) detail.getBundleExtra("bundle").getSerializable("listEntity")).getInfoId());

        // Position 1 is the older entry, 1001. Removing it must also reach the store, not only the
        // adapter's list.
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, 1, 1);
        assertEquals(1, activity.favorites.size());
        assertFalse(store.isFavorite("1001"));

        // Removing the last remaining entry leaves the list empty, which must show the no-data
        // text.
        activity.listView.getOnItemLongClickListener().onItemLongClick(activity.listView, null, 0, 0);
        assertEquals(View.VISIBLE, activity.noDataText.getVisibility());
    }
}
