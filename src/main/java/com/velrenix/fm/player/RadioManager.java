package com.velrenix.fm.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.exoplayer2.Format;
import com.velrenix.fm.Model.MediaMetaData;

import java.util.ArrayList;

/**
 * One per process. Binds RadioService and passes the screens' calls on to it; the calls that
 * reach the service work only once the binding has connected.
 */
public class RadioManager {

    private static RadioManager instance = null;
    private RadioService service;
    private final Context context;
    private boolean serviceBound;
    private ArrayList<MediaMetaData> mediaList;

    private RadioManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the instance of the application, which is one per process.
     */
    public static RadioManager with(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new RadioManager(context.getApplicationContext());
        }
        return instance;
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    public void bind() {
        Intent intent = new Intent(context, RadioService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        context.unbindService(serviceConnection);
        serviceBound = false;
    }

    public boolean isServiceBound() {
        return serviceBound;
    }

    public void playOrPause(String url) {
        service.playOrPause(url);
    }

    public void pause() {
        service.pause();
    }

    public boolean isPlaying() {
        return service.isPlaying();
    }

    public String getStatus() {
        return service.getStatus();
    }

    /**
     * The url of the station loaded last, which recording copies.
     */
    public String getStreamUrl() {
        return service.getStreamUrl();
    }

    public Format getFormat() {
        return service.getFormat();
    }

    /**
     * Keeps the list the screens are showing.
     */
    public void sendMediaList(ArrayList<MediaMetaData> mediaList) {
        this.mediaList = mediaList;
    }
}
