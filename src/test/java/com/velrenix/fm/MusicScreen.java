package com.velrenix.fm;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrenix.fm.Controller.App;
import com.velrenix.fm.Fragments.MainFragment;
import com.velrenix.fm.activity.MusicActivity;
import com.velrenix.fm.host.StubHost;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * Steps shared by the tests: launching MusicActivity on the replacement host, finding the
 * fragments and list cells a user taps, and waiting for a playback status.
 */
final class MusicScreen {

    private MusicScreen() {
    }

    /** Launches MusicActivity and waits until its home grid shows the served stations. */
    static MusicActivity launchHome() throws Exception {
        StubHost.bindRadioService();
        MusicActivity activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        cell(shown(activity, MainFragment.class), R.id.recycler_view, 0);
        return activity;
    }

    /** Waits until the fragment in R.id.container is of the given type and returns its view. */
    static View shown(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        return shownAfter(activity, type, null);
    }

    static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Like shown, for a fragment that replaces before. */
    static View shownAfter(final FragmentActivity activity, final Class<? extends Fragment> type,
                           final Fragment before) throws Exception {
        final View[] view = new View[1];
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Fragment fragment = current(activity);
                view[0] = type.isInstance(fragment) && fragment != before ? fragment.getView() : null;
                return view[0] != null;
            }
        });
        return view[0];
    }

    /** Waits until the list with listId inside root has laid out the given position; returns its cell. */
    static View cell(View root, int listId, final int position) throws Exception {
        final RecyclerView list = (RecyclerView) root.findViewById(listId);
        StubHost.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the station at position in the grid shown in R.id.container, once it is laid out. */
    static void tapStation(final MusicActivity activity, final int position) throws Exception {
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
                return grid != null && grid.findViewHolderForAdapterPosition(position) != null;
            }
        });
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits until the radio manager reports the status. */
    static void waitForStatus(final String status) throws Exception {
        StubHost.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.equals(App.getRadioManager().getStatus());
            }
        });
    }
}
