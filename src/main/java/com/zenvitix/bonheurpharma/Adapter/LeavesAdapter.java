/*
 * Binds LeavesModel entries to row_for_leaves rows, showing a serial number, subject, from and to
 * text, and either a done or a pending marker by approval state. Rows reuse a RowView holder kept
 * in the view tag. Tapping a row's leaveclick area opens a dialog with that entry's details and
 * comments, which its close button dismisses.
 */
package com.zenvitix.bonheurpharma.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.R;

import java.util.List;

public class LeavesAdapter extends BaseAdapter {
	
	Context mcontext;
	private List<LeavesModel> ItemList;
    private LayoutInflater layinflater;

    public LeavesAdapter(Context context,List<LeavesModel> list) {
    	ItemList=list;
        layinflater = LayoutInflater.from(context);
        mcontext=context;
    }
    
    @Override
    public int getCount() {
        // Equals the list size; an empty list yields 0 rows.
        return ItemList.size()>0?ItemList.size():0;
    }

    @Override
    public LeavesModel getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	final LeavesModel data=ItemList.get(position);
        final RowView holder;
        // A recycled view already holds its RowView in the tag; only a fresh inflate runs the
        // lookups.
        if (convertView!=null) holder=(RowView)convertView.getTag();
        else {  convertView=layinflater.inflate(R.layout.row_for_leaves, null);
                holder=new RowView(convertView);
                convertView.setTag(holder);}
        holder.txsno.setText(String.valueOf(position+1));           
        holder.txsubject.setText(data.getSUBJECT());
        // Both markers are set on every bind, one VISIBLE and one GONE, because a recycled view
        // keeps whatever visibility the previous row left.
        if (data.ISAPPROVED()) {
        	holder.txdone.setVisibility(View.VISIBLE);
        	holder.txpending.setVisibility(View.GONE);
		}else {
        	holder.txdone.setVisibility(View.GONE);
        	holder.txpending.setVisibility(View.VISIBLE);
		}        
        // Fixed prefixes are added, so a stored value X shows as "From: X" and "To: X".
        holder.txfrom.setText("From: "+data.getN_DATE());
        holder.txto.setText("To: "+data.getT_DATE());
        // The listener captures this bind's entry and is replaced on every bind, so a recycled row
        // opens the entry it now shows.
        holder.leaveclick.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				ShowDialog(data);
			}
		});
		return convertView;
    }

    /**
     * Builds a new dialog from mcontext on each tap; it lives until its close button dismisses it.
     */
    private void ShowDialog(LeavesModel data) {
		final Dialog dialog = new Dialog(mcontext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// An untitled window with a transparent background, so only what the dlg_leave_comment
		// layout draws is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dlg_leave_comment);
		TextView txdetail=dialog.findViewById(R.id.txdetail);
		TextView txcomments=dialog.findViewById(R.id.txcomments);
        Button declineButton = dialog.findViewById(R.id.btnclose);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            }
        });
        // Every occurrence of the text "null" is removed, so a value that arrived as the word null
        // displays as empty.
        txdetail.setText(data.getDETAILS().replace("null",""));
        txcomments.setText(data.getCOMMENTS().replace("null",""));
        dialog.show();     
	}

	private class RowView{
		TextView txsno,txsubject,txpending,txdone,txfrom,txto;
		RelativeLayout leaveclick;
		public RowView(View w) {
			txsno=w.findViewById(R.id.txsno);
			txsubject=w.findViewById(R.id.txsubject);
			txpending=w.findViewById(R.id.txpending);
			txdone=w.findViewById(R.id.txdone);
			txfrom=w.findViewById(R.id.txfrom);
			txto=w.findViewById(R.id.txto);
			leaveclick=w.findViewById(R.id.leaveclick);
		}
	}

}
