/*
 * Shows the accounts being paid, and their amounts, in an alert dialog built around a RecyclerView
 * whose adapter reads the shared PayMembersList.
 */
package com.talrobex.smartapps.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.smartapps.R;
import com.talrobex.smartapps.adapters.AmountInfoDialogAdapter_new;
import com.talrobex.smartapps.pojo.PayMembersList;

/**
 * Lists the accounts being paid and their amounts.
 */
public class AmountInfoDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		RecyclerView list = new RecyclerView(requireActivity());
		// Views keep saved state only when they have an id, so this lets the list's scroll
		// position survive recreation.
		list.setId(R.id.amount_info_list);
		list.setLayoutManager(new LinearLayoutManager(requireActivity()));
		list.setAdapter(new AmountInfoDialogAdapter_new(requireActivity(), PayMembersList.getPayMembersList()));
		// The null listener still closes the dialog when OK is pressed.
		return new AlertDialog.Builder(requireActivity()).setTitle(R.string.payment_accounts).setView(list).setPositiveButton("OK", null)
				.create();
	}
}
