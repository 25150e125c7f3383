package com.wellerix.Feeds.Response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One feed post as the feed calls return it (Gson, field names are the JSON keys). The feed also
 * builds local rows (live stream, "let's talk", suggestion cards) with only id, post_type and owner set.
 */
public class PostResponse implements Serializable {
    private String id;
    private String user_id;
    private String post_type;
    private String segment_type;
    private OwnerInfo post_owner_info;
    private PostData post_data;
    private ArrayList<People> tagged_people;
    private String post_tag;
    private String post_headline;
    private String creation_time;
    private String likes;
    private String comments;
    private boolean liked;
    private boolean is_bookmarked;
    private boolean is_ques_bank;
    private String pinned_post;
    private String report_abuse;
    private String location;
    private String display_picture;
    private String title;
    private String sub_title;
    private String description;
    private String state;
    private String quiz_id;
    private String quiz_no_of_questions;
    private String quiz_time;
    private String expert_mapping_status;
    private String tiktik;
    private String display_close_button;
    private String is_doubt_publish;
    private String click_type;
    private String hlslink;
    private String question;
    private String q_id;
    private String report_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getSegment_type() {
        return segment_type;
    }

    public OwnerInfo getPost_owner_info() {
        return post_owner_info;
    }

    public void setPost_owner_info(OwnerInfo post_owner_info) {
        this.post_owner_info = post_owner_info;
    }

    public PostData getPost_data() {
        return post_data;
    }

    public ArrayList<People> getTagged_people() {
        return tagged_people;
    }

    public String getPost_tag() {
        return post_tag;
    }

    public String getPost_headline() {
        return post_headline;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComments() {
        return comments;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean is_bookmarked() {
        return is_bookmarked;
    }

    public void setIs_bookmarked(boolean is_bookmarked) {
        this.is_bookmarked = is_bookmarked;
    }

    public boolean isIs_ques_bank() {
        return is_ques_bank;
    }

    public String getPinned_post() {
        return pinned_post;
    }

    public void setPinned_post(String pinned_post) {
        this.pinned_post = pinned_post;
    }

    public String getReport_abuse() {
        return report_abuse;
    }

    public void setReport_abuse(String report_abuse) {
        this.report_abuse = report_abuse;
    }

    public String getLocation() {
        return location;
    }

    public String getDisplay_picture() {
        return display_picture;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDescription() {
        return description;
    }

    public String getState() {
        return state;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getQuiz_no_of_questions() {
        return quiz_no_of_questions;
    }

    public String getQuiz_time() {
        return quiz_time;
    }

    public String getExpert_mapping_status() {
        return expert_mapping_status;
    }

    public String getTiktik() {
        return tiktik;
    }

    public String getDisplay_close_button() {
        return display_close_button;
    }

    public String getIs_doubt_publish() {
        return is_doubt_publish;
    }

    public String getClick_type() {
        return click_type;
    }

    public String getHlslink() {
        return hlslink;
    }

    public void setHlslink(String hlslink) {
        this.hlslink = hlslink;
    }

    public String getQuestion() {
        return question;
    }

    public String getQ_id() {
        return q_id;
    }

    public String getReport_id() {
        return report_id;
    }

    /**
     * The body of a post: text, attachments, or an MCQ with its options and vote shares.
     */
    public static class PostData extends McqOptions {
        private String id;
        private String text;
        private String post_text_type;
        private ArrayList<PostFile> post_file;
        private String question;
        private String right_answer;
        private String answer_given_by_user;
        private String mcq_coins;
        private String mcq_attempt;
        private Mcq_voting mcq_voting;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getPost_text_type() {
            return post_text_type;
        }

        public ArrayList<PostFile> getPost_file() {
            return post_file;
        }

        public String getQuestion() {
            return question;
        }

        public String getRight_answer() {
            return right_answer;
        }

        public String getAnswer_given_by_user() {
            return answer_given_by_user;
        }

        public String getMcq_coins() {
            return mcq_coins;
        }

        public String getMcq_attempt() {
            return mcq_attempt;
        }

        public Mcq_voting getMcq_voting() {
            return mcq_voting;
        }
    }

    /**
     * Share of votes per option, in percent, as text.
     */
    public static class Mcq_voting extends McqOptions {
    }

    /**
     * One value per MCQ option, one to five: the option's text (PostData) or its share of the
     * votes (Mcq_voting).
     */
    public static class McqOptions implements Serializable {
        private String answer_one;
        private String answer_two;
        private String answer_three;
        private String answer_four;
        private String answer_five;

        public String getAnswer_one() {
            return answer_one;
        }

        public String getAnswer_two() {
            return answer_two;
        }

        public String getAnswer_three() {
            return answer_three;
        }

        public String getAnswer_four() {
            return answer_four;
        }

        public String getAnswer_five() {
            return answer_five;
        }
    }
}
