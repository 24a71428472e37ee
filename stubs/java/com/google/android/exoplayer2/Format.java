// Stand-in for ExoPlayer's Format (ExoPlayer is not served): the audio format of the loaded
// stream, here only the MIME type its source answered with.
package com.google.android.exoplayer2;

public final class Format {

    public final String sampleMimeType;

    Format(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
