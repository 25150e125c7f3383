/*
 * Renders a list of chat messages in a RecyclerView, showing each one as a right-side bubble when
 * the sender is the logged-in user and the message type is not ADMIN, and as a left-side bubble
 * otherwise. onCreateViewHolder inflates one row layout that holds both bubbles, and MyViewHolder
 * looks up their views once. onBindViewHolder then picks the visible side and fills in the name,
 * message text, date pieces and avatar. The adapter keeps a reference to the list it is given, so
 * getItemCount reports that list's current size.
 */
package com.wellerix.Chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellerix.Chat.model.chatPojo;
import com.wellerix.R;
import com.wellerix.localstorage.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class ChatReceive extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    ArrayList<chatPojo> arrChat;
    public int position;
    public ChatReceive(Activity activity, ArrayList<chatPojo> arrChat) {
        this.activity=activity;
        this.arrChat=arrChat;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row holds both the left and right containers, so a single view type serves every
        // message and binding only toggles visibility.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.chat,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder=(MyViewHolder)holder;

        // The ADMIN check ignores case, so a message carrying the user's own id but typed "admin"
        // still goes on the left side.
        if (arrChat.get(position).getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()) && !arrChat.get(position).getType().equalsIgnoreCase("ADMIN")) {
            // Both visibilities are set on every bind because holders are recycled, and a row last
            // used for the other side would otherwise show both bubbles.
            myHolder.rightchat.setVisibility(View.VISIBLE);
            myHolder.leftchat.setVisibility(View.GONE);
            String arr[]=new String[0];
            // The date is split on spaces, and a null date leaves an empty array. For "A B C",
            // tv_time2 gets "A B" and time gets "C"; with fewer than three tokens, both time views
            // keep whatever text they already had.
            if (arrChat.get(position).getDate()!=null) arr=arrChat.get(position).getDate().split(" ");

            myHolder.tv_username2.setText(arrChat.get(position).getName());
            myHolder.message.setText(arrChat.get(position).getMessage());
            if (arr.length>2) {
                myHolder.tv_time2.setText(arr[0]+" "+arr[1]);
                myHolder.time.setText(arr[2]);
            }

            // The launcher icon is shown while the picture loads and also if loading fails.
            Glide.with(activity).load(arrChat.get(position).getProfile_picture())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round))
                    .into(myHolder.iv_admin2);


        }else {
            myHolder.leftchat.setVisibility(View.VISIBLE);
            myHolder.rightchat.setVisibility(View.GONE);
            String arr[]=new String[0];
            // Same date split as the right branch, with the result going to timeTV and timee
            // instead.
            if (arrChat.get(position).getDate()!=null) arr=arrChat.get(position).getDate().split(" ");

           myHolder.tv_username.setText(arrChat.get(position).getName());
            myHolder.messagel.setText(arrChat.get(position).getMessage());
            if (arr.length>2) {
                myHolder.timeTV.setText(arr[0]+" "+arr[1]);
                myHolder.timee.setText(arr[2]);
            }


            // The avatar is loaded into the left-side image view, using the same placeholder and
            // error icon.
            Glide.with(activity).load(arrChat.get(position).getProfile_picture())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher_round)
                            .error(R.mipmap.ic_launcher_round))
                    .into(myHolder.iv_admin);
        }


    }

    @Override
    public int getItemCount() {
        return arrChat.size();
    }

    /**
     * Finds the views for both bubble sides once per inflated row, so binding can switch sides
     * without further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tittleTV;
        TextView timeTV,message,time,messagel,timee;
        ImageView deleteIV;
        ImageView iv_admin2,iv_admin;
        RelativeLayout rightchat,leftchat;
        TextView tv_username2,tv_time2,tv_username;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_username2=itemView.findViewById(R.id.tv_username2);
            timee=itemView.findViewById(R.id.timee);
            time=itemView.findViewById(R.id.time);
            messagel=itemView.findViewById(R.id.messagel);
            message=itemView.findViewById(R.id.message);
            tv_username=itemView.findViewById(R.id.tv_username);
            leftchat=itemView.findViewById(R.id.leftchat);
            iv_admin=itemView.findViewById(R.id.iv_admin);
            iv_admin2=itemView.findViewById(R.id.iv_admin2);
            rightchat=itemView.findViewById(R.id.rightchat);
            tv_time2=itemView.findViewById(R.id.tv_time2);
            timeTV=itemView.findViewById(R.id.timeTV);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
            });
        }
    }
}
