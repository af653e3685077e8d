/*
 * Starts either a gallery chooser or the camera for a result. When a picture comes back, it turns
 * it into a file path and opens CatageryActivity with that path. Gallery results go through
 * GetFilePath, while a camera result is its thumbnail bitmap written as a PNG into the app's files
 * directory. A cancelled, empty or failing result leaves the user on this screen.
 */
package com.syneno.ciecleeffects;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the user chooses the picture, from the gallery or the camera; the picture's file path
 * goes to CatageryActivity as "pathImage".
 */
public class GetPhotoActivity extends AppCompatActivity {
    // the request codes CatageryActivity.Chose_dialog uses too
    static final int GALLERY_REQUEST = 53;
    static final int CAMERA_REQUEST = 52;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photo);
        RelativeLayout rel_gallery = (RelativeLayout) findViewById(R.id.rel_gallery);
        RelativeLayout rel_camera = (RelativeLayout) findViewById(R.id.rel_camera);
        rel_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_REQUEST);
            }
        });
        rel_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the user here.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = null;
        try {
            // The request code picks the branch, and a result whose data or extras are missing
            // leaves path null.
            if (requestCode == GALLERY_REQUEST && data.getData() != null) {
                path = new GetFilePath().getPath(this, data.getData());
            } else if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
                // Without EXTRA_OUTPUT the camera returns a thumbnail as "data".
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                if (thumbnail != null) {
                    // FileOutputStream truncates, so each camera pick overwrites the same
                    // camera.png and only the latest photo is kept.
                    File file = new File(getFilesDir(), "camera.png");
                    FileOutputStream outputStream = new FileOutputStream(file);
                    thumbnail.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                    path = file.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            // A copy or write failure is only logged; path stays null and no screen opens.
            e.printStackTrace();
        }
        if (path != null) {
            Intent intent = new Intent(this, CatageryActivity.class);
            intent.putExtra("pathImage", path);
            startActivity(intent);
        }
    }
}
