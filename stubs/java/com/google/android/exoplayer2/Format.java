// Stand-in for ExoPlayer's Format (ExoPlayer is not served): the audio format of the loaded
// stream, which carries nothing here.
package com.google.android.exoplayer2;

public final class Format {
}
