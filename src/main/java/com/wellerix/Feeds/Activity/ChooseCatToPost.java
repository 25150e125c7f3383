/*
 * Sets up a screen for choosing where a post goes, using a fixed list of two main categories and
 * six sub-categories held in public fields, then shows CourseSelectionToPost in the single
 * container. The lists are filled in onCreate before the fragment transaction is committed, and
 * the commit runs asynchronously, so the fragment's own lifecycle starts after the data exists.
 * Pressing back while either picker fragment is showing ends the activity with RESULT_CANCELED;
 * any other fragment in the container gets the default back handling.
 */
package com.wellerix.Feeds.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.wellerix.Feeds.Fragment.ChooseSubExamToPost;
import com.wellerix.Feeds.Fragment.CourseSelectionToPost;
import com.wellerix.Feeds.Response.Course_subject_master;
import com.wellerix.Feeds.Response.StreamResponse;
import com.wellerix.Feeds.Response.SubStreamResponse;
import com.wellerix.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChooseCatToPost extends AppCompatActivity {

    /**
     * Main categories, rebuilt in onCreate with two entries whose ids are "1" and "2";
     * getMainCategory can append more.
     */
    public ArrayList<StreamResponse> mainCats;

    /**
     * Sub-categories in display order, six entries added in onCreate.
     */
    public ArrayList<SubStreamResponse> subCats;

    public LinkedHashMap<StreamResponse,LinkedHashMap<SubStreamResponse,Boolean>> selectedExams;

    public int flag=0;

    public String subCatsPrefs;
    public Course_subject_master selectedSubject;
    public String subCatsSelected="";
    /**
     * These instances are added to the lists by reference, so the setter calls in onCreate change
     * the same objects the lists hold.
     */
    public StreamResponse selectedMainExam=new StreamResponse();
    public StreamResponse selectedMainExam2=new StreamResponse();
    public LinkedHashMap<StreamResponse, ArrayList<SubStreamResponse>> SelectedPrefs;
    public SubStreamResponse selectedSubExam=new SubStreamResponse();
    public SubStreamResponse selectedSubExam2=new SubStreamResponse();
    public SubStreamResponse selectedSubExam3=new SubStreamResponse();
    public SubStreamResponse selectedSubExam4=new SubStreamResponse();
    public SubStreamResponse selectedSubExam5=new SubStreamResponse();
    public SubStreamResponse selectedSubExam6=new SubStreamResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_activity);

        // A new list is created on each onCreate, so entries do not pile up across recreations.
        mainCats = new ArrayList<>();
        selectedMainExam.setId("1");
        selectedMainExam.setText_name("Foriegn medical graduate");
        mainCats.add(selectedMainExam);

        selectedMainExam2.setId("2");
        selectedMainExam2.setText_name("Indian Medical graduate");
        mainCats.add(selectedMainExam2);

        // The order of the add calls below sets the order of the sub-categories: first year,
        // second, third, final, intern, post intern.
        subCats=new ArrayList<>();
        selectedSubExam.setText_name("MBBS First Year");
        selectedSubExam.setSubject_ids("101");
        subCats.add(selectedSubExam);
        selectedSubExam2.setText_name("MBBS Second Year");
        selectedSubExam2.setSubject_ids("102");
        subCats.add(selectedSubExam2);
        selectedSubExam3.setText_name("MBBS Third Year");
        selectedSubExam3.setSubject_ids("103");
        subCats.add(selectedSubExam3);
        selectedSubExam4.setText_name("MBBS Final Year");
        selectedSubExam4.setSubject_ids("101");
        subCats.add(selectedSubExam4);
        selectedSubExam5.setText_name("Intern");
        selectedSubExam5.setSubject_ids("101");
        subCats.add(selectedSubExam5);
        selectedSubExam6.setText_name("Post Intern");
        selectedSubExam6.setSubject_ids("101");
        subCats.add(selectedSubExam6);

        // The fragment is added without a back stack entry, so back from it reaches onBackPressed
        // with that fragment still in the container.
        getSupportFragmentManager().beginTransaction().
                add(R.id.container_fragment_FL, CourseSelectionToPost.newInstance()).commit();
    }

    /**
     * Appends every key of SelectedPrefs to the end of mainCats in the map's insertion order,
     * leaving the entries already in the list.
     */
    private void getMainCategory() {
       for(StreamResponse category:SelectedPrefs.keySet())
       {
           mainCats.add(category);
       }
    }


    @Override
    public void onBackPressed() {
        Fragment fragment=getSupportFragmentManager().findFragmentById(R.id.container_fragment_FL);

         // Both picker fragments cancel the whole activity instead of stepping back between them.
         if(fragment instanceof CourseSelectionToPost) {
            setResult(RESULT_CANCELED);
            finish();
        }
         else if(fragment instanceof ChooseSubExamToPost)
         {
             setResult(RESULT_CANCELED);
             finish();
         }
         else
        super.onBackPressed();
    }
}
