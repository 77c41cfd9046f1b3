// Stand-in for the device's display (outside code): a Robolectric shadow under which a SurfaceView
// gets its surface when it is attached to a window, as on a phone, and tells its holder's callbacks.
// Test scope only.
package host;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView {
    @Implementation
    @Override
    protected void onAttachedToWindow() {
        Surface surface = new Surface(new SurfaceTexture(false));
        FakeSurfaceHolder fake = getFakeSurfaceHolder();
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(fake, args));
        for (SurfaceHolder.Callback callback : new ArrayList<>(fake.getCallbacks())) {
            // Only surfaceCreated is called; Android follows it with surfaceChanged, giving the
            // format and size.
            callback.surfaceCreated(holder);
        }
    }
}
