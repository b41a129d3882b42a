/*
 * Reads the first entry of the reply's "response" array as a group. Its "name" goes into the main
 * activity's name view, and its "photo_100" URL goes to an ImageLoadTask of the main activity,
 * which loads it into the picture view. Both fields are read before either view changes, so a
 * reply missing one of them is printed and leaves both views untouched.
 */
package com.welrinor.vkmanager;

import android.widget.ImageView;
import android.widget.TextView;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupInfoListener
    extends VKRequest.VKRequestListener {

    /**
     * Errors only pass through to the base listener, so the views keep what they showed.
     */
    @Override
    public void onError(VKError error) {
        super.onError(error);
    }

    final MainDrawerToggle activity;

    GroupInfoListener(MainDrawerToggle drawerToggle) {
        activity = drawerToggle;
    }

    @Override
    public void onComplete(VKResponse response) {
        super.onComplete(response);
        try {
            JSONObject resultJson = response.json;
            JSONArray resultArray = resultJson.getJSONArray("response");
            JSONObject groupResponse = resultArray.getJSONObject(0);
            String groupPhoto = groupResponse.getString("photo_100");
            String groupName = groupResponse.getString("name");
            TextView textViewNameGroup = (TextView)activity.mainActivity.findViewById(R.id.textViewNameGroup);
            textViewNameGroup.setText(groupName);
            ImageView imageViewPictureGroup = (ImageView) activity.mainActivity.findViewById(R.id.imageViewPictureGroup);
            activity.mainActivity.new ImageLoadTask(imageViewPictureGroup).execute(groupPhoto);
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
    }
}
