/*
 * Sets up the screen that hosts CourseSelectionFragmentIBT for picking exam courses, starting from
 * the selection map stored under the key "category". If nothing is stored, it starts with an empty
 * map and sets flag to 1. Which fragment factory is used depends only on whether the intent
 * carries "frag_type". Back on the selection fragment closes the activity, and the base context
 * gets a language wrapper from API 26 up.
 */
package com.wellerix.Feeds.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.wellerix.Feeds.Fragment.CourseSelectionFragmentIBT;
import com.wellerix.Feeds.Response.MasterRegistrationResponse;
import com.wellerix.Feeds.Response.StreamResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.R;
import com.wellerix.Utils.CustomContextWrapper;
import com.wellerix.Utils.Helper;
import com.wellerix.localstorage.SharedPreference;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChooseCoursesActivity extends AppCompatActivity {

    public MasterRegistrationResponse masterRegistrationResponse;
    /**
     * 0 when a stored selection was loaded; onCreate sets 1 when none was found.
     */
    public int flag=0;

    public String subCatsPrefs;

    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> selectedExams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);

        selectedExams=new LinkedHashMap<>();
        // The stored object is cast to the map type without a check; a null result is replaced by
        // an empty map below.
        selectedExams=(LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>>) Helper.getStorageInstance(ChooseCoursesActivity.this).
                getRecordObject("category");
        if(selectedExams==null)
        {
            // nothing stored yet: start with an empty selection
            selectedExams=new LinkedHashMap<>();
            flag=1;
        }

        // Only the presence of "frag_type" matters, not its value: with it the fragment is built
        // with int 0, without it with the string "examcategory".
        if(getIntent()!=null&&getIntent().hasExtra("frag_type"))
        getSupportFragmentManager().beginTransaction().
                add(R.id.container_fragment_FL, CourseSelectionFragmentIBT.newInstance(0)).commit();
        else
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container_fragment_FL, CourseSelectionFragmentIBT.newInstance("examcategory")).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.container_fragment_FL);

         if(fragment instanceof CourseSelectionFragmentIBT) {
            // Closes without setting a result.
            finish();
        }
        else
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // A stored language of 2 selects "hi"; any other value selects "en".
        String lang=SharedPreference.getInstance().getInt("language")==2 ? "hi":"en";
        // The check passes from API 26 up; on older versions the unwrapped context is used, so the
        // language choice has no effect there.
        if (Build.VERSION.SDK_INT > 25) {
            super.attachBaseContext(CustomContextWrapper.wrap(newBase, lang));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
