/*
 * Binds ModuleTask entries to ly_task rows showing a serial number, subject, details, customer, a
 * time-and-date line and a phone number. Each row wires three actions: tapping the phone passes
 * the number to UserUtil.CallDialog, the edit icon starts TastActivity with the task's id and
 * title, and the upload text starts Upload_Documents. Views are reused through a RowView holder
 * kept in the tag, and every listener is reset on each bind.
 */
package com.zenvitix.bonheurpharma.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.R;
import com.zenvitix.bonheurpharma.Services.UserUtil;
import com.zenvitix.bonheurpharma.TastActivity;
import com.zenvitix.bonheurpharma.Upload_Documents;

import java.util.List;

public class Taskadapter extends BaseAdapter{

		Context mcontext;
		private List<ModuleTask> ItemList;
	    private LayoutInflater layinflater;

	    public Taskadapter(Context context,List<ModuleTask> list) {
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
	    public ModuleTask getItem(int position) {
	        return ItemList.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	final RowView holder;
	        // Inflates and caches lookups only when no recycled view is offered; otherwise the
	        // tag's holder is reused.
	        if (convertView==null) {  convertView=layinflater.inflate(R.layout.ly_task, null);
	        	holder=new RowView(convertView);
	        	convertView.setTag(holder);}
	        else holder=(RowView)convertView.getTag();
	        // Serial numbers are 1-based: position 0 shows "1".
	        holder.txsno.setText(String.valueOf(position+1));
	        holder.txtask.setText(ItemList.get(position).getSubject());
	        holder.txtaskdetails.setText(ItemList.get(position).getDetails());
	        holder.txcust.setText(ItemList.get(position).getCustomer());
	        // Time and date are joined with a bare comma, so time T and date D show as "T,D".
	        holder.txtime.setText(ItemList.get(position).getTime()+","+ItemList.get(position).getMdate());
	        holder.txphone.setText(ItemList.get(position).getPhoneno());
	        // The click handlers look the task up by position when tapped rather than when bound,
	        // so they read whatever ItemList holds at that index at tap time.
	        holder.txphone.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					UserUtil.CallDialog(mcontext,ItemList.get(position).getPhoneno());
				}
			});	
	        holder.ediittask.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent nint=new Intent(mcontext,TastActivity.class);
					// "taskid" and "tasktitle" are the extra keys under which TastActivity
					// receives the task's id and title.
					nint.putExtra("taskid", ItemList.get(position).getTaskid());
					nint.putExtra("tasktitle", ItemList.get(position).getSubject());
					mcontext.startActivity(nint);
				}
			});
	        
	        holder.txupload.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Started with no extras, so the upload screen receives no task from this row.
					Intent nint=new Intent(mcontext,Upload_Documents.class);
					mcontext.startActivity(nint);					
				}
			});
	        
			return convertView;
	    }

		private class RowView{
			TextView txsno,txtask,txtaskdetails,txcust,txtime,txphone,txupload;
			ImageView ediittask;
			public RowView(View w) {
				txsno=w.findViewById(R.id.txsno);
				txtask=w.findViewById(R.id.txtask);
				txtaskdetails=w.findViewById(R.id.txtaskdetails);
				txcust=w.findViewById(R.id.txcust);
				txtime=w.findViewById(R.id.txtime);
				txphone=w.findViewById(R.id.txphone);
				txupload=w.findViewById(R.id.txupload);
				ediittask=w.findViewById(R.id.ediittask);
			}
		}

	}
