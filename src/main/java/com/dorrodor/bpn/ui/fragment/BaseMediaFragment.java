/*
 * Receives a Media object through the fragment's arguments and passes clicks on chosen views up to
 * the host activity. setMediaArgs stores the media as a Serializable under a fixed key, and
 * onCreate reads it back into the protected media field. onAttach keeps the host as the callback
 * only when it implements MediaCallback. bindClickListener routes each click through handleClick
 * and notifyListener to that callback.
 */
package com.dorrodor.bpn.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorrodor.bpn.widget.imageviewpager.Media;

public class BaseMediaFragment  extends  Fragment{

    private static final String ARG_MEDIA = "args_media";

    protected Media media;

    private MediaCallback listener;

    public interface MediaCallback {
        void onMediaAction();
    }



    /**
     * Returns the same fragment it was given, so a subclass factory can return it directly. Any
     * arguments bundle set earlier is replaced.
     */
    @NonNull
    protected static <T extends BaseMediaFragment> T setMediaArgs(@NonNull T fragment, @NonNull Media media) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEDIA, media);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Notify the parent Media container when the bound view is clicked
     *
     * @param view
     */
    protected void bindClickListener(@NonNull View view) {
        view.setOnClickListener(this::handleClick);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MediaCallback) listener = (MediaCallback) context;
    }

    /**
     * Runs from onCreate, so media is set before later lifecycle callbacks. A fragment built
     * without setMediaArgs crashes here.
     */
    private void loadMedia() {
        if (getArguments() != null)
            media = (Media) getArguments().getSerializable(ARG_MEDIA);
        else throw new RuntimeException("Must pass arguments to Media Fragments!");
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMedia();
    }

    private void handleClick(View view) {
        notifyListener();
    }

    private void notifyListener() {
        // the host only receives callbacks if it implements MediaCallback
        if (listener != null)
            listener.onMediaAction();
    }

}
