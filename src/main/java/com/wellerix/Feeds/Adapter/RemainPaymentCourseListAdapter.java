/*
 * Binds a list of Courselist entries to tiles that show a title, up to three attribute lines, a
 * banner image, an optional background color, a price with an optional struck-through MRP, and a
 * validity line. The adapter keeps only the activity and the list. onBindViewHolder hands each
 * entry to MyViewHodler.setData, which does all the binding. A tap on a tile is throttled through
 * the static Constants.mLastClickTime and then requests the course details over Retrofit, storing
 * the parsed SinglestudyModel in the adapter's singleStudy field. The holder can also build a
 * non-cancelable dialog and keep it in alertDialog1 so that its buttons can dismiss it.
 */
package com.wellerix.Feeds.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.wellerix.Feeds.Response.Courselist;
import com.wellerix.Feeds.Response.PostMCQ;
import com.wellerix.Feeds.Response.SinglestudyModel;
import com.wellerix.R;
import com.wellerix.Utils.Constants;
import com.wellerix.Utils.Helper;
import com.wellerix.Utils.RetrofitResponse;
import com.wellerix.Utils.WebInterface;
import com.wellerix.localstorage.SharedPreference;
import com.wellerix.webinterface.BaseApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemainPaymentCourseListAdapter extends RecyclerView.Adapter<RemainPaymentCourseListAdapter.MyViewHodler> {
    Activity context;
    ArrayList<Courselist> coursesData ;
    String cat;
    String subcat;
    androidx.appcompat.app.AlertDialog alertDialog;
    /**
     * Public and shared by all holders; showrenewPopUp overwrites it with each dialog it builds,
     * and the dismiss listeners read it at click time.
     */
    public   AlertDialog alertDialog1;
    /**
     * Written from the network callback of whichever tile was tapped last, so each successful
     * response replaces the previous value.
     */
    SinglestudyModel singleStudy;



    /**
     * The list is held by reference, so later changes to it reach the screen only after a notify
     * call on this adapter.
     */
    public RemainPaymentCourseListAdapter(Activity context,  ArrayList<Courselist> coursesData, androidx.appcompat.app.AlertDialog alertDialog) {
        this.context = context;
        this.coursesData = coursesData;
        this.cat = cat;
        this.alertDialog = alertDialog;
        this.subcat = subcat;
    }


    @NonNull
    @Override
    public MyViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ibt_single_item_practice_test_dialog, null);
        MyViewHodler myViewHodler = new MyViewHodler(view);
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHodler holder, int position) {
        holder.setData(coursesData.get(position));
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read directly
        // here.
        return coursesData.size();
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {

        GifImageView liveImageView;
        RelativeLayout videoplayerRL;
        TextView price, descriptionTV, titleTV,description_TV;
        TextView mrpCutTV;
        TextView validityTextTV;
        RelativeLayout tileRL;
        ImageView videoImage;

        public MyViewHodler(@NonNull View itemView) {
            super(itemView);
            videoImage = itemView.findViewById(R.id.videoImage);
            descriptionTV = itemView.findViewById(R.id.descriptionTV);
            description_TV = itemView.findViewById(R.id.description_TV);
            mrpCutTV = itemView.findViewById(R.id.mrpCutTV);
            price = itemView.findViewById(R.id.priceTV);
            titleTV = itemView.findViewById(R.id.titleTV);
            tileRL = itemView.findViewById(R.id.ibt_test_tile_RL);
            validityTextTV = itemView.findViewById(R.id.validityTextTV);
            videoplayerRL = itemView.findViewById(R.id.videoplayerRL);
            liveImageView = itemView.findViewById(R.id.liveIV);
        }


        /**
         * Runs only when Helper reports a connection, and then sends the request asynchronously;
         * the result arrives later on the callback, not as a return value.
         */
        private void API_GET_BASIC_COURSE(String course_id) {

            if (Helper.isConnected(context)) {
                PostMCQ.getInstance();
                // Sends the logged-in user's id with the course id, so getLoggedInUser must return
                // a user when a tile is tapped.
                Call<JsonObject> call = BaseApplication.getRetrofitInstance(WebInterface.class).API_GET_BASIC_COURSE(SharedPreference.getInstance().getLoggedInUser().getId(), course_id);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A null body, as Retrofit gives for non-2xx responses, is dropped without
                        // any message to the user.
                        if (response.body() != null) {
                            JsonObject getResponseBody = response.body();
                            try {
                                // The Gson tree is re-parsed into org.json so that optString can
                                // be used; a missing status reads as an empty string and goes to
                                // the else branch.
                                JSONObject json = new JSONObject(getResponseBody.toString());
                                Gson gson = new Gson();
                                Log.e("TAG", json.toString());
                                String success = json.optString("status");
                                if (success.equals("true")) {
                                    // The data value is read back as a JSON string and mapped onto
                                    // SinglestudyModel by Gson.
                                    singleStudy = gson.fromJson(json.optString("data"), SinglestudyModel.class);
                                } else {
                                    // Any status other than the exact string true passes the
                                    // auth_code to RetrofitResponse.GetApiData for handling.
                                    RetrofitResponse.GetApiData(context, json.optString("auth_code"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Transport failures, such as a timeout or an unreachable host, show the
                        // throwable's message as a short toast.
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(context, R.string.Retry_with_Internet_connection, Toast.LENGTH_LONG).show();
            }
        }


        private void showrenewPopUp(String alertMsg) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // Inflating against the activity's content view lets the layout root's params resolve,
            // while attachToRoot false leaves the view free for the dialog.
            ViewGroup viewGroup = context.findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.renew_plan_dialog, viewGroup, false);
            alertDialogBuilder.setView(dialogView);

            final Button no_button = dialogView.findViewById(R.id.No);
            final TextView descruption = dialogView.findViewById(R.id.descruption);
            final Button yes_button = dialogView.findViewById(R.id.Yes);
            final LinearLayout btn_ll = dialogView.findViewById(R.id.btnLL);
            final LinearLayout view_detail = dialogView.findViewById(R.id.view_detail);

            descruption.setText(alertMsg);
            btn_ll.setVisibility(View.VISIBLE);
            // Only the button row is shown; view_detail stays GONE, so its dismiss listener does
            // nothing unless that view is made visible.
            view_detail.setVisibility(View.GONE);
            view_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog1.dismiss();
                }
            });
            no_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog1.dismiss();
                }
            });

            // The field is set before show, and the listeners above read it only when clicked, so
            // they dismiss this dialog.
            alertDialog1 = alertDialogBuilder.create();
            // Back presses and outside taps do not close it, so a button listener must call
            // dismiss.
            alertDialog1.setCancelable(false);
            alertDialog1.show();
        }

        @SuppressLint("SetTextI18n")
        public void setData(final Courselist course) {
            // The live badge GIF is reloaded through Glide on every bind.
            Glide.with(context).load(R.drawable.live_bg).into(liveImageView);
            // Up to three comma-separated attributes each go on their own line. For example,
            // "Notes,Tests" gives two lines, but "a,b,c,d" splits into four parts, falls to the
            // else branch and shows only "a". An empty attribute splits into one empty part and
            // leaves the text blank.
            if (course.getCourse_attribute().split(",").length == 3) {
                descriptionTV.setText(course.getCourse_attribute().split(",")[0] + "\n" + course.getCourse_attribute().split(",")[1] + "\n" + course.getCourse_attribute().split(",")[2]);
            } else if (course.getCourse_attribute().split(",").length == 2) {
                descriptionTV.setText(course.getCourse_attribute().split(",")[0] + "\n" + course.getCourse_attribute().split(",")[1]);
            } else {
                descriptionTV.setText(course.getCourse_attribute().split(",")[0]);
            }
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; an
            // empty code leaves the view's current background in place.
            if (!TextUtils.isEmpty(course.getColor_code())) {
                videoplayerRL.setBackgroundColor(Color.parseColor(course.getColor_code()));
            }
            final String imageUrl = course.getDesc_header_image();
            // The tag records which URL this holder expects, so a load that finishes after the
            // view is reused can be told apart.
            videoImage.setTag(imageUrl);
            Ion.with(context)
                    .load(imageUrl)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {

                            // A recycled holder may now carry another course's URL; in that case
                            // the late bitmap is discarded rather than shown on the wrong tile.
                            if (!TextUtils.equals((CharSequence) videoImage.getTag(), imageUrl)) {
                                return;
                            }
                            if (result != null) {

                                videoImage.setImageBitmap(result);

                            } else {

                                // A null bitmap means the load failed, so the placeholder replaces
                                // any image left from an earlier bind.
                                videoImage.setImageResource(R.drawable.landscape_placeholder);
                            }
                        }
                    });
            titleTV.setText(course.getTitle());

            tileRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000) {
                        return;
                    }
                    // The timestamp is a static shared by every tile, so a tap on a different tile
                    // within the same second is also ignored.
                    Constants.mLastClickTime = SystemClock.elapsedRealtime();
                    API_GET_BASIC_COURSE(course.getId());
                }
            });

            // Four price cases are checked in order. When both SP and MRP are "0", the free label
            // is shown. When SP equals MRP (ignoring case), the MRP is shown alone. When SP is "0"
            // and MRP is not, the MRP is shown. Otherwise SP is the price and MRP is struck
            // through; for example, SP 399 with MRP 999 reaches the last branch.
            if (course.getCourse_sp().equals("0") && (course.getMrp().equals("0"))) {
                price.setText(context.getResources().getString(R.string.free));
                validityTextTV.setText(String.format("%s %s", context.getResources().getString(R.string.validity), course.getValidity()));
                if (course.getValidity().equals("0 Days")) {
                    // The exact text "0 Days" hides the line; INVISIBLE keeps its space, so the
                    // tile layout does not shift.
                    validityTextTV.setVisibility(View.INVISIBLE);
                } else {
                    validityTextTV.setVisibility(View.VISIBLE);
                }
                // INVISIBLE rather than GONE keeps the row height the same as tiles that show a
                // struck MRP.
                mrpCutTV.setVisibility(View.INVISIBLE);

            } else if (course.getCourse_sp().equalsIgnoreCase(course.getMrp())) {

                mrpCutTV.setVisibility(View.INVISIBLE);

                validityTextTV.setText(String.format("%s %s", context.getResources().getString(R.string.validity), course.getValidity()));
                if (course.getValidity().equals("0 Days")) {
                    validityTextTV.setVisibility(View.INVISIBLE);
                } else {
                    validityTextTV.setVisibility(View.VISIBLE);
                }
                price.setText(context.getResources().getString(R.string.rs) + " "
                        + course.getMrp() + "/-");
            } else if ((course.getCourse_sp().equals("0"))) {

                mrpCutTV.setVisibility(View.INVISIBLE);

                validityTextTV.setText(String.format("%s %s", context.getResources().getString(R.string.validity), course.getValidity()));
                if (course.getValidity().equals("0 Days")) {
                    validityTextTV.setVisibility(View.INVISIBLE);
                } else {
                    validityTextTV.setVisibility(View.VISIBLE);
                }
                price.setText(context.getResources().getString(R.string.rs)
                        + " "
                        + course.getMrp() + "/-");
            } else {
                price.setText(context.getResources().getString(R.string.rs)
                        + " "
                        + course.getCourse_sp() + "/-");
                // BufferType.SPANNABLE makes getText return a Spannable, which the cast below
                // depends on.
                mrpCutTV.setText(String.format("%s %s %s", context.getResources().getString(R.string.rs), course.getMrp(), "/-"), TextView.BufferType.SPANNABLE);
                StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                Spannable spannable = (Spannable) mrpCutTV.getText();
                mrpCutTV.setVisibility(View.VISIBLE);
                // The span runs from index 2 to the MRP length plus 2, which covers just the MRP
                // digits when the rs string is one character. For example, with MRP 999 the text
                // is symbol, space, 999, space, /-, and indexes 2 to 5 cover 999.
                spannable.setSpan(
                        STRIKE_THROUGH_SPAN, 2, new String(course.getMrp()).length()
                                + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                validityTextTV.setText(String.format("%s %s", context.getResources().getString(R.string.validity), course.getValidity()));
                if (course.getValidity().equals("0 Days")) {
                    validityTextTV.setVisibility(View.INVISIBLE);
                } else {
                    validityTextTV.setVisibility(View.VISIBLE);
                }

            }



        }

    }

}
