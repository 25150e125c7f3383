/*
 * Hosts one bookmark screen whose content fragment is chosen from the launching intent. The
 * toolbar title shows the name extra when present, and the back icon goes through onBackPressed. A
 * name other than test, ignoring case, loads SavedNotesFragment with the tag id, tab name,
 * bookmarked question list, test series id and question type; a missing name or test loads
 * TestAndQuizFrag with only the tag id.
 */
package com.wellerix.testmodule.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.wellerix.CustomModule.GenericUtils;
import com.wellerix.R;
import com.wellerix.testmodule.fragment.SavedNotesFragment;
import com.wellerix.testmodule.fragment.TestAndQuizFrag;
import com.wellerix.testmodule.model.BookmarkQuestion;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class NewBookMarkActivity extends AppCompatActivity {
    TextView textbookmarkname;
    ImageView ivBack;
    FrameLayout container;
    List<BookmarkQuestion> bookmarkQuestionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GenericUtils.manageScreenShotFeature(this);
        setContentView(R.layout.activity_new_book_mark);
        textbookmarkname = findViewById(R.id.toolbarTitleTV);
        ivBack = findViewById(R.id.toolbarBackIV);
        container = findViewById(R.id.container);
        // Unchecked cast of the serializable extra; it is null when question_list is absent and is
        // forwarded to the fragment as read.
        bookmarkQuestionList = (List<BookmarkQuestion>)getIntent().getSerializableExtra("question_list");
        if(getIntent().getStringExtra("name")!=null) {
            textbookmarkname.setText(getIntent().getStringExtra("name"));
        }

        ivBack.setOnClickListener(view -> {

            onBackPressed();
        });

        // For example, a name of Test takes the else branch and a name of Notes loads
        // SavedNotesFragment; requireNonNull cannot fail after the null check on the same extra.
        if (getIntent().getStringExtra("name")!=null && !Objects.requireNonNull(getIntent().getStringExtra("name")).equalsIgnoreCase("test")) {
            Fragment fragment = SavedNotesFragment.newInstance();
            Bundle bundle = new Bundle();
            // The intent's id extra is stored under tag_id for both fragments and left out when
            // absent.
            if (getIntent().getStringExtra("id") != null) {
                bundle.putString("tag_id", getIntent().getStringExtra("id"));
            }
            bundle.putString("nameoftab",getIntent().getStringExtra("nameoftab"));
            bundle.putSerializable("question_list", (Serializable) bookmarkQuestionList);
            bundle.putString("test_series_id", getIntent().getStringExtra("test_series_id"));
            bundle.putString("q_type_dqb", getIntent().getStringExtra("q_type_dqb"));
            fragment.setArguments(bundle);
            // replace drops whatever fragment the container already holds, so only one of the two
            // fragments is shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            Fragment fragment = new TestAndQuizFrag();
            Bundle bundle = new Bundle();
            if (getIntent().getStringExtra("id") != null) {
                bundle.putString("tag_id", getIntent().getStringExtra("id"));
            }
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }

    }


}
