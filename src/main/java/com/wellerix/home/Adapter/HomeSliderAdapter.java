/*
 * Supplies ViewPager pages for a list of announcements, each page showing the announcement's image
 * loaded with Glide. When the clickable flag is set, tapping a page opens
 * activity_latest_announcement with that announcement's image, text and title. Each inflated page
 * view is itself returned as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.wellerix.home.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;
import com.wellerix.Utils.RoundedCornerLayout;
import com.wellerix.home.Activity.activity_latest_announcement;
import com.wellerix.home.model.Announcements;
import com.wellerix.home.model.Banner_list;

import java.util.ArrayList;
import java.util.List;

public class HomeSliderAdapter extends PagerAdapter {

    Activity mContext;
    ArrayList<Announcements> mResources;

    private Context context;
    private List<Banner_list> eventList;
    private LayoutInflater layoutInflater;
    boolean clickable;

    public HomeSliderAdapter(Activity mContext, ArrayList<Announcements> mResources, boolean clickable) {
        this.mContext = mContext;
        this.mResources = mResources;
        this.clickable = clickable;

        // The inflater is taken once from the activity and reused for every page.
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.home_viewpager_item, container, false);

        ImageView imageView = view.findViewById(R.id.imageView);
        RoundedCornerLayout imag_container = view.findViewById(R.id.imag_container);


        // The full-width placeholder shows both while loading and when the image fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.full_width_placeholder);
        options.error(R.drawable.full_width_placeholder);
        imag_container.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);


        Glide.with(mContext).load(mResources.get(position).getImage()).apply(options).into(imageView);

        // When clickable is false no listener is attached, so pages ignore taps.
        if (clickable){
            Log.d("check_boolean2",String.valueOf(clickable));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, activity_latest_announcement.class);
                    // The click reads the list at the page's position when tapped, so it shows
                    // whatever entry is then at that index.
                    intent.putExtra("image",mResources.get(position).getImage());
                    intent.putExtra("text",mResources.get(position).getText());
                    intent.putExtra("title",mResources.get(position).getTitle());
                    mContext.startActivity(intent);
                }
            });
        }

        // PagerAdapter requires the page to be added to the container here; destroyItem removes
        // the same view later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
