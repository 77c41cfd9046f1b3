// Stand-in for the device's media codecs (outside code): Robolectric's MediaCodec shadow, which runs a
// codec asynchronously only when its callback was set before configure; a device's codec also takes
// the callback in the configured state (before start), as its native side allows. Test scope only.
package host;

import android.media.MediaCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaCodec.class)
public class CodecShadow extends ShadowMediaCodec {
    @Implementation
    @Override
    protected void native_setCallback(MediaCodec.Callback callback) {
        super.native_setCallback(callback);
        ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", callback != null);
    }
}
