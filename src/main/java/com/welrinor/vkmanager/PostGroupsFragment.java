/*
 * Screen for writing one post to send to several groups. onCreateView wires the text, image and
 * post buttons and asks for storage permission. A picked image returns through onActivityResult,
 * which reads its file path from the media store, shows the bitmap and uploads it as a wall photo.
 * Upload replies land in PhotoUploadCallback, which appends an attachment, or, in singlePhotoMode,
 * in PostGroupsPhotoCallback, which rewrites the last one. The post button opens the group and
 * time dialogs, and the package-visible fields are the state those listeners share.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;

public class PostGroupsFragment extends Fragment {

    // Элементы фрагмента
    ImageView imageView;
    FloatingActionButton addImageButton, postButton;
    EditText textInput;
    Switch adsSwitch, signedSwitch, closeCommentsSwitch;
    Button saveDateButton;
    TimePicker timePicker;
    // Путь к изображению
    String imagePath = "";
    String scheduleDate = "";
    // Код выбора изображения
    private final int requestCode = 1;
    /**
     * Attachment strings, at most 10; photoCount is how many slots are filled, so
     * photoIds[photoCount - 1] is the latest.
     */
    String[] photoIds = new String[10];
    /**
     * Id from the latest upload reply, copied into photoIds by the callbacks.
     */
    String photoId = "";
    String groupName = "";
    int photoCount = 0;
    int selectedGroupCount = 0;
    int postYear = 0;
    int postMonth = 0;
    int postDay = 0;
    int postHour = 0;
    int postMinute = 0;
    /**
     * This and the next two hold 0/1 values copied from the switches when the post dialog opens.
     */
    int adsFlag = 0;
    int signedFlag = 0;
    int closeCommentsFlag = 0;
    long publishTime = 0;
    long currentTime = 0;
    int groupId = 0;
    int isAdmin = 0;
    int groupIndex = 0;
    /**
     * Read by PublishDialogClickListener up to the first null; entries equal to "0" are not
     * counted as selected.
     */
    final String[] selectedGroups = new String[1000000];
    boolean groupsSelectionActive = false;
    /**
     * When true, the next image result is uploaded with PostGroupsPhotoCallback, which replaces
     * the last attachment, and the flag is cleared as soon as that result arrives.
     */
    boolean singlePhotoMode = false;
    boolean dateChosen = false;
    // Request code for the storage permissions.
    private static final int REQUEST_STORAGE_PERMISSIONS = 1;

    // Storage Permissions variables
    private static String[] storagePermissions =
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    public static PostGroupsFragment newInstance() {
        return new PostGroupsFragment();
    }

    // Получение доступа к хранилищу
    public static void requestStoragePermission(Activity activity) {
        // Check if the storage permissions are already available.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Storage permissions have not been granted.
            // Request them directly.
            ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE_PERMISSIONS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_post_groups, container, false);

        imageView = (ImageView) view.findViewById(R.id.imgNewPostGroups);

        addImageButton = (FloatingActionButton) view.findViewById(R.id.buttonAddImagePostGroups);
        postButton = (FloatingActionButton) view.findViewById(R.id.buttonPostGroups);
        textInput = (EditText) view.findViewById(R.id.editTextNewPostGroups);

        // Runs on every view creation; the request is only made when write access is not yet
        // granted.
        requestStoragePermission(getActivity());

        addImageButton.setOnClickListener(new AddImageClickListener(this));

        // Нажатие на картинку
        imageView.setOnClickListener(new ImageClickListener(this));

        // Each click opens the group dialog with this fragment's root view, from which
        // OpenPostDialogListener reads the switches.
        postButton.setOnClickListener(new OpenPostDialogListener(this, view));

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK hides the post button until an upload callback or the error path below
        // shows it again.
        if (resultCode == Activity.RESULT_OK) {
            postButton.setVisibility(View.INVISIBLE);

            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.UploadingPhotos), Snackbar.LENGTH_LONG);
            snackbar.setAction("Action", null);
            snackbar.show();
        }

        try {
            // The flag is cleared before anything else, so one result uses the replace path at
            // most once, even if the upload fails.
            if (singlePhotoMode) {
                singlePhotoMode = false;
                switch (requestCode) {
                    case 1:
                        if (resultCode == Activity.RESULT_OK) {
                            // Получение адреса запрошенного файла
                            Uri selectedPhoto = data.getData();
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};

                            try (Cursor cursor = getActivity().getContentResolver().query(selectedPhoto,
                                    filePathColumn, null, null, null)) {
                                // Only the first row is read; its DATA column gives the file path
                                // that decodeFile then opens.
                                cursor.moveToFirst();

                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                imagePath = cursor.getString(columnIndex);
                            }

                            // Получение битмапа из файла
                            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                            // Установка нового изображения
                            imageView = (ImageView) getActivity().findViewById(R.id.imgNewPostGroups);
                            imageView.setImageBitmap(bitmap);

                            // Reads the bitmap back from the view's drawable, so what is sent is
                            // what is shown.
                            Bitmap sendBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                            VKUploadImage photoRegistration =
                                    new VKUploadImage(sendBitmap, VKImageParameters.jpgImage(0.9f));

                            VKRequest receivedRequest = VKApi.uploadWallPhotoRequest(photoRegistration, 0, 60479154);
                            receivedRequest.executeWithListener(new PostGroupsPhotoCallback(this));
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
            // Normal path: the same steps as above, but the reply goes to PhotoUploadCallback,
            // which appends a new attachment.
            switch (requestCode) {
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        // Получение адреса запрошенного файла
                        Uri selectedPhoto = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        try (Cursor cursor = getActivity().getContentResolver().query(selectedPhoto,
                                filePathColumn, null, null, null)) {
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imagePath = cursor.getString(columnIndex);
                        }

                        // Получение битмапа из файла
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

                        // Установка нового изображения
                        imageView = (ImageView) getActivity().findViewById(R.id.imgNewPostGroups);
                        imageView.setImageBitmap(bitmap);


                        Bitmap sendBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                        VKUploadImage photoRegistration =
                                new VKUploadImage(sendBitmap, VKImageParameters.jpgImage(0.9f));

                        VKRequest receivedRequest = VKApi.uploadWallPhotoRequest(photoRegistration, 0, 60479154);
                        receivedRequest.executeWithListener(new PhotoUploadCallback(this));
                    }

                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Any failure here, such as missing intent data or a null or empty cursor, is logged
            // and reported with a toast, and the post button is shown again.
            e.printStackTrace();

            Toast.makeText(getContext(), getString(R.string.ErrorLoadPic), Toast.LENGTH_SHORT).show();
            // Сделать активной кнопку
            postButton.setVisibility(View.VISIBLE);
        }
    }
}
