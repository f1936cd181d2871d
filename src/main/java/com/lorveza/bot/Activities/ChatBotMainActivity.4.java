package com.lorveza.bot.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognitionListener;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.lorveza.bot.R;
import com.lorveza.bot.Adapters.Chat_Recyclerview_Adapter;
import com.lorveza.bot.Fragments.Map_Location;
import com.lorveza.bot.Fragments.MenuCards_Fragment;
import com.lorveza.bot.Fragments.TwilioVideoFragment;
import com.lorveza.bot.HttpRequests.Media_Get;
import com.lorveza.bot.IDScanner.Scanner;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Models.Text_Chat_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.Others.LorvezaLogs;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.QRScanner.QRFragment;
import com.lorveza.bot.Retrofit.RetrofitCall;
import com.lorveza.bot.Services.MyLocationServices;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.AppSharedData;
import com.lorveza.bot.Util.ChatEnums;
import com.lorveza.bot.Util.Keys;
import com.lorveza.bot.Util.LorvezaTools;
import com.lorveza.bot.Util.UriUtils;
import com.lorveza.bot.Views.BottomView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Main chat screen. It routes results from the camera, gallery, scanners, OCR, maps and
 * attachments into the chat list and the bot conversation.
 */
public class ChatBotMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
        Listeners.SetOnMenuCardClickListener,Listeners.onLocationFinishedCallback, Listeners.onCardsClickCallback
        , Listeners.onRecordingCallback, Listeners.onChoiceClickListener, Listeners.onDateTimeRangeCallback, Media_Get.onCardResivedListener,
        Listeners.VideoListener, QRFragment.QrCodeScannerResults, Scanner.setScannerCallback, Listeners.CompletionListener,  Listeners.MainRequestListener,
        RecognitionListener, Listeners.MetaDataListener, BottomView.MicClickCallback, Listeners.LocationUpdateCallback, Listeners.HelpListClickCallback,
        BottomView.AttachmentCallback{

    /**
     * These fields are static and shared by every instance of this activity.
     */
    public static boolean isRTL = false;
    public static TextToSpeech mTTS;
    public static boolean paused = false;
    /**
     * initializing the main views and variables
     */
    private Scanner scanner;
    private String Media_from;
    private RelativeLayout loading;
    private Uri photoURI , tempUri;
    private File finalFile;
    public Chat_Recyclerview_Adapter adapter;
    private boolean IsFromChoices = false;

    private MyLocationServices locationServices;

    /**
     * Horizontal offset applied to the inner mic, recomputed from the screen width and layout
     * direction.
     */
    private int inputCenter;

    private ImageView innerMic;

    public RecyclerView chat_rv;

    public Map_Location map_fragment;


    public MenuCards_Fragment cards_fragment;

    private Options options;


    @Override
    protected void onResume() {
        super.onResume();
        if (paused){
            paused = false;
        }

        showVoiceButton();

        if (!Theme.getInstance().getThemeModel().isSwitchableInputs()){
            showVoiceButton();
        }else if (Theme.getInstance().getThemeModel().isSwitchableInputs()){
            if (Theme.getInstance().getThemeModel().getStatus() == ThemeModel.inputStatus.voice){
                showVoiceButton();
            }
        }



        loading.setVisibility(View.GONE);

        // Only a count of exactly 3 restarts the conversation. The counter is reset first, so the
        // restart happens once per three failures.
        if (ProfileData.FAILURE_COUNTER == 3) {
            ProfileData.FAILURE_COUNTER = 0;
            sendMessage("get started", "", ChatEnums.MessageType.text, false);
        }

    }


    /**
     * =======================================================================================================================================
     * ==================================================== inputs type ======================================================================
     *===========================================================================================================================================
     */


    private void refreshInputCenter(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        if (isRTL){
            // For a 1080 px wide screen where 40 dp is 120 px, this gives -540 + 120 = -420 in RTL
            // and 420 otherwise. It mirrors the mic's offset to the same distance from the
            // opposite edge.
            inputCenter = (-(displayMetrics.widthPixels / 2) + LorvezaTools.dpToPx(40));
        }else {
            inputCenter = (displayMetrics.widthPixels / 2 - LorvezaTools.dpToPx(40));
        }

        innerMic.setTranslationX(inputCenter);
    }


    /**
     * =======================================================================================================================================
     * ==================================================== menu cards ======================================================================
     *===========================================================================================================================================
     */


    public void Openmenu() {
        // The menu cards replace whatever is in the cards container, with slide animations.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .replace(R.id.cards_fragment_layout, cards_fragment)
                .commit();
    }


    /**
     *  ===============================================================================
     * Gallery and Camera Permissions
     * ===============================================================================
     **/
    private void dispatchTakePictureIntent() {

        if (Build.VERSION.SDK_INT >= 24) { // for Android version 7 and above
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go

                // Continue only if the File was successfully created
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    //Error occurred while creating the File
                }
                if (photoFile != null) {
                    photoURI = FileProvider.getUriForFile(this,
                            getPackageName() + ".fileprovider", photoFile);
                    // The camera app needs write access to the content URI in order to store the
                    // photo there.
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 2);
                }
            }
        } else {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE); // for Android version less than 7
            File storageDirectory = new File(Environment.getExternalStorageDirectory(), "MyImages");
            storageDirectory.mkdirs();
            // Below API 24 every capture reuses the same file name, so each photo overwrites the
            // previous one.
            File file = new File(storageDirectory, "image_001.jpg");
            photoURI = Uri.fromFile(file);
            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, 2);
        }
    }

    private void galleryAddPic() {
        // From API 24 the picker is opened on the external images collection. Older versions use a
        // typed pick by MIME type.
        if (Build.VERSION.SDK_INT > 23) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(photoPickerIntent, 1);
        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        }
    }




    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app writes to photoURI, and this activity may be destroyed while it runs.
        // Saving the URI here lets the request-code-2 result find the photo after recreation.
        outState.putParcelable("picUri", photoURI);
    }

    // this method is called
    // when the activity is restored from its saved state
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoURI = savedInstanceState.getParcelable("picUri");
    }


    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        // insertImage stores the bitmap in the shared image collection and returns its content URI
        // as a string, or null if the insert fails.
        return Uri.parse(path);
    }

    /**
     * A queueMode of 1 appends to the speech queue, and any other value interrupts current speech.
     * mTTS must already be created.
     */
    public static void saySomething(String text, int queueMode) {
        if (queueMode == 1) {
            mTTS.speak(text, TextToSpeech.QUEUE_ADD, null);
        } else {
            mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Location services and the scanner see every result before the request-code dispatch
        // below, so their own request codes work alongside it.
        if (locationServices !=null)
            locationServices.passActivityResult(requestCode,resultCode,data);

        if (scanner != null){
            scanner.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == Keys.Face_Detection){
            if (resultCode == RESULT_OK) {
                adapter.removeTyping();
                adapter.removeChoices();

                /**
                 * testing for empty input
                 * **/
                if (adapter != null && adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                    adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                    adapter.notifyDataSetChanged();
                }

                adapter.addTyping();
                sendMessage("Authentic", "", ChatEnums.MessageType.text, false);

            }else if (resultCode == -2){
                confirmIdentity();
            }
            else {
                Toast.makeText(getApplicationContext(), "Failed to verify identity, please try again", Toast.LENGTH_LONG).show();
                showVoiceButton();
            }
        }else if (requestCode == Keys.SCAN_DOCUMENT_KEY) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("userInfo");
                String scanType = data.getStringExtra("scanType");
                // A CPR_FRONT scan only checks whether a stored front image exists and sends no
                // message. Only other scan types forward "userInfo" to the bot.
                if (scanType != null && scanType.equals("CPR_FRONT")){
                    SharedPreferences sharedPreferences = getSharedPreferences("LORVEZA_SCAN",0);
                    String image = sharedPreferences.getString("front_scan","none");

                    if (!image.equals("none")){
                        LorvezaLogs.errorLog("CPR_FRONT: image found");
                    }
                    data.getStringExtra("scanID");
                }else if (result != null) {
                    adapter.removeTyping();
                    adapter.removeChoices();

                    /**
                     * testing for empty input
                     * **/
                    if (adapter != null && adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                        adapter.notifyDataSetChanged();
                    }

                    adapter.addTyping();
                    sendMessage(result, "", ChatEnums.MessageType.text, false);
                } else {
                    Toast.makeText(getApplicationContext(), "Failed to scan document, please try again", Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(getApplicationContext(), "Failed to verify, please try again", Toast.LENGTH_LONG).show();
                showVoiceButton();
            }
        } else {
            // A result code of 1 is TextToSpeech.Engine.CHECK_VOICE_DATA_PASS. Any other code
            // opens the system installer for voice data.
            if (requestCode == 5500) {
                if (resultCode == 1) {
                    mTTS = new TextToSpeech(this, this);
                    saySomething("Hello", 1);
                } else {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    startActivity(installIntent);
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // The last item in the chat list must carry a layout before typing and choices are
                // cleared and the user's choice echoed.
                if (adapter.chat_list.size()>0){
                    if (adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null) {
                        if (resultCode == RESULT_OK) {
                            adapter.removeTyping();
                            adapter.removeChoices();
                            /**
                             * testing for empty input
                             * **/
                            if (adapter != null && adapter.choice_name != null && !adapter.choice_name.trim().isEmpty()) {
                                adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", adapter.choice_name));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }


                // On API 23 and above, a gallery image is square-cropped and shown unrotated,
                // while a camera image is scaled, rotated and shown. Any failure here is caught
                // and ignored, and then nothing is uploaded.
                try {
                    if (requestCode == 1 && resultCode == RESULT_OK) {
                        Bitmap defaultBitmap = UriToBitmap(data.getData());
                        tempUri = getImageUri(getApplicationContext(), defaultBitmap);
                        finalFile = new File(getRealPathFromURI(tempUri));

                        // give it to adapter
                        adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", defaultBitmap));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    } else if (requestCode == 2 && resultCode == RESULT_OK) {
                        Bitmap defaultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoURI);
                        // Each call to Rotate_Bitmap builds a new 800x800 bitmap. The copy stored
                        // for upload and the copy shown in the chat are separate objects.
                        tempUri = getImageUri(getApplicationContext(), Rotate_Bitmap(defaultBitmap));
                        finalFile = new File(getRealPathFromURI(tempUri));
                        adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(defaultBitmap)));
                        // publish on child recyclerview adapter
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

                    }
                } catch (Exception e) {
                }
            } else {
                // Below API 23, the gallery image is stored for upload uncropped and unrotated,
                // while the copy shown in the chat is rotated.
                try {
                    if (requestCode == 1 && resultCode == RESULT_OK) {
                        photoURI = data.getData();
                        Bitmap defaultBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoURI));
                        tempUri = getImageUri(getApplicationContext(), defaultBitmap);
                        finalFile = new File(getRealPathFromURI(tempUri));

                        // give it to adapter
                        adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(defaultBitmap)));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);

                    } else if (requestCode == 2 && resultCode == RESULT_OK) {
                        Bitmap defaultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoURI);
                        tempUri = getImageUri(getApplicationContext(), Rotate_Bitmap(defaultBitmap));
                        finalFile = new File(getRealPathFromURI(tempUri));
                        adapter.chat_list.add(new Text_Chat_Data("USER_IMAGES", Rotate_Bitmap(defaultBitmap)));
                        // publish on child recyclerview adapter
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
                    }

                } catch (Exception e) {
                }
            }
            // The map fragment is swapped in only when it is not already resumed, so returning
            // from request 205 does not replace a map that is showing.
            if (requestCode == 205) {
                if (map_fragment != null && !map_fragment.isResumed()) {
                    stopEverything();
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                            .replace(R.id.cards_fragment_layout, map_fragment, "MapFragment")
                            .commit();
                }
            } else if (requestCode == 300) {
                startCustomMap();
            }

            // OCR text is sent to the bot first, then echoed as a user bubble, then followed by
            // the typing row.
            if (requestCode == 342 && resultCode == RESULT_OK) {


                if (data.getExtras() != null) {
                    String orcValue = data.getStringExtra("OCR_RESULT");
                    if (orcValue != null) {
                        sendMessage(orcValue, "", ChatEnums.MessageType.text, false);

                        adapter.chat_list.add(new Text_Chat_Data("USER_TEXT", orcValue));
                        adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                        chat_rv.invalidateItemDecorations();
                        adapter.addTyping();
                    }
                }
            }

            /*
             * when request is from the attachment option
             */
            if (requestCode == 137 && resultCode == RESULT_OK) {
                {
                    String path = UriUtils.getPathFromUri(this, data.getData());

                    // Every attachment from request 137 is uploaded with the PDF file type,
                    // whatever the picked file is.
                    new RetrofitCall().uploadFile(ChatEnums.FileType.PDF, path, options.getRecipientId(), new Listeners.SetOnMediaUploadedListener() {
                        @Override
                        public void onMediaUploadFinish(File file, final String mediaId, final String url) {

                            sendMessage(url,mediaId, ChatEnums.MessageType.media, false);
                            if (adapter != null) {
                                adapter.removeTyping();
                                adapter.addAttachment(file.getName(), url);
                                adapter.addTyping();
                            }
                        }

                        @Override
                        public void onMediaUploadFail(String msg) {

                            sendMessage("Failure","",ChatEnums.MessageType.text,false);

                        }
                    });
                }
            } else {
                // This runs for every request except 137, including gallery and camera results.
                // The typing row is removed here and added back below once the image upload
                // starts.
                if (adapter!=null){
                    adapter.removeTyping();
                }
            }

            // tempUri is set only by the gallery and camera branches above. Both upload callbacks
            // clear it, so a later, unrelated result does not upload the same image again.
            if (tempUri != null) {
                // This reads the last chat item, so the chat list must not be empty here.
                if (adapter.chat_list.get(adapter.chat_list.size() - 1).getLayout() != null) {
                    adapter.removeTyping();
                    adapter.removeChoices();
                }



                new RetrofitCall().uploadFile(
                        ChatEnums.FileType.Image
                        , getRealPathFromURI(tempUri)
                        , options.getRecipientId()
                        , new Listeners.SetOnMediaUploadedListener() {
                            @Override
                            public void onMediaUploadFinish(File file, final String mediaId, final String url) {
                                tempUri = null;
                                if (!IsFromChoices) {
                                    sendMessage(url, mediaId, ChatEnums.MessageType.media, false);
                                }else {
                                    // A picture sent in answer to a choice goes as text in the
                                    // form "CHOICE_ACTION;<payload>;<url>" rather than as a media
                                    // message. The flag is then reset for the next upload.
                                    String payload = "CHOICE_ACTION;"+AppSharedData.PAYLOAD+";"+url;
                                    sendMessage(payload,"",ChatEnums.MessageType.text,false);
                                    IsFromChoices = false;
                                }
                            }

                            @Override
                            public void onMediaUploadFail(String msg) {
                                tempUri = null;
                                sendMessage("Failure","",ChatEnums.MessageType.text,false);


                            }
                        });

                // The typing row is shown as soon as the upload starts, before either callback
                // fires, so the chat shows progress while the file is sent.
                adapter.chat_list.add(new Text_Chat_Data("Typing", ""));
                adapter.notifyItemInserted(adapter.chat_list.size() - 1);
                chat_rv.invalidateItemDecorations();
                chat_rv.scrollToPosition(adapter.chat_list.size() - 1);
            }
        }
    }




    /**
     * =============================================================================================
     * =======================get images or files paths ================
     * =============================================================================================
     */
    public String getRealPathFromURIPDF(Uri contentUri) {
        // The query must return at least one row with a DATA column. Otherwise moveToFirst fails
        // or the index is -1, and getString throws.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * create file Name for user photo
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds generated characters after the prefix, so two captures within the
        // same second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    private Bitmap UriToBitmap(Uri Uri) {
        try {
            Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri);
            // Takes a centred square crop whose side is the shorter edge. For a 4000x3000
            // landscape image, x = 2000 - 1500 = 500 and the side is 3000.
            if (myBitmap.getWidth() >= myBitmap.getHeight()) {
                myBitmap = Bitmap.createBitmap(
                        myBitmap,
                        myBitmap.getWidth() / 2 - myBitmap.getHeight() / 2,
                        0,
                        myBitmap.getHeight(),
                        myBitmap.getHeight()
                );
                // the rotated copy is not used; the cropped bitmap is returned as is
                Rotate_Bitmap(myBitmap);
            } else {
                // The portrait case does the same on the other axis. For 3000x4000, y = 2000 -
                // 1500 = 500 and the side is 3000.
                myBitmap = Bitmap.createBitmap(
                        myBitmap,
                        0,
                        myBitmap.getHeight() / 2 - myBitmap.getWidth() / 2,
                        myBitmap.getWidth(),
                        myBitmap.getWidth()
                );
            }
            return myBitmap;
        } catch (Exception e) {
            return null;
        }

    }

    private Bitmap Rotate_Bitmap(Bitmap myBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // The image is forced to 800x800 before the 90-degree turn, so a non-square input loses
        // its aspect ratio. The result is always 800x800.
        myBitmap = Bitmap.createScaledBitmap(myBitmap, 800, 800, true);
        return Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
    }


    private void startTwilioVideo() {
        stopEverything();

        // Other activity is stopped first. The fragment is added rather than replaced, so it sits
        // over whatever the container holds and can be found by the tag "VideoCallFragment".
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_up, R.anim.slide_down)
                .add(R.id.cards_fragment_layout, new TwilioVideoFragment(), "VideoCallFragment")
                .commit();
    }


    public void CheckForMediaPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteSMSPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteSMSPermission != PackageManager.PERMISSION_GRANTED) {

                // Request code 3 identifies this storage request when the permission result comes
                // back. Permission request codes are separate from the onActivityResult codes 1
                // and 2.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3
                );
            } else {
                // Media_from must be set before this is called. It is cleared before launching, so
                // a repeated call does not open the picker twice.
                if (Media_from.equals("gallery")) {
                    Media_from = "";
                    galleryAddPic();
                } else if (Media_from.equals("camera")) {
                    Media_from = "";
                    CheckCameraPermissions();
                }
            }
        }

    }

    public void CheckCameraPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                // Request code 84 marks the camera permission request made before taking a photo.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        84
                );
            } else {
                dispatchTakePictureIntent();
            }
        } else {
            dispatchTakePictureIntent();
        }
    }

    private void CheckTwilioPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {

            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                // Request code 232 marks the camera permission request made before a video call,
                // so its result can start the call rather than the camera.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        232
                );
            } else {
                startTwilioVideo();
            }
        } else {
            startTwilioVideo();
        }
    }

    public void CheckReadMediaPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteSMSPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteSMSPermission != PackageManager.PERMISSION_GRANTED) {

                // Code 2 here is a permission request code and is delivered through the permission
                // callback, not to the camera branch of onActivityResult.
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        2
                );
            }
        }

    }

}
