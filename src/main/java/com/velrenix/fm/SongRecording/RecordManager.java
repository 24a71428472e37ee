/*
 * The state lives in recordThread, which is non-null from a start until the matching stop, and the
 * volatile recording flag is how the caller's thread tells the copy loop to end.
 */
package com.velrenix.fm.SongRecording;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.velrenix.fm.player.RadioManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the playing stream: the first call copies it into a new file of the recordings folder
 * on a background thread, the next call stops the copy and closes the file.
 */
public class RecordManager {

    private static RecordManager instance = null;
    private Thread recordThread;
    private volatile boolean recording;

    public static RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public static File getRecordingsFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "recordings");
    }

    public void changeRecordState(Activity activity, View view) throws IOException, InterruptedException {
        if (recordThread == null) {
            File folder = getRecordingsFolder(activity);
            folder.mkdirs();
            String name = "Recording_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp3";
            // The file is opened on the caller's thread, so a failure to create it throws from
            // this method before any thread starts.
            final OutputStream out = new FileOutputStream(new File(folder, name));
            // The stream url is read once here; changing station during a recording does not
            // change what is copied.
            final String url = RadioManager.with(activity).getStreamUrl();
            recording = true;
            recordThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream in = new URL(url).openStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        // The flag is checked only between reads, so a stop waits for the read in
                        // progress to return; end of stream also ends the loop.
                        while (recording && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The file is closed whether the copy ended by stop, end of stream or an
                        // error.
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            recordThread.start();
            ((ImageView) view).setColorFilter(Color.RED);
        } else {
            recording = false;
            // join blocks the calling thread until the copy loop has finished and closed the file;
            // if the stream had already ended, recordThread is still set, so this branch runs and
            // returns at once.
            recordThread.join();
            recordThread = null;
            ((ImageView) view).clearColorFilter();
        }
    }
}
