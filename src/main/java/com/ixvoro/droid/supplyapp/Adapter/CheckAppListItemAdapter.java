/*
 * Shows one ResponseData row per item in list_item_chk_app_status, filling five TextViews from the
 * action-by, action-at, workflow, to-do and remark values. getView reuses a recycled row through
 * the ViewHolder in its tag and inflates only when none is offered. Before display, each value is
 * logged, and four of them are blanked when they are empty or hold the literal text "null".
 * getCount and getItem read the caller's list directly.
 */
package com.ixvoro.droid.supplyapp.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.R;

import java.util.List;

public class CheckAppListItemAdapter extends BaseAdapter {


    Context context;
    List<ResponseData> billingStatsList;


    public CheckAppListItemAdapter(Context context,
                                   List<ResponseData> billingStatsList) {
        this.context = context;
        this.billingStatsList = billingStatsList;
    }

    private class ViewHolder {
        /**
         * Five TextViews are found once per inflated row and kept here for reuse on recycled rows.
         */
        TextView ActionByTxt,ActionAtTxt,WorkflowNameTxt,ToDoTxt,UserRemarkTxt;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_chk_app_status, null);
            holder = new ViewHolder();
            holder.ActionByTxt = (TextView) convertView
                    .findViewById(R.id.ActionByTxt);
            holder.ActionAtTxt = (TextView) convertView
                    .findViewById(R.id.ActionAtTxt);
            holder.WorkflowNameTxt = (TextView) convertView
                    .findViewById(R.id.WorkflowNameTxt);
            holder.ToDoTxt = (TextView) convertView
                    .findViewById(R.id.ToDoTxt);
            holder.UserRemarkTxt = (TextView) convertView
                    .findViewById(R.id.UserRemarkTxt);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResponseData rowItem = (ResponseData) getItem(position);
        String ActionBy = rowItem.getAtionBy();
        String ActionAt =  rowItem.getActionAt();
        String WorkFlow = rowItem.getWorkflow();
        String TODO = rowItem.getTodo();
        String Remark = rowItem.getREMARKS();
        // Concatenating with "" turns a null reference into the text "null", so the log call
        // always receives a string.
        Log.e("ActionBy", ""+ActionBy);
        Log.e("Remark", ""+Remark);
        // Example: ActionBy equal to "null" clears the field instead of showing that word. The
        // else branch matters because a recycled row still holds the previous row's text, which
        // would stay visible without it.
        if (!ActionBy.equals("") && !ActionBy.equals("null")) {
            holder.ActionByTxt.setText(ActionBy);
        } else {
            holder.ActionByTxt.setText("");
        }
        if (!ActionAt.equals("") && !ActionAt.equals("null")) {
            holder.ActionAtTxt.setText(ActionAt);
        } else {
            holder.ActionAtTxt.setText("");
        }
        if (!WorkFlow.equals("") && !WorkFlow.equals("null")) {
            holder.WorkflowNameTxt.setText(WorkFlow);
        } else {
            holder.WorkflowNameTxt.setText("");
        }
        if (!TODO.equals("") && !TODO.equals("null")) {
            holder.ToDoTxt.setText(TODO);
        } else {
            holder.ToDoTxt.setText("");
        }
        // The remark is not put through the "" / "null" filter, so a remark of "null" is shown as
        // written.
        holder.UserRemarkTxt.setText(Remark);

        return convertView;
    }

    @Override
    public int getCount() {
        return billingStatsList.size();
    }

    @Override
    public Object getItem(int position) {
        return billingStatsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Gives the first index of the same object because ResponseData keeps Object's reference
        // equality, which in practice is the position.
        return billingStatsList.indexOf(getItem(position));
    }

}
