package com.talrobex.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.smartapps.R;
import com.talrobex.smartapps.pojo.PayMembersList;
import com.talrobex.smartapps.pojo.PayMembersList.PayMember;

/**
 * A row per account being paid: the account and its amount.
 */
public class AmountInfoDialogAdapter_new extends RecyclerView.Adapter<AmountInfoDialogAdapter_new.Holder> {
	private final LayoutInflater inflater;
	private final PayMembersList payMembersList;

	public AmountInfoDialogAdapter_new(Context context, PayMembersList payMembersList) {
		this.inflater = LayoutInflater.from(context);
		this.payMembersList = payMembersList;
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new Holder(inflater.inflate(R.layout.amount_info_row, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {
		// The position indexes straight into the live list, so the list must not shrink between a
		// count and the binds that follow it.
		PayMember member = payMembersList.getPayMembers().get(position);
		holder.account.setText(member.mbrsep);
		// amount is a String, so this uses the CharSequence overload and shows the text as given,
		// not as a resource id.
		holder.amount.setText(member.amount);
	}

	@Override
	public int getItemCount() {
		return payMembersList.getPayMembers().size();
	}

	/**
	 * Finds a row's two text views once, when the row is inflated, so rebinding only sets their
	 * text.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final TextView account, amount;

		Holder(View view) {
			super(view);
			account = view.findViewById(R.id.txtPayAccount);
			amount = view.findViewById(R.id.txtPayAmount);
		}
	}
}
