package com.jph.takephoto.app;

import android.app.Activity;

/**
 * Stand-in for TakePhoto's TakePhotoActivity (not served): the app only reads its class name.
 */
public class TakePhotoActivity extends Activity {
}
