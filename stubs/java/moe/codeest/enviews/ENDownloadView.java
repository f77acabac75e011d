// Stand-in for the ENViews ENDownloadView (not served): the player's loading indicator, a plain spinner with a state.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ENDownloadView extends ProgressBar {
    public static final int STATE_PRE = 0, STATE_DOWNLOADING = 1;
    private int state = STATE_PRE;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return state;
    }

    public void start() {
        state = STATE_DOWNLOADING;
    }

    public void reset() {
        state = STATE_PRE;
    }
}
