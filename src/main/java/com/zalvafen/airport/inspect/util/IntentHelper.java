package com.zalvafen.airport.inspect.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Intents the inspection screens start.
 */
public final class IntentHelper {

    private IntentHelper() {
    }

    /** The camera, saving the photo to output. */
    public static Intent getCaptureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
