/*
 * Hosts the notes screen. On creation it ends itself with a toast when Helper.check_proxy reports
 * true, wires the toolbar back button to the normal back action, titles the toolbar "My Notes" and
 * adds a PdfCourseList fragment to fragment_container1. The same proxy check repeats in onResume,
 * so the activity also closes when the user returns to it. Fragments can swap themselves in
 * through replaceFragment and can change the shared toolbar text and visibility through
 * setToolbarTitle. A fragment that becomes visible hands over its SearchListener through
 * fragmentVisible.
 */
package com.wellerix.home.pdf.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellerix.R;
import com.wellerix.Utils.Helper;
import com.wellerix.home.inte.OnFragmentVisibleListener;
import com.wellerix.home.inte.SearchListener;
import com.wellerix.home.model.NewVideoCoursePojo;
import com.wellerix.home.pdf.PdfCourseList;

import java.util.ArrayList;
import java.util.List;

public class PDFActivity extends AppCompatActivity implements  OnFragmentVisibleListener {

    RelativeLayout pdf_toolbar;
    RelativeLayout fragment_container1;
    ImageView ibt_toolbar_back;
    public TextView titleTV;
  /**
   * Created empty in onCreate and public so other code can reach it; nothing in this class fills
   * or reads it.
   */
  public List<NewVideoCoursePojo> newVideoCoursePojos;

    SearchListener searchListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f);
        newVideoCoursePojos = new ArrayList<>();
        if (Helper.check_proxy(PDFActivity.this)) {
            Toast.makeText(PDFActivity.this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
        pdf_toolbar=findViewById(R.id.pdf_toolbar);
        fragment_container1 = findViewById(R.id.fragment_container1);
        ibt_toolbar_back=pdf_toolbar.findViewById(R.id.ibt_toolbar_back);
        titleTV=pdf_toolbar.findViewById(R.id.title);
        ibt_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setToolbarTitle("My Notes",View.VISIBLE);




        // Uses add rather than replace and puts nothing on the back stack, so pressing back from
        // this first fragment leaves the activity.
        addFragment();
    }

    /**
     * Swaps whatever fragment occupies fragment_container1. When addtoBackStack is true, the entry
     * is named by the fragment's simple class name, so back restores the previous fragment.
     */
    public void replaceFragment(Fragment fragment, boolean addtoBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container1, fragment);
        if (addtoBackStack) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        ft.commit();
    }

    private void addFragment() {
        Fragment partOneFragment = new PdfCourseList();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container1, partOneFragment).commit();
    }
    /**
     * The toolbar is shared by every fragment in the container; visibility takes a View constant
     * such as View.VISIBLE or View.GONE.
     */
    public void setToolbarTitle(String title, int visibility) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container1);

            pdf_toolbar.setVisibility(visibility);
            titleTV.setText(title);



    }


    @Override
    protected void onResume() {
        super.onResume();
        if (Helper.check_proxy(PDFActivity.this)) {
            Toast.makeText(PDFActivity.this, "Please remove proxy or vpn", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void fragmentVisible(boolean b, SearchListener listener) {
        // Each call overwrites the stored listener, so only the most recently visible fragment's
        // SearchListener is kept.
        searchListener =listener;

    }

}
