/*
 * Shows a list of Task objects as cards inflated from fragment_cardview, each with a 12-hour time,
 * a month/day, year date, a name and a note, and archived tasks drawn faded. The holder keeps no
 * views of its own: on each bind, findViews() writes the card's child views into the adapter's
 * shared fields, and theme() then fills the card through those fields. So findViews() must run
 * before theme(), and the fields always point at the most recently bound card. The card's menu
 * button opens a popup with edit and delete items.
 */
package com.zalsavik.noteice.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsavik.noteice.R;
import com.zalsavik.noteice.Task;

import java.util.List;

public class TaskRVAdapter extends RecyclerView.Adapter<TaskRVAdapter.TaskViewHolder> {

    /**
     * Taken from the most recently bound card in onBindViewHolder, then used by showMenu for the
     * popup and its toasts.
     */
    Context context;
    CardView cardView;
    TextView taskName, taskNote, taskTime, taskRepeat, taskLable, taskDate;
    ImageView menu, taskNotify, taskShare;
    RelativeLayout cardViewLayout, cardViewEdit;
    Button cardViewEditClose, editTaskClose;
    ScrollView editTask;

    int x, y;

    /**
     * The caller's list is stored by reference, so getItemCount and theme read whatever that list
     * holds at the time of each call.
     */
    List<Task> tasks;

    public TaskRVAdapter(List<Task> tasks) {
        this.tasks = tasks;
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        TaskViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Finds this card's child views and stores them in the adapter's own fields, so the
         * theme() that follows writes into this card.
         */
        void findViews() {
            cardView = itemView.findViewById(R.id.cardView);
            taskName = itemView.findViewById(R.id.taskName);
            taskNote = itemView.findViewById(R.id.taskNote);
            taskTime = itemView.findViewById(R.id.taskTime);
            taskDate = itemView.findViewById(R.id.taskDate);
            menu = itemView.findViewById(R.id.menu);
            taskRepeat = itemView.findViewById(R.id.taskRepeat);
            taskLable = itemView.findViewById(R.id.taskLable);
            taskNotify = itemView.findViewById(R.id.taskNotify);
            taskShare = itemView.findViewById(R.id.taskShare);
            cardViewLayout = itemView.findViewById(R.id.cardViewLayout);
            cardViewEdit = itemView.findViewById(R.id.cardViewEdit);
            cardViewEditClose = itemView.findViewById(R.id.cardViewEditClose);
            editTask = itemView.findViewById(R.id.editTask);
            editTaskClose = itemView.findViewById(R.id.editTaskClose);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself; the
        // parent is passed only so the layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_cardview, parent, false);
        return new TaskViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, final int position) {

        // Must come first: theme() writes through the adapter fields, and this call points them at
        // this holder's card.
        holder.findViews();

        // Depends on findViews() having set taskNotify, and before showMenu can run.
        context = taskNotify.getContext();
        theme(position);

    }

    /**
     * Fills the card from tasks.get(position). The time is shown in 12-hour form, e.g. 9:05 gives
     * "9:05 AM", 0:15 gives "12:15 AM", 12:30 gives "12:30 PM" and 13:07 gives "1:07 PM".
     */
    public void theme(final int position){

        String time, date;
        // Three hour ranges: below 12 is AM with hour 0 shown as 12, exactly 12 is PM as is, and
        // above 12 is PM with 12 subtracted. In each branch a minute of 9 or less gets a leading
        // zero, so minute 5 becomes ":05" and minute 10 stays ":10".
        if(tasks.get(position).TaskHour < 12){

            if(tasks.get(position).TaskMin <= 9){
                time = String.valueOf(tasks.get(position).TaskHour == 0 ? 12 : tasks.get(position).TaskHour) + ":0" + String.valueOf(tasks.get(position).TaskMin) + " " + "AM";
            }else {
                time = String.valueOf(tasks.get(position).TaskHour == 0 ? 12 : tasks.get(position).TaskHour) + ":" + String.valueOf(tasks.get(position).TaskMin) + " " + "AM";
            }

        }else if(tasks.get(position).TaskHour == 12){

            if(tasks.get(position).TaskMin <= 9){
                time = String.valueOf(tasks.get(position).TaskHour) + ":0" + String.valueOf(tasks.get(position).TaskMin) + " " + "PM";
            }else {
                time = String.valueOf(tasks.get(position).TaskHour) + ":" + String.valueOf(tasks.get(position).TaskMin) + " " + "PM";
            }

        }else {

            if(tasks.get(position).TaskMin <= 9){
                time = String.valueOf(tasks.get(position).TaskHour - 12) + ":0" + String.valueOf(tasks.get(position).TaskMin) + " " + "PM";
            }else {
                time = String.valueOf(tasks.get(position).TaskHour - 12) + ":" + String.valueOf(tasks.get(position).TaskMin) + " " + "PM";
            }
        }
        taskTime.setText(time);
        taskName.setText(tasks.get(position).TaskName);
        taskNote.setText(tasks.get(position).TaskNote);
        // Month, day and year are joined with no zero padding, so a single-digit month or day is
        // shown as one digit.
        date = String.valueOf(tasks.get(position).TaskMonth) + "/" + String.valueOf(tasks.get(position).TaskDay) + ", " + String.valueOf(tasks.get(position).TaskYear);
        taskDate.setText(date);

        // An archived task (TaskArchive 1) is drawn at half opacity with a struck-through name,
        // and its time and note are hidden; any other task, on a reused card too, is drawn plain.
        if(tasks.get(position).TaskArchive == 1){
            cardView.setAlpha(0.5f);
            taskName.setPaintFlags(taskName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            taskTime.setVisibility(View.GONE);
            taskNote.setVisibility(View.GONE);
        } else {
            cardView.setAlpha(1);
            taskName.setPaintFlags(taskName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            taskTime.setVisibility(View.VISIBLE);
            taskNote.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, replacing the one left on a reused card, so each
        // tap opens a popup anchored at the tapped button.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
                Log.d("TaskRVAdapter", "more Button Clicked");
            }
        });

    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Scales dp by densityDpi / DENSITY_DEFAULT (160), taken from the system display metrics
     * rather than a Context; at 480 dpi the factor is 3, so 8 dp gives 24 px.
     */
    public static float convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(context, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Edit and delete both show only a toast and return true to mark the click
                // handled; any other item id returns false.
                switch (item.getItemId()){
                    case R.id.menu_edit:
                        Log.d("onMenuItemClick", "edit clicked");
                        Toast.makeText(context, "Under development. Please check update.", Toast.LENGTH_SHORT).show();
                        return true;
                    case R.id.menu_delete:
                        Log.d("onMenuItemClick", "delete clicked");
                        Toast.makeText(context, "Under development. Please check update.", Toast.LENGTH_SHORT).show();
                        return true;
                    default:
                        return false;
                }
            }
        });

        // The menu has to be inflated before show() so that the popup has items.
        popup.inflate(R.menu.fragment_menu);
        popup.show();
    }
}
