/*
 * Exercises the people features of the feed. The first test follows and unfollows the first expert
 * from the experts card, both on one visit and after the feed is reopened. The second opens
 * everyone from the people card and then a user's profile. follows() reads the backend's follows
 * list, and each button label is checked together with it.
 */
package com.wellerix;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.wellerix.Feeds.Activity.FeedsActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.home.Activity.HomeActivity;
import com.wellerix.localstorage.SharedPreference;

import org.junit.Test;

public class PeopleTest extends ForumTest {

    /**
     * Matches on the serialized list text, so it holds only while each record is written with
     * user_id directly followed by follower_id in exactly this form.
     */
    static boolean follows(String userId, String followerId) {
        return backend.store().list("follows").toString().contains("{\"user_id\":\"" + userId + "\",\"follower_id\":\"" + followerId + "\"");
    }

    @Test
    public void followAndUnfollowAnExpertFromTheFeedCard() throws Exception {
        HomeActivity home = loggedIn();
        String me = SharedPreference.getInstance().getLoggedInUser().getId();
        FeedsActivity feeds = drawerFeeds(home);
        RecyclerView rv = feed(feeds).feedRV;
        // Waits until the experts card exists and shows its people, since the card can be present
        // before its list is filled.
        idleUntil("the experts card", () -> findRow(rv, feeds.getString(R.string.follow_experts)) != null
                && hasText(findRow(rv, feeds.getString(R.string.follow_experts)), "Dr. Meera Rao"));
        View card = row(rv, feeds.getString(R.string.follow_experts));
        RecyclerView people = card.findViewById(R.id.peopleRV);
        // The first person on the card is the one with user id 1, as the follows checks below
        // assume.
        Button follow = people.getChildAt(0).findViewById(R.id.followBtn);
        assertEquals("Follow", follow.getText().toString());
        tap(follow, 0);
        // Both the backend record and the button label must change. The condition looks up the
        // first row's button again on each check instead of reusing follow.
        idleUntil("following", () -> follows("1", me) && "Following".contentEquals(((Button) people.getChildAt(0).findViewById(R.id.followBtn)).getText()));
        tap(people.getChildAt(0).findViewById(R.id.followBtn), 0);
        idleUntil("unfollowed", () -> !follows("1", me) && "Follow".contentEquals(((Button) people.getChildAt(0).findViewById(R.id.followBtn)).getText()));

        tap(people.getChildAt(0).findViewById(R.id.followBtn), 0);   // followed again, then unfollowed on a later visit
        idleUntil("following again", () -> follows("1", me));
        // Reopening the feed builds a new card, so its Following label must come from the stored
        // follow before anything is tapped.
        FeedsActivity later = drawerFeeds(home);
        idleUntil("the experts card again", () -> hasText(findRow(feed(later).feedRV, later.getString(R.string.follow_experts)), "Following"));
        RecyclerView again = row(feed(later).feedRV, later.getString(R.string.follow_experts)).findViewById(R.id.peopleRV);
        tap(again.getChildAt(0).findViewById(R.id.followBtn), 0);
        idleUntil("unfollowed on the later visit", () -> !follows("1", me) && "Follow".contentEquals(((Button) again.getChildAt(0).findViewById(R.id.followBtn)).getText()));
    }

    @Test
    public void viewAllPeopleAndOpenAUsersProfile() throws Exception {
        HomeActivity home = loggedIn();
        FeedsActivity feeds = drawerFeeds(home);
        RecyclerView rv = feed(feeds).feedRV;
        // Waits until the people card's own list has child rows, not only until the card exists.
        idleUntil("the people card", () -> findRow(rv, feeds.getString(R.string.people_you_may_know)) != null
                && ((RecyclerView) findRow(rv, feeds.getString(R.string.people_you_may_know)).findViewById(R.id.peopleRV)).getChildCount() > 0);
        tap(row(rv, feeds.getString(R.string.people_you_may_know)), R.id.peopleknownViewAll);
        PostActivity all = next(feeds, PostActivity.class);
        RecyclerView everyone = list(all, R.id.commonListRV);
        assertTrue(everyone.getAdapter().getItemCount() > 0);
        // hasText checks the whole list; the loop below then scans its laid-out children, and
        // arjun ends as the last child that matches.
        assertTrue(hasText(everyone, "Arjun Mehta"));

        View arjun = null;
        for (int i = 0; i < everyone.getChildCount(); i++) if (hasText(everyone.getChildAt(i), "Arjun Mehta")) arjun = everyone.getChildAt(i);
        tap(arjun, 0);
        // Tapping a person opens another PostActivity, this time for their profile.
        PostActivity profile = next(all, PostActivity.class);
        RecyclerView person = list(profile, R.id.commonPostRV), posts = list(profile, R.id.commonListRV);
        // The profile uses two lists: commonPostRV with exactly one row for the person, and
        // commonListRV for their posts.
        idleUntil("the profile", () -> person.getChildCount() == 1 && posts.getAdapter().getItemCount() > 0);
        assertTrue(hasText(person, "Arjun Mehta"));
        assertTrue(hasText(person, "Follow"));
    }
}
