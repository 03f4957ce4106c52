// Small working replacement for the maker's sharekit library (not to be had here): shows the
// picture whose Uri is the intent's data and shares it through the system chooser.
package com.torravia.sharekit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PhotoShare extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final Uri picture = getIntent().getData();

        ImageView imageView = new ImageView(this);
        imageView.setImageURI(picture);
        Button share = new Button(this);
        share.setText("Share");
        share.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, picture);
                startActivity(Intent.createChooser(send, "Share"));
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(share);
        setContentView(layout);
    }
}
