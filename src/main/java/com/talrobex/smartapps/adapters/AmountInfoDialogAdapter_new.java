package com.talrobex.smartapps.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.smartapps.pojo.PayMembersList;

/** SKELETON: to be written. */
public class AmountInfoDialogAdapter_new extends RecyclerView.Adapter<AmountInfoDialogAdapter_new.Holder> {
	public AmountInfoDialogAdapter_new(Context context, PayMembersList payMembersList) {
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new Holder(new View(parent.getContext()));
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {
	}

	@Override
	public int getItemCount() {
		return 0;
	}

	static class Holder extends RecyclerView.ViewHolder {
		Holder(View view) {
			super(view);
		}
	}
}
