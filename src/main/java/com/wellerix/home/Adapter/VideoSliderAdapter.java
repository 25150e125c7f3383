/*
 * Pages through banner images, loading one URL from the image array into each page with Glide and
 * a full-width placeholder. Each page is the inflated view itself, which is why isViewFromObject
 * compares by identity.
 */
package com.wellerix.home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.R;

public class VideoSliderAdapter extends PagerAdapter {

    Context context;
    String[] image;
    LayoutInflater layoutInflater;


    public VideoSliderAdapter(Context context, String[] image) {
        this.context = context;
        this.image = image;
       // The inflater is fetched once here and reused for every page.
       layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return image.length;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = layoutInflater.inflate(R.layout.banner_images, container, false);

        ImageView imageView = view.findViewById(R.id.imageView_banner);
        Glide.with(context)
                .load(image[position])
                .apply(new RequestOptions()
                        .placeholder(R.drawable.full_width_placeholder).error(R.drawable.full_width_placeholder)).into(imageView);

        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of the banner_images layout to be a RelativeLayout, otherwise
        // removing a page throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }


}
