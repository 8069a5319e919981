/*
 * Lists the signed-in member's accounts, one row of separator and status per entry of AccountDtls'
 * member list, in list order. Tapping a row stores its index in MainActivity.pos and
 * Data.Account.position, then swaps in AccountInfo with that account's mbrsep and position as
 * arguments.
 */
package com.talrobex.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AccountMember;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in member's accounts; picking one selects it and shows its details.
 */
public class AccountList extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Final so the click listener can map a row position back to its member; rows and members
		// share indexes because rows are built in list order.
		final List<AccountMember> members = AccountDtls.getAccountDtls().getMemberList();
		List<String> rows = new ArrayList<String>();
		for (AccountMember member : members) {
			rows.add(member.getMemberSep() + "  " + member.getAccStatus());
		}
		ListView list = new ListView(getActivity());
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both static positions are set before the swap, so code that reads them sees the
				// same account as the arguments do; AccountInfo falls back to MainActivity.pos
				// when it has no mbrsep.
				MainActivity.pos = position;
				Data.Account.position = position;
				Bundle args = new Bundle();
				args.putString("mbrsep", members.get(position).getMemberSep());
				args.putInt("position", position);
				MainActivity.fragment = new AccountInfo();
				MainActivity.fragment.setArguments(args);
				// arrangeMenu2 shows whatever MainActivity.fragment holds, so the fragment and its
				// arguments must be set before this call.
				MainActivity.arrangeMenu2();
			}
		});
		return list;
	}
}
