package com.torravia.girlshairstyles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the system image picker and hands the picked photo's Uri string to AccessoriesActivity as
 * "Pass_Image". Cancelling the picker finishes back to the launch screen.
 */
public class ChooseImageActivity extends Activity
{
    private static final int PICK_IMAGE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK)
        {
            Intent editIntent = new Intent(this, AccessoriesActivity.class);
            editIntent.putExtra("Pass_Image", data.getData().toString());
            startActivity(editIntent);
        }
        finish();
    }
}
