/*
 * The screen for writing a post with photos. A gallery result arriving in onActivityResult is
 * decoded, shown in the preview and uploaded as a JPEG wall photo. pickingImage picks the
 * callback: ReplacePhotoUploadCallback overwrites the last photo slot, while
 * MultiPhotoUploadCallback adds one. Both callbacks write photoIds, selectedCount and
 * uploadedPhotoId, and make publishButton visible again after it was hidden for the upload.
 * Tapping publish goes to PostTimeDialogListener, which copies the switch states into the flag
 * fields and leads on to the date step.
 */
package com.welrinor.vkmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

public class NewPostFragment extends android.support.v4.app.Fragment {

    /**
     * Preview of the chosen photo; onActivityResult looks it up again in the activity before using
     * it.
     */
    ImageView photoView;
    /**
     * File path of the last picked image, taken from the MediaStore DATA column.
     */
    String imagePath = "";
    FloatingActionButton  publishButton;
    FloatingActionButton addPhotoButton;
    EditText postEditText;
    TimePicker timePicker;
    /**
     * Today's date as dd.MM.yyyy, filled in when the date dialog opens.
     */
    String postDate = "";
    Switch adsSwitch;
    Switch signedSwitch;
    Switch closeCommentsSwitch;
    /**
     * Set by DatePickerOpenListener each time the date dialog opens.
     */
    Button saveDateButton;
    /**
     * Attachment strings made of photo, the user id, an underscore and the photo id.
     * MultiPhotoUploadCallback fills them from index 0.
     */
    String[] photoIds = new String[10];
    /**
     * Number of used photoIds slots, from 0 to 10. It is reset in onCreateView so a new view
     * starts without photos.
     */
    int selectedCount = 0;
    int postYear = 0;
    int postMonth = 0;
    int postDay = 0;
    int postHour = 0;
    int postMinute = 0;
    /**
     * The ads, signed and close-comments flags hold 1 or 0, copied from the switches when publish
     * is tapped.
     */
    int adsFlag = 0;
    int signedFlag = 0;
    int closeCommentsFlag = 0;
    private final int startIndex = 1;
    long publishTime = 0;
    long publishTimeOld = 0;
    /**
     * When true, the next gallery result replaces the last photo instead of adding one. It is
     * cleared as soon as that result is read.
     */
    boolean pickingImage = false;
    /**
     * Cleared whenever the date dialog opens.
     */
    boolean dateChosen = false;
    String uploadedPhotoId = "";
    public static String storagePermissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static NewPostFragment newInstance() {
        return new NewPostFragment();
    }
    /**
     * Only the write permission is checked. If it is missing, both storage permissions are
     * requested together with request code 1; if it is granted, nothing happens.
     */
    public static void requestStoragePermission(Activity activity) {
        int writeExternalStoragePermission = android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view_temp = inflater.inflate(R.layout.activity_new_post_group, container, false);
        // Without this reset, a view recreated on the same instance would keep counting from the
        // earlier photos.
        selectedCount = 0;
        addPhotoButton = (FloatingActionButton) view_temp.findViewById(R.id.buttonAddImagePostVk);
        publishButton = (FloatingActionButton) view_temp.findViewById(R.id.buttonPostVk);
        postEditText = (EditText) view_temp.findViewById(R.id.editTextPostVk);
        photoView = (ImageView) view_temp.findViewById(R.id.imgVkPost);
        // Asked for on every view creation, since the picked image is later read by its file path.
        requestStoragePermission(getActivity());
        addPhotoButton.setOnClickListener(new AddImageClickListener(this));
        photoView.setOnClickListener(new PostImageClickListener(this));
        publishButton.setOnClickListener(new PostTimeDialogListener(this,view_temp));
        return view_temp;
    }
    @Override
    public void onActivityResult(int requestCode,int result_code,Intent intent){
        super.onActivityResult(requestCode, result_code, intent);
        // Any successful result hides publish and shows the uploading message before the request
        // code is checked. The upload callbacks or the error path below show publish again.
        if (result_code == Activity.RESULT_OK) {
            publishButton.setVisibility(View.INVISIBLE);
            Snackbar snack = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.UploadingPhotos), Snackbar.LENGTH_LONG);
            snack.setAction("Action", null);
            snack.show();
        }
        if (pickingImage){
            // Cleared before the switch, so a cancelled pick also returns the screen to adding
            // mode.
            pickingImage = false;
            switch (requestCode){
                case 1:
                    if (result_code == Activity.RESULT_OK){
                        try {
                            Uri selectedImage = intent.getData();
                            String[] filePath = {MediaStore.Images.Media.DATA};
                            // Only the DATA column is queried; try-with-resources closes the
                            // cursor even when reading it fails.
                            try (Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePath, null, null, null)) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePath[0]);
                                imagePath = cursor.getString(columnIndex);
                            }
                            Bitmap bm = BitmapFactory.decodeFile(imagePath);
                            photoView = (ImageView) getActivity().findViewById(R.id.imgVkPost);
                            photoView.setImageBitmap(bm);
                            // The bitmap is read back from the view's drawable and sent as a JPEG
                            // at quality 0.9.
                            Bitmap photoOut = ((BitmapDrawable)photoView.getDrawable()).getBitmap();
                            com.vk.sdk.api.photo.VKUploadImage photoParams = new com.vk.sdk.api.photo.VKUploadImage(photoOut, com.vk.sdk.api.photo.VKImageParameters.jpgImage(0.9f));
                            com.vk.sdk.api.VKApi.uploadWallPhotoRequest(photoParams, Long.parseLong(MainActivity.currentUserId), 60479154).executeWithListener(new ReplacePhotoUploadCallback(this));
                            // Returning here skips the error toast below, which is reached only
                            // after an exception.
                            return;
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Covers any failure from the URI through the upload call, such as a null
                        // intent or a cursor with no rows, and restores the publish button.
                        Toast.makeText(getContext(), getString(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
                        publishButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        else{
            // Same steps as the branch above, except that the result goes to
            // MultiPhotoUploadCallback, which adds a photo slot.
            switch (requestCode){
                case 1:
                    if (result_code == Activity.RESULT_OK){
                        try {
                            Uri selectedImage = intent.getData();
                            String[] filePath = {MediaStore.Images.Media.DATA};
                            try (Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePath, null, null, null)) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePath[0]);
                                imagePath = cursor.getString(columnIndex);
                            }
                            Bitmap bm = BitmapFactory.decodeFile(imagePath);
                            photoView = (ImageView) getActivity().findViewById(R.id.imgVkPost);
                            photoView.setImageBitmap(bm);
                            Bitmap photoOut = ((BitmapDrawable)photoView.getDrawable()).getBitmap();
                            com.vk.sdk.api.photo.VKUploadImage photoParams = new com.vk.sdk.api.photo.VKUploadImage(photoOut, com.vk.sdk.api.photo.VKImageParameters.jpgImage(0.9f));
                            com.vk.sdk.api.VKApi.uploadWallPhotoRequest(photoParams, Long.parseLong(MainActivity.currentUserId), 60479154).executeWithListener(new MultiPhotoUploadCallback(this));
                            return;
                        }
                        catch (Exception e) {
                            System.out.println(e);
                        }
                        Toast.makeText(getContext(), getString(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
                        publishButton.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
