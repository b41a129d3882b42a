/*
 * Turns a groups reply into the multiple-choice list of groups the user administers. The nested
 * "response" object is parsed, and each element of its "items" array is read into the fragment's
 * groupId, groupName and isAdmin fields, which act as scratch space. Admin groups become "<name>
 * ID: <id>" rows, and taps on the list are passed to GroupSelectListener. An error reply only
 * shows a toast.
 */
package com.welrinor.vkmanager;

import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupsLoadListener extends com.vk.sdk.api.VKRequest.VKRequestListener {
    final OpenPostDialogListener owner;
    final ListView listView;

    GroupsLoadListener(OpenPostDialogListener fragment, ListView listView) {
        super();
        owner = fragment;
        this.listView = listView;
    }

    @Override
    public void onError(com.vk.sdk.api.VKError error) {
        Toast.makeText(owner.postGroupsFragment.getContext(), owner.postGroupsFragment.getString(R.string.Error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(com.vk.sdk.api.VKResponse response) {
        super.onComplete(response);
        JSONObject getObj = new JSONObject();
        String getObjStr = "";
        try {
            getObj = new JSONObject(response.json.toString());
            // If either step fails, getObjStr stays empty; parsing "" below throws a
            // JSONException, so the list view is left unchanged.
            getObjStr = getObj.getString("response");
        } catch (Exception e) {
            // an unreadable response leaves getObjStr empty
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(getObjStr);
            JSONArray  jsonArray = jsonObject.optJSONArray("items");
            ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject ob = jsonArray.getJSONObject(i);
                try{
                    // A field that fails to parse shows the toast and stops reading the rest of
                    // that item.
                    owner.postGroupsFragment.groupId=Integer.parseInt(ob.optString("id"));
                    owner.postGroupsFragment.groupName=ob.optString("name");
                    owner.postGroupsFragment.isAdmin =Integer.parseInt(ob.optString("is_admin"));
                }
                catch (Exception e) {
                    Toast.makeText(owner.postGroupsFragment.getContext(), owner.postGroupsFragment.getString(R.string.Error), Toast.LENGTH_SHORT).show();
                }
                // Only admin groups get a row; id 15, name Cats and is_admin 1 give "Cats ID: 15".
                if (owner.postGroupsFragment.isAdmin ==1) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("Name", owner.postGroupsFragment.groupName + " ID: " + String.valueOf(owner.postGroupsFragment.groupId));
                    resultList.add(map);
                }
                // Clearing the scratch fields keeps an item that fails to parse from inheriting
                // the previous item's name and admin flag.
                owner.postGroupsFragment.groupName = "";
                owner.postGroupsFragment.groupId = 0;
                owner.postGroupsFragment.isAdmin =0;
            }
            SimpleAdapter adapter = new SimpleAdapter(owner.view.getContext(), resultList, android.R.layout.simple_list_item_multiple_choice, new String[]{"Name"}, new int[]{android.R.id.text1});
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new GroupSelectListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
