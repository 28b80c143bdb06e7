/*
 * The host's answer to a service bind, as a device gives it: a Robolectric shadow of ContextImpl, registered for every
 * run in robolectric.properties. A bind to a service that the manifest does not declare fails (bindService returns
 * false and no callback comes), as on a device; a bind to a declared service goes on as Robolectric answers it.
 * Umeng push's ACCS layer binds its own ChannelService, which the project's manifest does not declare; Robolectric
 * would connect that bind with a null component, which the SDK's connection cannot take.
 */
package standin.host;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class StandInServiceBinding extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection connection, int flags) {
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0) == null) {
            return false;
        }
        return super.bindService(service, connection, flags);
    }
}
