package com.wellerix.Feeds.Fragment;

/**
 * Asks a doubt: the query form of NewPostFragment (its default kind), sent as a doubt post.
 * PostActivity forwards activity results to it; nothing creates it yet.
 */
public class NewDoubtPostFragment extends NewPostFragment {

    @Override
    protected String getPostType() {
        return "user_post_type_doubt";
    }
}
