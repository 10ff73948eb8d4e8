package unnamed;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * An SdpObserver that only logs, under the tag it is given; callers override what they act on.
 */
public class SdpLogObserver implements SdpObserver {

    public final String tag;

    public SdpLogObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        LogUtil.d(tag, "SdpObserver onCreateSuccess " + sessionDescription.type);
    }

    @Override
    public void onSetSuccess() {
        LogUtil.d(tag, "SdpObserver onSetSuccess");
    }

    @Override
    public void onCreateFailure(String error) {
        LogUtil.e(tag, "SdpObserver onCreateFailure " + error);
    }

    @Override
    public void onSetFailure(String error) {
        LogUtil.e(tag, "SdpObserver onSetFailure " + error);
    }
}
