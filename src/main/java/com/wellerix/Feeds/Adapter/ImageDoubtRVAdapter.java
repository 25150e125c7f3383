/*
 * Shows the media attached to a post being composed (images, videos and documents), one row per
 * MediaFile, each with a thumbnail, a delete button, a play overlay for videos and a file name for
 * documents. Rows holding a local bitmap show it directly, and the others load their picture from
 * a URL with Ion. Tapping an image row opens a full-screen viewer. Delete removes the item from
 * the list passed in by the caller, reports items that have a server id to PostActivity, and
 * clears PostActivity's attachment flags once the list is empty, so the host activity must be a
 * PostActivity.
 */
package com.wellerix.Feeds.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.wellerix.Feeds.Activity.ImageViewDoubtActivity;
import com.wellerix.Feeds.Activity.PostActivity;
import com.wellerix.R;
import com.wellerix.Utils.MediaFile;

import java.util.ArrayList;

public class ImageDoubtRVAdapter extends RecyclerView.Adapter<ImageDoubtRVAdapter.ViewHolder>{

    /**
     * The same list object the caller passed in, so removals here change the caller's data too.
     */
    ArrayList<MediaFile> imageArrayBM;
    Activity activity;

    public ImageDoubtRVAdapter(Activity activity, ArrayList<MediaFile> imageArrayBM) {
        this.imageArrayBM = imageArrayBM;
        this.activity = activity;
    }

    @Override
    public ImageDoubtRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_doubt_image, parent, false);

        return new ImageDoubtRVAdapter.ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ImageDoubtRVAdapter.ViewHolder holder, final int position) {
        // Captured as final so the listeners and the async callback below refer to the item bound
        // now, not to whatever the row shows later.
        final MediaFile image = imageArrayBM.get(position);
        // A null bitmap means the item is only known by its file path or URL.
        if (image.getImage()==null) {
            holder.ImageIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (image.getFile_type().equals("video")) {
                // A value that is already a full storage URL is loaded as is; otherwise the
                // thumbnail URL is built from the bare name, so "abc.mp4" becomes the folder
                // prefix plus "abc.png".
                if (image.getFile().contains("https://s3.ap-south-1.amazonaws.com/")) {
                    Ion.with(activity)
                            .load(image.getFile())
                            .intoImageView(holder.ImageIV);
                } else {
                    // Video thumbnails are stored as .png next to the uploaded video
                    Ion.with(activity)
                            .load("https://s3.ap-south-1.amazonaws.com/patho-project/feed_video/" + image.getFile().split(".mp4")[0] + ".png")
                            .intoImageView(holder.ImageIV);

                }
            } else {
                    // Loaded as a bitmap with a callback instead of straight into the view, so
                    // that a result arriving after the row was recycled can be dropped.
                    Ion.with(activity)
                        .load(image.getFile())
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {

                            @Override
                            public void onCompleted(Exception e, Bitmap result) {
                                int current = holder.getAdapterPosition();
                                // The holder may have been removed or rebound to another item
                                // while the download ran; comparing the current item by identity
                                // to the captured one discards stale results.
                                if (current == RecyclerView.NO_POSITION || imageArrayBM.get(current) != image) {
                                    return;
                                }
                                if (e == null) {
                                    holder.ImageIV.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    holder.ImageIV.setImageBitmap(result);
                                } else {
                                    holder.ImageIV.setImageResource(R.mipmap.thumbnail_placeholder);
                                }

                            }
                        });
            }
        } else {
            // Picked from the device: the bitmap is already in memory.
            holder.ImageIV.setImageBitmap(image.getImage());
        }

        holder.imageRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only images open the viewer; taps on videos and documents do nothing.
                if(image.getFile_type().equals("image")){
                    Intent i = new Intent(activity, ImageViewDoubtActivity.class);
                    Bitmap bitmap = image.getImage();
                    // A remote file has no bitmap of its own: the one loaded into the row is shown
                    if (bitmap == null && holder.ImageIV.getDrawable() instanceof BitmapDrawable)
                        bitmap = ((BitmapDrawable) holder.ImageIV.getDrawable()).getBitmap();
                    // The bitmap goes in as a Parcelable extra and may be null if the row has not
                    // shown one yet.
                    i.putExtra("BitmapImage",bitmap);
                    activity.startActivity(i);
                }
            }
        });

        // The holder is read back in the click handler so the position is looked up at click time,
        // not at bind time.
        holder.deleteIV.setTag(holder);
        holder.deleteIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder deleteV = (ViewHolder)v.getTag();
                // Ignores taps on a row whose removal is still being laid out.
                if (deleteV.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // Only items with a non-empty id were already saved on the server and need to be
                // reported for deletion; newly added local items are simply dropped.
                if(!TextUtils.isEmpty(imageArrayBM.get(deleteV.getAdapterPosition()).getId()))
                ((PostActivity)activity).addDeletedIdToMeta(imageArrayBM.get(deleteV.getAdapterPosition()).getId());
                imageArrayBM.remove(deleteV.getAdapterPosition());
                notifyItemRemoved(deleteV.getAdapterPosition());
                // With nothing left attached, every attachment flag on PostActivity is cleared so
                // another kind of media can be picked.
                if(imageArrayBM.size() == 0){
                    ((PostActivity)activity).isimageadded = false;
                    ((PostActivity)activity).isvideoadded = false;
                    ((PostActivity)activity).isyoutubevideoattached = false;
                    ((PostActivity)activity).isattachmentadded = false;
                }
            }
        });
        // Documents show their file name, since they have no picture.
        if (image.getFile_type().equals("pdf") || image.getFile_type().equals("doc") || image.getFile_type().equals("xls")) {
            holder.nameTV.setVisibility(View.VISIBLE);
            holder.nameTV.setText(image.getFile_name());
        } else {
            holder.nameTV.setVisibility(View.GONE);
        }
        if (image.getFile_type().equals("video")) {
            holder.playIV.setVisibility(View.VISIBLE);
        } else {
            holder.playIV.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return imageArrayBM.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * ImageIV shows the thumbnail, deleteIV removes the item, and playIV is the overlay shown
         * only on videos.
         */
        ImageView ImageIV,deleteIV ,playIV;
        TextView nameTV;
        RelativeLayout imageRL;
        public ViewHolder(View v) {
            super(v);
            nameTV = (TextView)v.findViewById(R.id.nameTV);
            playIV = (ImageView)v.findViewById(R.id.playIV);
            ImageIV = (ImageView)v.findViewById(R.id.imageIV);
            deleteIV = (ImageView)v.findViewById(R.id.deleteIV);
            imageRL = (RelativeLayout)v.findViewById(R.id.imageRL);
        }
    }

}
