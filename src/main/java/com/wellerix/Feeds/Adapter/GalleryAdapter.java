/*
 * Pages through a post's attached files in a ViewPager, one page per PostFile, each showing its
 * image at the full page width with its aspect ratio kept. instantiateItem inflates a page and
 * adds it to the container. It defers the load with post(), so the ImageView's width is read after
 * the page has been added. The image is then fetched by Ion and sized to that width and a
 * proportional height. destroyItem reverses this: it removes the page, clears any Glide request on
 * its ImageView and detaches drawable callbacks through the page's view tree.
 */
package com.wellerix.Feeds.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.wellerix.Feeds.Response.PostFile;
import com.wellerix.Feeds.Response.PostResponse;
import com.wellerix.R;

import java.util.ArrayList;

public class GalleryAdapter extends PagerAdapter {
    private static final String TAG = "GalleryAdapter";
    private final LayoutInflater mLayoutInflater;
    Context context;
    ArrayList<PostFile> images;
    int intendedWidth;
    PostResponse feed;

    public GalleryAdapter(Context mContext, ArrayList<PostFile> images, PostResponse feedsResponse) {
        this.context = mContext;
        feed = feedsResponse;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = images;
    }

    private View.OnClickListener mOnItemClickListener;

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages instead of throwing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view itself is the key object returned from instantiateItem, so identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.single_row_image, container, false);
        ImageView IV = (ImageView) itemView.findViewById(R.id.imageIV);
        context.getResources().getDisplayMetrics();
        // Posting to the view's queue lets the page be added and measured first, so the width read
        // here is the laid-out width rather than the zero of a fresh inflate.
        IV.post(new Runnable() {
            @Override
            public void run() {
                intendedWidth = IV.getWidth();
                displayGalleryItem(IV, images.get(position).getLink());
            }
        });
        // PagerAdapter requires the returned object's view to be added here; isViewFromObject then
        // matches it by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // A failure is logged and swallowed, so cleaning up one page cannot crash paging.
        try {
            container.removeView((View) object);
            Glide.with(context).clear((View) ((View) object).findViewById(R.id.imageIV));
            unbindDrawables(((View) object));
        } catch (Exception e) {
            Log.w(TAG, "destroyItem: failed to destroy item and clear it's used resources", e);
        }
    }

    // clear any used resources and un-bind the views to release the view hierarchy from memory
    protected void unbindDrawables(View view) {
        // Detaching the background drawable's callback stops the drawable from keeping a reference
        // to this view.
        if (view.getBackground() != null) view.getBackground().setCallback(null);

        if (view instanceof ViewGroup) {
            // Children are unbound before removeAllViews, since once detached they could no longer
            // be reached through this parent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                unbindDrawables(((ViewGroup) view).getChildAt(i));

            ((ViewGroup) view).removeAllViews();
        }
    }

    private void displayGalleryItem(ImageView galleryView, String imageUrl) {

        // A null link leaves the page as inflated, with no placeholder and no sizing.
        if (imageUrl != null) {

            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int density = (int) (metrics.densityDpi / 160f);

            Ion.with(galleryView.getContext())
                    .load(imageUrl)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap bitmap) {
                            Log.e(TAG, "onCompleted: " + (e != null ? e.getMessage() : null));

                            // On a load error the landscape placeholder is shown, centre-cropped,
                            // and the view keeps its inflated size.
                            if (e != null) {
                                Log.e(TAG, "onCompleted: Exception");

                                // set image placeholder
                                galleryView.setImageResource(R.drawable.landscape_placeholder);
                                galleryView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                Log.e(TAG, "onCompleted: No Exception");
                                int bitmapHeight = bitmap.getHeight();
                                int bitmapWidth = bitmap.getWidth();
                                int scaledHeight = 0;
                                int scaledWidth = galleryView.getWidth();
                                // Example: a 1200×800 bitmap in a 600 px wide view gives a ratio
                                // of 0.5, so scaledHeight = round(800 × 0.5) = 400.
                                float widthRatio = (float) scaledWidth / bitmapWidth;

                                // Scale the image dimensions to maintain the aspect ratio
                                scaledHeight = Math.round(bitmapHeight * widthRatio);
                                // Fresh FrameLayout params replace the inflated ones. Their width
                                // and height are then overwritten with exact pixel values, so the
                                // view becomes scaledWidth by scaledHeight.
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                                galleryView.setLayoutParams(layoutParams);
                                galleryView.getLayoutParams().width = scaledWidth;
                                galleryView.getLayoutParams().height = scaledHeight;
                                getDynamicHeight(scaledHeight);
                                //set photo in imageView
                                galleryView.setImageBitmap(bitmap);
                            }
                        }
                    });
        }
    }

    public void getDynamicHeight(int height) {

    }

}
