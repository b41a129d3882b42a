/*
 * Schedules the composed post when the time dialog's confirm button is tapped. It closes both
 * dialogs, turns the chosen date plus hour and minute into Unix seconds in publishTime, and
 * compares that with the current time stored in publishTimeOld. A future time sends one of three
 * wall.post requests with publish_date. The request is chosen by the same photo and text tests as
 * the immediate send, each with its own callback. A past or present time only shows a wrong-date
 * toast.
 */
package com.welrinor.vkmanager;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKRequest.VKRequestListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ScheduleConfirmListener implements View.OnClickListener {
    /**
     * The SetTimeClickListener that opened this dialog; holder.holder.owner.owner holds the shared
     * post fields, and holder.holder.dialogDate is the dialog the callbacks close.
     */
    final SetTimeClickListener holder;
    final Dialog dialog;
    ScheduleConfirmListener(SetTimeClickListener h, Dialog d) {
        holder=h;
        dialog=d;
    }
    @Override
    public void onClick(View v) {
        // Both dialogs close before the time is checked, so a rejected time still leaves them
        // closed.
        dialog.dismiss();
        holder.dialog.dismiss();
        SimpleDateFormat sdf2;
        // Parsed with the default time zone and locale. Numeric fields accept fewer digits than
        // the pattern letters, so a day of 5 or a minute of 7 still parses.
        sdf2 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        String dtStart2;
        if(holder.holder.owner.owner.dateChosen){
            // postMonth is already one-based, so the string matches the MM field directly.
            dtStart2 = holder.holder.owner.owner.postDay+"."+holder.holder.owner.owner.postMonth+"."+holder.holder.owner.owner.postYear;
        }
        else {
            // Without a picked date, the string form of postDate is used, and it must already read
            // as dd.MM.yyyy for the parse to succeed.
            dtStart2 = holder.holder.owner.owner.postDate+"";
        }
        dtStart2=dtStart2+" "+holder.holder.owner.owner.postHour+":"+holder.holder.owner.owner.postMinute;
        try {
            Date date = sdf2.parse(dtStart2);
            // getTime is in milliseconds, so dividing by 1000 gives Unix seconds, e.g.
            // 1700000000123 becomes 1700000000.
            holder.holder.owner.owner.publishTime = date.getTime() / 1000L;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            Date Time = Calendar.getInstance().getTime();
            holder.holder.owner.owner.publishTimeOld = Time.getTime() / 1000L;
        } catch (Exception e) { e.printStackTrace();}
        // Only a strictly later second is sent; an equal value counts as past.
        if (holder.holder.owner.owner.publishTimeOld < holder.holder.owner.owner.publishTime){
            Toast.makeText(holder.holder.owner.owner.getContext(),
                    holder.holder.owner.owner.getString(R.string.Send),Toast.LENGTH_SHORT).show();
            String ownerId = MainActivity.groupId;
            // parseInt drops leading zeros before the '-' is added, e.g. "0123" becomes "-123"; a
            // non-numeric id throws NumberFormatException here.
            if (MainActivity.groupId.charAt(0) != '-') {
                ownerId = "-"+ String.valueOf(Integer.parseInt(MainActivity.groupId));
            }
            VKRequest req;
            VKRequestListener rcall;
            if (holder.holder.owner.owner.imagePath.length() > 3 & holder.holder.owner.owner.postEditText.getText().length()!=0) {
                String attach = "";
                // Comma-joins the first selectedCount photoIds, e.g. two ids x and y give "x,y".
                for (int catt = 0; catt < holder.holder.owner.owner.selectedCount; catt++) {
                    if (holder.holder.owner.owner.selectedCount-catt==1) {
                        attach = attach + holder.holder.owner.owner.photoIds[catt];
                    }
                    else {attach =attach+holder.holder.owner.owner.photoIds[catt]+",";}
                }
                // publish_date carries the seconds computed above, which makes this a scheduled
                // post rather than an immediate one.
                req = VKApi.wall().post(VKParameters.from(
                        "access_token", MainActivity.accessToken,
                        "owner_id", ownerId,
                        "mark_as_ads", holder.holder.owner.owner.adsFlag,
                        "from_group", 1,
                        "publish_date", holder.holder.owner.owner.publishTime,
                        "attachments", attach,
                        "message", holder.holder.owner.owner.postEditText.getText(),
                        "signed",holder.holder.owner.owner.signedFlag,
                        "close_comments",holder.holder.owner.owner.closeCommentsFlag
                ));
                rcall = new ScheduledAttachmentsCallback(this);
                req.executeWithListener(rcall);
            }
            else {
                // Text only. A three-character imagePath fails this branch and both photo
                // branches, so it lands in the final else.
                if (holder.holder.owner.owner.imagePath.length() < 3 & holder.holder.owner.owner.postEditText.getText().length()!=0) {
                    req = VKApi.wall().post(VKParameters.from(
                            "access_token", MainActivity.accessToken,
                            "owner_id", ownerId,
                            "mark_as_ads", holder.holder.owner.owner.adsFlag,
                            "from_group", 1,
                            "publish_date", holder.holder.owner.owner.publishTime,
                            "message", holder.holder.owner.owner.postEditText.getText(),
                            "signed",holder.holder.owner.owner.signedFlag,
                            "close_comments",holder.holder.owner.owner.closeCommentsFlag
                    ));
                    rcall = new ScheduledTextCallback(this);
                    req.executeWithListener(rcall);
                }
                else {
                    if (holder.holder.owner.owner.imagePath.length() > 3 & holder.holder.owner.owner.postEditText.getText().length()==0) {
                        String attach = "";
                        for (int catt = 0; catt < holder.holder.owner.owner.selectedCount; catt++) {
                            if (holder.holder.owner.owner.selectedCount-catt==1) {
                                attach = attach + holder.holder.owner.owner.photoIds[catt];
                            }
                            else {attach =attach+holder.holder.owner.owner.photoIds[catt]+",";}
                        }
                        req = VKApi.wall().post(VKParameters.from(
                                "access_token", MainActivity.accessToken,
                                "owner_id", ownerId,
                                "mark_as_ads", holder.holder.owner.owner.adsFlag,
                                "from_group", 1,
                                "publish_date", holder.holder.owner.owner.publishTime,
                                "attachments", attach,
                                "signed", holder.holder.owner.owner.signedFlag,
                                "close_comments",holder.holder.owner.owner.closeCommentsFlag
                        ));
                        rcall = new ScheduledPhotosCallback(this);
                        req.executeWithListener(rcall);
                    }
                    else {
                        // Neither text nor photos: closes the date dialog the callbacks would
                        // close, shows a hint, and sends nothing.
                        holder.holder.dialogDate.dismiss();
                        Toast.makeText(holder.holder.owner.owner.getContext(),
                                holder.holder.owner.owner.getString(R.string.AddTextOrPic),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(holder.holder.owner.owner.getContext(),
                    holder.holder.owner.owner.getString(R.string.WrongDateSelected),Toast.LENGTH_SHORT).show();
        }
    }
}
