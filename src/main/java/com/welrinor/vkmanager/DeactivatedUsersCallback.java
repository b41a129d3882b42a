/*
 * Handles the response to a users request for the fragment's list. Each returned user whose
 * deactivated field is banned or deleted becomes a list row, and its id is appended to
 * owner.deactivatedIds. It also shows how many ids were checked. When nothing matched, it shows a
 * single placeholder row and hides the remove button. Errors only go to the base listener.
 */
package com.welrinor.vkmanager;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest.VKRequestListener;
import com.vk.sdk.api.VKResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeactivatedUsersCallback extends VKRequestListener {
    final DeactivatedUsersFragment owner;
    /**
     * The ids that were asked about; only its length is used here, for the progress toast.
     */
    final String[] userIds;
    final ListView listView;
    final Button button;
    final View view;
    DeactivatedUsersCallback(DeactivatedUsersFragment ownerin, String[] userIdsin, ListView listViewin, Button buttonin,
                             View viewin) {
        super();
        owner=ownerin;
        userIds=userIdsin;
        listView=listViewin;
        button=buttonin;
        view=viewin;
    }
    @Override
    public void onError(VKError error) {
        super.onError(error);

    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        List<Map<String, String>> groups = new ArrayList<>();
        try {
            JSONObject respobj = new JSONObject(response.json.toString());
            JSONArray jsonArray = respobj.optJSONArray("response");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonItem = jsonArray.getJSONObject(i);
                // Only users whose deactivated value is exactly banned or deleted are kept; users
                // without the field are skipped.
                if (Objects.equals(jsonItem.optString("deactivated"), "banned") ||
                        Objects.equals(jsonItem.optString("deactivated"), "deleted")) {
                    owner.hasDeactivated = true;
                    Map<String, String> datum = new HashMap<>();
                    // Row text is the name followed by the id, e.g. "First Last ID: 42";
                    // RemoveDogClickListener later reads the id back from the trailing digits of
                    // this text.
                    datum.put("Name", jsonItem.optString("first_name") + " " + jsonItem.optString("last_name") + " ID: " + String.valueOf(jsonItem.optInt("id")));
                    groups.add(datum);
                    // bannedCount is both the next free slot in deactivatedIds and the running
                    // total; nothing here resets it, so a repeated response keeps appending after
                    // the earlier entries.
                    owner.deactivatedIds[owner.bannedCount] = String.valueOf(jsonItem.optInt("id"));
                    owner.bannedCount += 1;
                }
            }
            Toast reportToast;
            // The toast caps the checked figure at 1000, e.g. 250 ids give 250/250 and 2500 ids
            // give 1000/2500.
            if (userIds.length < 1000) {
                reportToast =  Toast.makeText(owner.getContext(),
                        owner.getString(R.string.checked) + " " + userIds.length + "/" + userIds.length,Toast.LENGTH_SHORT);
            }
            else {
                reportToast = Toast.makeText(owner.getContext(),
                        owner.getString(R.string.checked) + " " + "1000" + "/" + userIds.length,Toast.LENGTH_SHORT);
            }
            reportToast.show();
            // hasDeactivated is set above on any match. With no match, disabling the list and
            // hiding the button stop the placeholder row from opening a removal dialog.
            if (!owner.hasDeactivated) {
                Map<String, String> datum = new HashMap<>();
                datum.put("Name", owner.getString(R.string.NoDogsGroup));
                groups.add(datum);
                listView.setEnabled(false);
                button.setClickable(false);
                button.setVisibility(View.GONE);
            }
            // Maps each row's Name key into the text1 view of the stock single-line item layout.
            SimpleAdapter gridAdapter = new SimpleAdapter(view.getContext(), groups, android.R.layout.simple_list_item_1, new String[]{"Name"}, new int[]{android.R.id.text1});
            listView.setAdapter(gridAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
