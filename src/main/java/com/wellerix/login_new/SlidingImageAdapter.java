/*
 * Supplies a ViewPager with one cropped ImageView per drawable id, building each view when the
 * pager asks for a position and removing it when the pager discards it. The page key returned is
 * the view itself, which is why isViewFromObject compares by identity.
 */
package com.wellerix.login_new;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/** Pages of full-size pictures, one per drawable id. */
public class SlidingImageAdapter extends PagerAdapter {

    private final int[] images;
    private final Activity activity;

    public SlidingImageAdapter(int[] images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Follows the array held by reference, so edits to that array need notifyDataSetChanged.
        return images.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning the view itself makes it the key that destroyItem and isViewFromObject
        // receive.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
